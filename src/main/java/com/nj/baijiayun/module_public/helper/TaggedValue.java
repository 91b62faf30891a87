/*
 * Pairs a value with a list of string options. The varargs constructor wraps the array in a
 * fixed-size list, while the List constructor keeps the caller's list itself.
 */
package com.nj.baijiayun.module_public.helper;

import java.util.Arrays;
import java.util.List;

public class TaggedValue<T> {
    private List<String> items;
    private T value;

    public List<String> getItems() {
        return items;
    }

    public T getValue() {
        return value;
    }

    public TaggedValue(T data, String... options) {
        value = data;
        items = Arrays.asList(options);
    }

    public TaggedValue(T data, List<String> options) {
        value = data;
        items = options;
    }

}
