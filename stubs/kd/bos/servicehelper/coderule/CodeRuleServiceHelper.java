/*
 * Stand-in for the host platform's code rule service: numbers each entity's objects from a running
 * sequence.
 */
package kd.bos.servicehelper.coderule;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 编码规则服务（宿主平台替身）
 */
public class CodeRuleServiceHelper {

    /**
     * 实体名 -> 当前流水号
     */
    private static final Map<String, AtomicLong> SEQUENCES = new HashMap<>();

    public static String getNumber(String entityName, DynamicObject object, Long orgId) {
        long next = SEQUENCES.computeIfAbsent(entityName, key -> new AtomicLong()).incrementAndGet();
        return String.format("NO%06d", next);
    }
}
