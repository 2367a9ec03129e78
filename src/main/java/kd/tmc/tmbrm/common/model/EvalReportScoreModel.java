/*
 * Holds one scored target, made up of a financial institution and a country (countryId 0 when the
 * schedule is not evaluated by country), with its evaluation score and a map of detail scores. In
 * result scores, the map is keyed by evaluation item id; in organisation detail scores, it is
 * keyed by organisation id.
 */
package kd.tmc.tmbrm.common.model;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 评价报告评分
 */
public class EvalReportScoreModel {

    /**
     * 金融机构
     */
    private Long finOrgId;

    /**
     * 国家
     */
    private Long countryId;

    /**
     * 评价得分
     */
    private BigDecimal evalScore;

    /**
     * 明细得分
     */
    private Map<Long, BigDecimal> detailScore;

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

    public BigDecimal getEvalScore() {
        return evalScore;
    }

    public void setEvalScore(BigDecimal evalScore) {
        this.evalScore = evalScore;
    }

    /**
     * The map itself is returned, not a copy, so changes made through it reach this model.
     */
    public Map<Long, BigDecimal> getDetailScore() {
        return detailScore;
    }

    public void setDetailScore(Map<Long, BigDecimal> detailScore) {
        this.detailScore = detailScore;
    }
}
