/*
 * Treats a null collection the same as an empty one when checking whether it has elements.
 */
package com.belbevik.core.util;

import java.util.Collection;

/**
 * 集合判空
 */
public class ListUtil {

    /**
     * null 或没有元素时返回 true
     */
    public static boolean isNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
