package com.nj.baijiayun.module_public.helper;

/**
 * Receives a result, such as the bean that a BeanStore was given.
 */
public interface Callback<T> {
    void onResult(Object bean);
}
