package kd.tmc.tmbrm.common.enums;

/**
 * 评价机构权重
 */
public enum EvalOrgWeightEnum {
    /**
     * 平均
     */
    AVERAGE("average"),
    /**
     * 组织加权
     */
    ORG("org");

    /**
     * 权重方式值
     */
    private final String value;

    EvalOrgWeightEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The constant whose value matches, or null when none does.
     */
    public static EvalOrgWeightEnum getEnumByValue(String value) {
        for (EvalOrgWeightEnum weightEnum : values()) {
            if (weightEnum.value.equals(value)) {
                return weightEnum;
            }
        }
        return null;
    }
}
