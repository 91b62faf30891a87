package com.baijiayun.livecore.utils;

import i.a.a_2;
import i.a.g_2;
import i.a.j_2;

/**
 * Builds a g_2 from a j_2 source, always passing a_2.LATEST, the same argument LPKVOSubject uses.
 */
public class LPFlowable {
    public static <T> g_2<T> create(j_2<T> source) {
        return g_2.a(source, a_2.LATEST);
    }
}
