/*
 * Stand-in for the host platform's BusinessDataServiceHelper: makes new, empty entity objects.
 */
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 业务数据服务（宿主平台替身）
 */
public class BusinessDataServiceHelper {

    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(entityName);
    }
}
