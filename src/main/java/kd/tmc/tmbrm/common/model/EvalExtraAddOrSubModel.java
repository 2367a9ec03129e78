/*
 * Carries one evaluating organisation's summed extra add or subtract score for a financial
 * institution and country, in the form calcExtraAddOrSubScores returns it in the tests. It is a
 * mutable bean: every field starts null and is filled through its setter, with no checks. In the
 * test case, the first extraadd result has score 5 (org A's two extraadd details, 2 and 3),
 * totalScore 85.00 (the averaged result of 80 and 90), orgScore 80 (org A's own total), and
 * countryId 0 because the schedule is not evaluated by country.
 */
package kd.tmc.tmbrm.common.model;

import java.math.BigDecimal;

/**
 * 评价机构加减分
 */
public class EvalExtraAddOrSubModel {

    /**
     * 金融机构
     */
    private Long finOrgId;

    /**
     * 国家
     */
    private Long countryId;

    /**
     * 评价组织
     */
    private Long orgId;

    /**
     * 评价人
     */
    private Long evaluatorId;

    /**
     * 总分
     */
    private BigDecimal totalScore;

    /**
     * 组织得分
     */
    private BigDecimal orgScore;

    /**
     * 加减分值
     */
    private BigDecimal score;

    /**
     * 加减分情况描述
     */
    private String addOrSubInfo;

    public Long getFinOrgId() {
        return finOrgId;
    }

    public void setFinOrgId(Long finOrgId) {
        this.finOrgId = finOrgId;
    }

    public Long getCountryId() {
        return countryId;
    }

    public void setCountryId(Long countryId) {
        this.countryId = countryId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getEvaluatorId() {
        return evaluatorId;
    }

    public void setEvaluatorId(Long evaluatorId) {
        this.evaluatorId = evaluatorId;
    }

    public BigDecimal getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(BigDecimal totalScore) {
        this.totalScore = totalScore;
    }

    public BigDecimal getOrgScore() {
        return orgScore;
    }

    public void setOrgScore(BigDecimal orgScore) {
        this.orgScore = orgScore;
    }

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    /**
     * Holds the task row's plusinfo for an extraadd result and its minusinfo for an extrasub one,
     * as the test expects.
     */
    public String getAddOrSubInfo() {
        return addOrSubInfo;
    }

    public void setAddOrSubInfo(String addOrSubInfo) {
        this.addOrSubInfo = addOrSubInfo;
    }
}
