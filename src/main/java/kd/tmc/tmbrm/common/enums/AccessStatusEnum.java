/*
 * Names the access status that generated access bank records carry in their accessstatus field,
 * "accessed".
 */
package kd.tmc.tmbrm.common.enums;

/**
 * 准入状态
 */
public enum AccessStatusEnum {
    /**
     * 已准入
     */
    ACCESSED("accessed");

    /**
     * 状态值
     */
    private final String value;

    AccessStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
