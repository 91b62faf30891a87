/*
 * Kept in the activity's ViewModelStore, so values set by init survive configuration changes and
 * are shared with every ErrorFragment of that activity.
 */
package com.baijiayun.liveuibase.error;

import androidx.lifecycle.ViewModel;

/**
 * What the error fragment shows: the kind of error, its text and the button texts.
 */
public class ErrorViewModel extends ViewModel {
    private ErrorFragment.ErrorType type;
    private String content;
    private String positiveText;
    private String negativeText;

    public void init(ErrorFragment.ErrorType type) {
        // The short form sets content and positive text to null, so texts from an earlier call are
        // not kept.
        init(type, null, null);
    }

    public void init(ErrorFragment.ErrorType type, String content, String positiveText) {
        this.type = type;
        this.content = content;
        this.positiveText = positiveText;
    }

    public ErrorFragment.ErrorType getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }
}
