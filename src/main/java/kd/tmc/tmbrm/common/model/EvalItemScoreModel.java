/*
 * Holds one evaluation item's score as given by one evaluating organisation, together with that
 * organisation's weight as a decimal fraction. The four constructor values are final. The
 * institution, country, evaluator, extra type, plus and minus notes, total and organisation score
 * are filled through setters afterwards and start as null; the deduct flag starts as false.
 * extraAddOrSub takes "normal", "extraadd" or "extrasub", the values the evaluation items carry in
 * the example and the tests.
 */
package kd.tmc.tmbrm.common.model;

import java.math.BigDecimal;

/**
 * 评价事项得分
 */
public class EvalItemScoreModel {

    /**
     * 评价事项
     */
    private final Long itemId;

    /**
     * 事项得分
     */
    private final BigDecimal score;

    /**
     * 评价组织
     */
    private final Long orgId;

    /**
     * 组织权重（小数）
     */
    private final BigDecimal weight;

    /**
     * 金融机构
     */
    private Long finOrgId;

    /**
     * 国家
     */
    private Long countryId;

    /**
     * 评价人
     */
    private Long evaluatorId;

    /**
     * 加减分类型：extraadd加、extrasub减、normal普通
     */
    private String extraAddOrSub;

    /**
     * 加分描述
     */
    private String plusInfo;

    /**
     * 减分描述
     */
    private String minusInfo;

    /**
     * 是否扣分项
     */
    private boolean deduct;

    /**
     * 总分
     */
    private BigDecimal totalScore;

    /**
     * 组织汇总分
     */
    private BigDecimal orgScore;

    /**
     * No argument is checked, so a null score or weight is stored as given.
     */
    public EvalItemScoreModel(Long itemId, BigDecimal score, Long orgId, BigDecimal weight) {
        this.itemId = itemId;
        this.score = score;
        this.orgId = orgId;
        this.weight = weight;
    }

    public Long getItemId() {
        return itemId;
    }

    public BigDecimal getScore() {
        return score;
    }

    public Long getOrgId() {
        return orgId;
    }

    /**
     * The weight is a fraction, not a percentage. With the tests' 60/40 schedule, an item rated 7
     * and 2 weighs to 7 × 0.6 + 2 × 0.4 = 5.00.
     */
    public BigDecimal getWeight() {
        return weight;
    }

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

    public Long getEvaluatorId() {
        return evaluatorId;
    }

    public void setEvaluatorId(Long evaluatorId) {
        this.evaluatorId = evaluatorId;
    }

    public String getExtraAddOrSub() {
        return extraAddOrSub;
    }

    public void setExtraAddOrSub(String extraAddOrSub) {
        this.extraAddOrSub = extraAddOrSub;
    }

    public String getPlusInfo() {
        return plusInfo;
    }

    public void setPlusInfo(String plusInfo) {
        this.plusInfo = plusInfo;
    }

    public String getMinusInfo() {
        return minusInfo;
    }

    public void setMinusInfo(String minusInfo) {
        this.minusInfo = minusInfo;
    }

    /**
     * A primitive boolean, so an unset model reports false; in the example, the extrasub item is
     * the only one saved with isdeduct true.
     */
    public boolean isDeduct() {
        return deduct;
    }

    public void setDeduct(boolean deduct) {
        this.deduct = deduct;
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
}
