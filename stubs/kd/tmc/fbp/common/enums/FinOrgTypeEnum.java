/*
 * Stand-in for the shared treasury library's FinOrgTypeEnum.
 */
package kd.tmc.fbp.common.enums;

/**
 * 金融机构类别（财务公共库替身）
 */
public enum FinOrgTypeEnum {
    /**
     * 银行
     */
    BANK("bank");

    /**
     * 类别编码
     */
    private final String number;

    FinOrgTypeEnum(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
