/*
 * Starts with the text masked and flips the transformation on each long press, keeping the cursor
 * at the end.
 */
package com.nj.baijiayun.module_common.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A password field whose text a long press shows or hides.
 */
public class EyeEditText extends AppCompatEditText {
    private boolean visible;

    public EyeEditText(Context context) {
        this(context, null);
    }

    public EyeEditText(Context context, AttributeSet attrs) {
        // Passes editTextStyle as the default style, so the field looks like a normal EditText.
        super(context, attrs, android.R.attr.editTextStyle);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        setOnLongClickListener(v -> {
            visible = !visible;
            setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Changing the transformation can reset the cursor, so it is moved back to the end of
            // the text.
            setSelection(length());
            return true;
        });
    }
}
