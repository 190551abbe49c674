/*
 * Treats a null list and a list with no elements alike as empty.
 */
package com.soltalix.yilutong.utils;

import java.util.List;

public class ListUtil {

    public static boolean isEmpty(List list) {

        return list == null||list!=null&&list.size() == 0;
    }
}
