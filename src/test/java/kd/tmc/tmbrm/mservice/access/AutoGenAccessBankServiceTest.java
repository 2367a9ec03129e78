/*
 * Checks that AutoGenAccessBankService turns access applications into access bank records, one
 * record per access country row, and marks each application that got records. The tests save their
 * data through Example's helpers into the in-memory store, run the service, then read the records
 * back by the application's bill number. The store is static and shared by all tests, so bill
 * numbers differ between tests, and the empty case compares counts rather than expecting no
 * records at all.
 */
package kd.tmc.tmbrm.mservice.access;

import static kd.tmc.tmbrm.example.Example.row;
import static kd.tmc.tmbrm.example.Example.saved;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.tmbrm.common.enums.AccessStatusEnum;

class AutoGenAccessBankServiceTest {

    /**
     * A new company and bank are saved for each test instance; the records must hold these very
     * objects, as assertSame checks, not copies.
     */
    private final DynamicObject company = saved("bos_org");

    private final DynamicObject bank = saved("bd_finorginfo");

    private DynamicObject application(String billno, DynamicObject... countries) {
        DynamicObject apply = saved("tmbrm_accessapply", "billno", billno, "company", company, "banksetting", bank);
        for (DynamicObject country : countries) {
            row(apply, "accesscountry", "fbasedataid", country);
        }
        return apply;
    }

    /**
     * Filters on accessapplybillno, so only the records generated from that one application come
     * back.
     */
    private DynamicObject[] records(String billno) {
        return TmcDataServiceHelper.load("tmbrm_access_bank", "*", new QFilter[]{new QFilter("accessapplybillno", "=", billno)});
    }

    @Test
    void savesOneRecordPerCountryAndFlagsApplications() {
        RequestContext.get().setCurrUserId(77L);
        DynamicObject china = saved("bd_country");
        DynamicObject france = saved("bd_country");
        DynamicObject first = application("GEN-1", china, france);
        DynamicObject second = application("GEN-2", china);

        new AutoGenAccessBankService(Arrays.asList(first, second)).autoGenAccessBank();

        DynamicObject[] firstRecords = records("GEN-1");
        assertEquals(2, firstRecords.length);
        assertEquals(1, records("GEN-2").length);
        for (DynamicObject record : firstRecords) {
            assertSame(company, record.getDynamicObject("org"));
            assertSame(bank, record.getDynamicObject("banksetting"));
            assertEquals(AccessStatusEnum.ACCESSED.getValue(), record.getString("accessstatus"));
            assertEquals(BillStatusEnum.AUDIT.getValue(), record.getString("status"));
            assertEquals("1", record.getString("enable"));
            assertEquals(77L, record.getLong("creator"));
        }
        // The record order follows the application's country rows: China first, France second.
        assertSame(china, firstRecords[0].getDynamicObject("accesscountry"));
        assertSame(france, firstRecords[1].getDynamicObject("accesscountry"));
        assertTrue(first.getBoolean("isgenaccessbanklist"));
        // Several record numbers are joined with the full-width semicolon "；"; a single record
        // gives its number alone, as for GEN-2.
        assertEquals(firstRecords[0].getString("number") + "；" + firstRecords[1].getString("number"),
                first.getString("accessbanklistnum"));
        assertEquals(records("GEN-2")[0].getString("number"), second.getString("accessbanklistnum"));
    }

    @Test
    void noApplicationsOrNoCountriesSaveNoRecord() {
        int before = SaveServiceHelper.stored("tmbrm_access_bank").size();
        // A null list and an empty list must both run without error and save nothing.
        new AutoGenAccessBankService(null).autoGenAccessBank();
        new AutoGenAccessBankService(new ArrayList<>()).autoGenAccessBank();
        // An application with no access country rows.
        DynamicObject apply = application("GEN-NONE");
        new AutoGenAccessBankService(List.of(apply)).autoGenAccessBank();

        assertEquals(before, SaveServiceHelper.stored("tmbrm_access_bank").size());
        // With no record made, the application stays unflagged and its number list stays null.
        assertFalse(apply.getBoolean("isgenaccessbanklist"));
        assertNull(apply.getString("accessbanklistnum"));
    }
}
