/*
 * Stand-in for the shared treasury library's TmcDataServiceHelper: reads the in-memory store that
 * the SaveServiceHelper stand-in fills. Whole objects are returned, whatever fields are selected.
 */
package kd.tmc.fbp.common.helper;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 数据服务（财务公共库替身）
 */
public class TmcDataServiceHelper {

    public static DynamicObject[] load(String entityName, String selectFields, QFilter[] filters) {
        return SaveServiceHelper.stored(entityName).values().stream()
                .filter(object -> Arrays.stream(filters).allMatch(filter -> filter.test(object)))
                .toArray(DynamicObject[]::new);
    }

    public static DynamicObject loadSingleFromCache(Object pk, String entityName) {
        return SaveServiceHelper.stored(entityName).get(((Number) pk).longValue());
    }
}
