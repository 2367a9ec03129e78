/*
 * The start: does the host platform's part with the stand-ins in stubs/ (who is logged in, which
 * objects are saved), runs the four jobs of the two services and prints what they return.
 */
package kd.tmc.tmbrm.example;

import com.alibaba.fastjson.JSONArray;

import java.util.Arrays;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.tmbrm.common.enums.EvalOrgWeightEnum;
import kd.tmc.tmbrm.mservice.access.AutoGenAccessBankService;
import kd.tmc.tmbrm.mservice.eval.CalculateScoreExecute;

/**
 * 示例：代替宿主平台调用准入与评价服务
 */
public class Example {

    public static void main(String[] args) {
        RequestContext.get().setCurrUserId(1001L);
        RequestContext.get().setLoginOrg(2001L);

        // Job 1: two access applications, the first for two countries, the second for one.
        DynamicObject company = saved("bos_org", "name", "Head office");
        DynamicObject china = saved("bd_country", "name", "China");
        DynamicObject france = saved("bd_country", "name", "France");
        DynamicObject bankA = saved("bd_finorginfo", "name", "Bank A");
        DynamicObject bankB = saved("bd_finorginfo", "name", "Bank B");
        DynamicObject first = saved("tmbrm_accessapply", "billno", "APPLY-1", "company", company, "banksetting", bankA);
        row(first, "accesscountry", "fbasedataid", china);
        row(first, "accesscountry", "fbasedataid", france);
        DynamicObject second = saved("tmbrm_accessapply", "billno", "APPLY-2", "company", company, "banksetting", bankB);
        row(second, "accesscountry", "fbasedataid", china);
        new AutoGenAccessBankService(Arrays.asList(first, second)).autoGenAccessBank();
        for (DynamicObject bank : TmcDataServiceHelper.load("tmbrm_access_bank", "*", new QFilter[0])) {
            System.out.println("access bank " + bank.getString("number") + ": org " + name(bank, "org")
                    + ", banksetting " + name(bank, "banksetting") + ", country " + name(bank, "accesscountry")
                    + ", accessstatus " + bank.getString("accessstatus") + ", apply " + bank.getString("accessapplybillno")
                    + ", status " + bank.getString("status") + ", enable " + bank.getString("enable")
                    + ", creator " + bank.getString("creator"));
        }
        for (DynamicObject apply : Arrays.asList(first, second)) {
            System.out.println("application " + apply.getString("billno") + ": isgenaccessbanklist "
                    + apply.getBoolean("isgenaccessbanklist") + ", accessbanklistnum " + apply.getString("accessbanklistnum"));
        }

        // Jobs 2-4: a proposal of three items, a schedule weighting two organisations 60/40, and one
        // task per organisation rating two institutions.
        DynamicObject proposal = saved("tmbrm_evaluateproposal");
        for (String extra : new String[]{"normal", "extraadd", "extrasub"}) {
            row(proposal, "entryentity", "item", saved("tmbrm_evaluateitem", "extraaddorsub", extra, "isdeduct", "extrasub".equals(extra)));
        }
        DynamicObject orgA = saved("bos_org", "name", "Org A");
        DynamicObject orgB = saved("bos_org", "name", "Org B");
        DynamicObject schedule = saved("tmbrm_evalschedule", "evalorgwgt", EvalOrgWeightEnum.ORG.getValue(),
                "specify", false, "evalbycountry", false, "evalproposal", proposal);
        row(schedule, "entryentity", "evaluateorg", orgA, "evaluateorgwgt", 60);
        row(schedule, "entryentity", "evaluateorg", orgB, "evaluateorgwgt", 40);
        task(schedule, orgA, bankA, "80", "70,6,4", bankB, "75", "70,5,0");
        task(schedule, orgB, bankA, "90", "80,7,3", bankB, "85", "80,5,0");
        CalculateScoreExecute execute = new CalculateScoreExecute(schedule);
        System.out.println("result scores: " + JSONArray.toJSONString(execute.calcReportResultScores()));
        System.out.println("org detail scores: " + JSONArray.toJSONString(execute.calcReportOrgDetailScores()));
        System.out.println("extra add: " + JSONArray.toJSONString(execute.calcExtraAddOrSubScores("extraadd")));
        System.out.println("extra sub: " + JSONArray.toJSONString(execute.calcExtraAddOrSubScores("extrasub")));
    }

    /**
     * Saves one evaluation task of an organisation with a row for each institution: institution,
     * total and detail scores in turn.
     */
    public static DynamicObject task(DynamicObject schedule, DynamicObject org, Object... rows) {
        DynamicObject task = saved("tmbrm_evalute_task", "schedule", schedule, "org", org,
                "evaluator", saved("bos_user", "name", "Evaluator of " + org.getString("name")));
        for (int i = 0; i < rows.length; i += 3) {
            row(task, "entryentity", "finorg", rows[i], "totalscore", rows[i + 1], "detailscore_tag", rows[i + 2],
                    "plusinfo", "plus by " + org.getString("name"), "minusinfo", "minus by " + org.getString("name"));
        }
        return task;
    }

    /**
     * A new object of the entity with the given name and value pairs, saved.
     */
    public static DynamicObject saved(String entityName, Object... values) {
        DynamicObject object = filled(entityName, values);
        SaveServiceHelper.save(new DynamicObject[]{object});
        return object;
    }

    /**
     * Adds a row with the given name and value pairs to the parent's entry.
     */
    public static DynamicObject row(DynamicObject parent, String entry, Object... values) {
        DynamicObject row = filled(entry, values);
        parent.getDynamicObjectCollection(entry).add(row);
        return row;
    }

    private static DynamicObject filled(String entityName, Object... values) {
        DynamicObject object = BusinessDataServiceHelper.newDynamicObject(entityName);
        for (int i = 0; i < values.length; i += 2) {
            object.set((String) values[i], values[i + 1]);
        }
        return object;
    }

    private static String name(DynamicObject object, String reference) {
        return object.getDynamicObject(reference).getString("name");
    }
}
