package com.nj.baijiayun.module_public.helper;

/**
 * Generic type with no methods; it declares nothing to implement.
 */
public interface Callback<T> {
}
