/*
 * Mutable holder for a UI item's title, level, index and status.
 */
package com.nj.baijiayun.module_main.bean;

public class UiState {
    private int level;
    private String title;
    private int index;
    private int status;

    public String getTitle() {
        return title;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public int getLevel() {
        return level;
    }

    /**
     * status has no setter: it starts at 0, the value markInactive() sets, and only markActive()
     * sets 1, so getStatus() returns 0 or 1.
     */
    public void markInactive() {
        status = 0;
    }

    public void markActive() {
        status = 1;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
