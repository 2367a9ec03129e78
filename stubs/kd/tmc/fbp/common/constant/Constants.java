/*
 * Stand-in for the shared treasury library's Constants.
 */
package kd.tmc.fbp.common.constant;

import java.math.BigDecimal;

/**
 * 常量（财务公共库替身）
 */
public class Constants {

    public static final BigDecimal ZERO = BigDecimal.ZERO;

    public static final BigDecimal ONE = BigDecimal.ONE;
}
