/*
 * Stand-in for the host platform's QFilter: an equality condition on a property path such as
 * "schedule.id", where each dot steps into a referenced object.
 */
package kd.bos.orm.query;

import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 查询条件（宿主平台替身，仅支持 =）
 */
public class QFilter {

    /**
     * 属性路径
     */
    private final String property;

    /**
     * 比较值
     */
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        if (!"=".equals(cp)) {
            throw new UnsupportedOperationException(cp);
        }
        this.property = property;
        this.value = value;
    }

    /**
     * Whether the object's value at the property path equals this filter's value.
     */
    public boolean test(DynamicObject object) {
        String[] path = property.split("\\.");
        for (int i = 0; i < path.length - 1 && object != null; i++) {
            object = object.getDynamicObject(path[i]);
        }
        return object != null && Objects.equals(object.get(path[path.length - 1]), value);
    }
}
