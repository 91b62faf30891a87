/*
 * Pairs any item with a checked flag so list screens can track the user's selection; the static
 * wrapper factory always starts an item unchecked.
 */
package com.nj.baijiayun.module_download.bean;

public class CheckableWrapper<T> {
    private T item;
    private boolean isChecked;

    public static <T> CheckableWrapper<T> wrapper(T item) {
        CheckableWrapper<T> wrapper = new CheckableWrapper<>();
        wrapper.setChecked(false);
        wrapper.setItem(item);
        return wrapper;
    }

    public T getItem() {
        return item;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setItem(T item) {
        this.item = item;
    }
}
