/*
 * Holds a bank evaluation way as a string constant; its one constant, BRANCH, has the value
 * "branch".
 */
package kd.tmc.tmbrm.common.enums;

/**
 * 银行评价方式
 */
public enum BankEvalWayEnum {
    /**
     * 分行
     */
    BRANCH("branch");

    /**
     * 评价方式值
     */
    private final String value;

    BankEvalWayEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
