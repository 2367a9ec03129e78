/*
 * Stand-in for the host platform's DynamicObjectCollection: the rows of an entry, as a list.
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

/**
 * 动态实体集合（宿主平台替身）
 */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
