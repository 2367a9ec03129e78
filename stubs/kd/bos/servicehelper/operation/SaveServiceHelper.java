/*
 * Stand-in for the host platform's SaveServiceHelper: keeps saved objects in an in-memory store per
 * entity, giving each new object a unique id.
 */
package kd.bos.servicehelper.operation;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 保存服务（宿主平台替身）
 */
public class SaveServiceHelper {

    /**
     * 实体名 -> (id -> 已保存对象)
     */
    private static final Map<String, Map<Long, DynamicObject>> STORE = new HashMap<>();

    /**
     * id 序列
     */
    private static final AtomicLong IDS = new AtomicLong(100000L);

    public static DynamicObject[] save(DynamicObject[] objects) {
        for (DynamicObject object : objects) {
            if (object.getPkValue() == null) {
                object.set("id", IDS.incrementAndGet());
            }
            stored(object.getEntityName()).put(object.getLong("id"), object);
        }
        return objects;
    }

    /**
     * The saved objects of one entity, by id, in the order they were first saved.
     */
    public static Map<Long, DynamicObject> stored(String entityName) {
        return STORE.computeIfAbsent(entityName, key -> new LinkedHashMap<>());
    }
}
