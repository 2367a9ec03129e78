/*
 * Checks CalculateScoreExecute's three scorings of an evaluation schedule on small hand-worked
 * cases: result scores per financial institution and country, organisation detail scores, and
 * summed extra add or subtract scores. Tests build a proposal of items with given extra types and
 * a schedule weighting org A 60 and org B 40. They then add task rows that give an institution, a
 * total, and comma-separated detail scores in the proposal's item order. Expected BigDecimals are
 * compared with equals, so scale counts: result scores come back with two decimals, and
 * organisation scores keep the scale they were entered with.
 */
package kd.tmc.tmbrm.mservice.eval;

import static kd.tmc.tmbrm.example.Example.row;
import static kd.tmc.tmbrm.example.Example.saved;
import static kd.tmc.tmbrm.example.Example.task;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.tmbrm.common.enums.EvalOrgWeightEnum;
import kd.tmc.tmbrm.common.model.EvalExtraAddOrSubModel;
import kd.tmc.tmbrm.common.model.EvalReportScoreModel;

class CalculateScoreExecuteTest {

    private final DynamicObject orgA = saved("bos_org", "name", "A");

    private final DynamicObject orgB = saved("bos_org", "name", "B");

    private final DynamicObject finOrgX = saved("bd_finorginfo");

    private final DynamicObject finOrgY = saved("bd_finorginfo");

    /**
     * Ids of the items made by schedule(), in creation order; when a test builds two schedules,
     * the first schedule's items come first, hence get(0).
     */
    private final List<Long> itemIds = new ArrayList<>();

    /**
     * A schedule weighting org A 60% and org B 40%, over a proposal with one item per extra type.
     */
    private DynamicObject schedule(EvalOrgWeightEnum weight, boolean byCountry, String... extraTypes) {
        DynamicObject proposal = saved("tmbrm_evaluateproposal");
        for (String extraType : extraTypes) {
            DynamicObject item = saved("tmbrm_evaluateitem", "extraaddorsub", extraType);
            itemIds.add(item.getLong("id"));
            row(proposal, "entryentity", "item", item);
        }
        // evalbycountry decides whether the country on task rows splits the scores; the 60 and 40
        // weights change results only under EvalOrgWeightEnum.ORG.
        DynamicObject schedule = saved("tmbrm_evalschedule", "evalorgwgt", weight.getValue(),
                "evalbycountry", byCountry, "evalproposal", proposal);
        row(schedule, "entryentity", "evaluateorg", orgA, "evaluateorgwgt", 60);
        row(schedule, "entryentity", "evaluateorg", orgB, "evaluateorgwgt", 40);
        return schedule;
    }

    private static Map<String, EvalReportScoreModel> byTarget(List<EvalReportScoreModel> scores) {
        // Keys each score by "finOrgId#countryId"; toMap throws IllegalStateException on a
        // repeated key, so a duplicate target also fails the test.
        return scores.stream().collect(Collectors.toMap(s -> s.getFinOrgId() + "#" + s.getCountryId(), s -> s));
    }

    private static BigDecimal decimal(String value) {
        return new BigDecimal(value);
    }

    @Test
    void resultScoresAverageTotalsAndItems() {
        DynamicObject schedule = schedule(EvalOrgWeightEnum.AVERAGE, false, "normal", "normal");
        task(schedule, orgA, finOrgX, 80, "73,7");
        task(schedule, orgB, finOrgX, 91, "83,8");

        EvalReportScoreModel score = new CalculateScoreExecute(schedule).calcReportResultScores().get(0);

        // AVERAGE ignores the weights: (80 + 91) / 2 = 85.50, and per item (73 + 83) / 2 = 78.00
        // and (7 + 8) / 2 = 7.50.
        assertEquals(decimal("85.50"), score.getEvalScore());
        assertEquals(decimal("78.00"), score.getDetailScore().get(itemIds.get(0)));
        assertEquals(decimal("7.50"), score.getDetailScore().get(itemIds.get(1)));
    }

    @Test
    void orgWeightingWeighsTotalsAndItems() {
        DynamicObject schedule = schedule(EvalOrgWeightEnum.ORG, false, "normal");
        task(schedule, orgA, finOrgX, 80, "7");
        task(schedule, orgB, finOrgX, 90, "2");

        EvalReportScoreModel score = new CalculateScoreExecute(schedule).calcReportResultScores().get(0);

        // ORG weighting: 80 × 0.6 + 90 × 0.4 = 84.00, and for the item, 7 × 0.6 + 2 × 0.4 = 5.00.
        assertEquals(decimal("84.00"), score.getEvalScore());
        assertEquals(decimal("5.00"), score.getDetailScore().get(itemIds.get(0)));
    }

    @Test
    void orgDetailScoresGiveEachOrgsTotalOrZero() {
        DynamicObject schedule = schedule(EvalOrgWeightEnum.AVERAGE, false, "normal");
        task(schedule, orgA, finOrgX, 80, "80", finOrgY, 70, "70");
        task(schedule, orgB, finOrgX, 90, "90");

        Map<String, EvalReportScoreModel> scores = byTarget(new CalculateScoreExecute(schedule).calcReportOrgDetailScores());

        // A row without a country gives countryId 0, hence the "#0" key.
        EvalReportScoreModel x = scores.get(finOrgX.getLong("id") + "#0");
        assertEquals(decimal("85.00"), x.getEvalScore());
        // Here the map is keyed by organisation id and holds each organisation's own total,
        // unscaled, while X's evaluation score is still the average 85.00.
        assertEquals(Map.of(orgA.getLong("id"), decimal("80"), orgB.getLong("id"), decimal("90")), x.getDetailScore());
        EvalReportScoreModel y = scores.get(finOrgY.getLong("id") + "#0");
        // Org B never rated Y, yet it appears with zero rather than being left out.
        assertEquals(Map.of(orgA.getLong("id"), decimal("70"), orgB.getLong("id"), BigDecimal.ZERO), y.getDetailScore());
    }

    @Test
    void evalByCountryScoresEachCountryFromItsOwnRow() {
        DynamicObject china = saved("bd_country");
        DynamicObject france = saved("bd_country");
        DynamicObject byCountry = schedule(EvalOrgWeightEnum.AVERAGE, true, "normal");
        DynamicObject task = task(byCountry, orgA);
        row(task, "entryentity", "finorg", finOrgX, "totalscore", 70, "detailscore_tag", "7");
        row(task, "entryentity", "finorg", finOrgX, "country", china, "totalscore", 80, "detailscore_tag", "8");
        row(task, "entryentity", "finorg", finOrgX, "country", france, "totalscore", 60, "detailscore_tag", "6");

        Map<String, EvalReportScoreModel> scores = byTarget(new CalculateScoreExecute(byCountry).calcReportResultScores());

        // The row without a country and the China and France rows are each scored on their own.
        assertEquals(3, scores.size());
        assertEquals(decimal("70.00"), scores.get(finOrgX.getLong("id") + "#0").getEvalScore());
        assertEquals(decimal("80.00"), scores.get(finOrgX.getLong("id") + "#" + china.getLong("id")).getEvalScore());
        EvalReportScoreModel franceScore = scores.get(finOrgX.getLong("id") + "#" + france.getLong("id"));
        assertEquals(decimal("60.00"), franceScore.getEvalScore());
        assertEquals(decimal("6.00"), franceScore.getDetailScore().get(itemIds.get(0)));

        DynamicObject plain = schedule(EvalOrgWeightEnum.AVERAGE, false, "normal");
        DynamicObject plainTask = task(plain, orgA);
        row(plainTask, "entryentity", "finorg", finOrgX, "country", china, "totalscore", 80, "detailscore_tag", "8");
        for (EvalReportScoreModel score : new CalculateScoreExecute(plain).calcReportResultScores()) {
            // Without evalbycountry, a row's country is ignored and every score has countryId 0.
            assertEquals(0L, score.getCountryId());
        }
    }

    @Test
    void extraScoresSumAskedTypePerTargetAndOrgSortedWithoutZeroGroups() {
        DynamicObject schedule = schedule(EvalOrgWeightEnum.AVERAGE, false, "normal", "extraadd", "extraadd", "extrasub");
        DynamicObject taskA = task(schedule, orgA, finOrgX, 80, "70,2,3,1", finOrgY, 70, "60,4,0,1");
        task(schedule, orgB, finOrgX, 90, "80,1,1,4", finOrgY, 60, "60,0,0,2");
        CalculateScoreExecute execute = new CalculateScoreExecute(schedule);

        List<EvalExtraAddOrSubModel> adds = execute.calcExtraAddOrSubScores("extraadd");

        long x = finOrgX.getLong("id");
        long a = orgA.getLong("id");
        // extraadd sums items two and three per institution and organisation: X by A is 2 + 3 = 5,
        // X by B is 1 + 1 = 2, and Y by A is 4 + 0 = 4. Y by B sums to 0 and is dropped. The
        // expected order puts X before Y and A before B.
        assertEquals(List.of(List.of(x, a, "5"), List.of(x, orgB.getLong("id"), "2"), List.of(finOrgY.getLong("id"), a, "4")),
                adds.stream().map(m -> List.of(m.getFinOrgId(), m.getOrgId(), m.getScore().toPlainString())).collect(Collectors.toList()));
        EvalExtraAddOrSubModel first = adds.get(0);
        assertEquals(0L, first.getCountryId());
        // totalScore is the institution's result score, (80 + 90) / 2 = 85.00, while orgScore is
        // org A's own total, 80.
        assertEquals(decimal("85.00"), first.getTotalScore());
        assertEquals(decimal("80"), first.getOrgScore());
        assertEquals(taskA.getDynamicObject("evaluator").getLong("id"), first.getEvaluatorId());
        assertEquals("plus by A", first.getAddOrSubInfo());
        EvalExtraAddOrSubModel sub = execute.calcExtraAddOrSubScores("extrasub").get(0);
        // Org A's only extrasub detail for X, 1, comes back as entered, without two-decimal
        // scaling.
        assertEquals(decimal("1"), sub.getScore());
        assertEquals("minus by A", sub.getAddOrSubInfo());
    }
}
