/*
 * Stand-in for the shared treasury library's EmptyUtil: null, an empty string, collection, map or
 * array, and a number equal to zero count as empty.
 */
package kd.tmc.fbp.common.util;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

/**
 * 判空工具（财务公共库替身）
 */
public class EmptyUtil {

    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        }
        if (object instanceof Number) {
            return new BigDecimal(object.toString()).signum() == 0;
        }
        return false;
    }

    public static boolean isNoEmpty(Object object) {
        return !isEmpty(object);
    }
}
