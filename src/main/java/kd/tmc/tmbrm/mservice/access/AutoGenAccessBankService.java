/*
 * Turns access applications into access-bank records. For every country row of each application it
 * creates one record, marked audited, enabled and accessed and numbered by the code rule, and
 * writes the joined numbers back onto the application. It then saves the new records and the
 * updated applications in two batch saves.
 */
package kd.tmc.tmbrm.mservice.access;

import java.util.ArrayList;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.tmbrm.common.enums.AccessStatusEnum;

/**
 * 自动生成准入银行
 *
 */
public class AutoGenAccessBankService {

    /**
     * 准入申请单
     */
    private List<DynamicObject> accessApplys;

    /**
     * Keeps the given list itself, so the flags written later land on the caller's application
     * objects.
     */
    public AutoGenAccessBankService(List<DynamicObject> accessApplys) {
        this.accessApplys = accessApplys;
    }

    public void autoGenAccessBank() {
        // A null or empty list ends the call before any save is issued.
        if (EmptyUtil.isEmpty(accessApplys)) {
            return;
        }
        // 生成准入列表
        doGenAccessBank();
    }

    private void doGenAccessBank() {
        List<DynamicObject> accessBanks = new ArrayList<>(accessApplys.size());
        for (DynamicObject accessApply : accessApplys) {
            DynamicObjectCollection accessCountrys = accessApply.getDynamicObjectCollection("accesscountry");
            StringBuilder sb = new StringBuilder();
            // An application with no country rows yields no record and keeps its flags unchanged.
            for (DynamicObject accessCountry : accessCountrys) {
                DynamicObject accessBank = BusinessDataServiceHelper.newDynamicObject("tmbrm_access_bank");
                // The number is drawn before any field is set, so the code rule sees a blank
                // object plus the login org.
                String number = getNumber(accessBank);
                sb.append(number).append("；");
                accessBank.set("number", number);
                accessBank.set("org", accessApply.getDynamicObject("company"));
                accessBank.set("banksetting", accessApply.getDynamicObject("banksetting"));
                accessBank.set("accesscountry", accessCountry.getDynamicObject("fbasedataid"));
                accessBank.set("accessstatus", AccessStatusEnum.ACCESSED.getValue());
                accessBank.set("accessapplybillno", accessApply.getString("billno"));
                accessBank.set("status", BillStatusEnum.AUDIT.getValue());
                accessBank.set("enable", "1");
                accessBank.set("creator", RequestContext.get().getCurrUserId());
                accessBanks.add(accessBank);
            }
            // Each number is followed by a full-width semicolon. Once one is found past position
            // 1, the trailing separator is cut, so numbers N1 and N2 give "N1；N2".
            if (sb.indexOf("；") > 1) {
                accessApply.set("isgenaccessbanklist", true);
                accessApply.set("accessbanklistnum", sb.substring(0, sb.length() - 1));
            }
        }
        // Both saves run even when no record was built.
        SaveServiceHelper.save(accessBanks.toArray(new DynamicObject[0]));
        SaveServiceHelper.save(accessApplys.toArray(new DynamicObject[0]));
    }

    /**
     * 生成编号
     */
    private String getNumber(DynamicObject accessBank) {
        return CodeRuleServiceHelper.getNumber("tmbrm_access_bank", accessBank, RequestContext.get().getLoginOrg());
    }
}
