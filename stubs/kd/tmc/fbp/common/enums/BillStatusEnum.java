/*
 * Stand-in for the shared treasury library's BillStatusEnum.
 */
package kd.tmc.fbp.common.enums;

/**
 * 单据状态（财务公共库替身）
 */
public enum BillStatusEnum {
    /**
     * 已审核
     */
    AUDIT("C");

    /**
     * 状态值
     */
    private final String value;

    BillStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
