/*
 * Wraps an inflated text-entry layout, whose root is handed out by getView, and reports each edit
 * and each send press to a listener as a string map. Edits give "beforeText" and "afterText" keys,
 * and the send button also adds "end" set to "true" before clearing the field. beforeText is
 * shared state: the watcher sets it just before each change, detaching saves the field's text into
 * it, and attaching writes it back. That lets the text survive the view leaving and rejoining a
 * window. setEditText and the attach handler remove the watcher while they write, so text set by
 * code fires no callback.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;

import java.util.HashMap;

/**
 * 聊天输入框FrameLayout
 */
public class TextEditFrameLayout {
    /**
     * Gets a fresh map per event with keys "beforeText" and "afterText", plus "end" only when send
     * is pressed.
     */
    public interface IOnTextChangeListener {
        void OnTextChange(HashMap<String, String> textData);
    }

    private final View view;
    private final EditText editText;
    /**
     * Text from before the latest edit, and also the text put back into the field on attach; it
     * starts empty.
     */
    private String beforeText = "";
    /**
     * Assigned after the attach listener is registered, which works because those callbacks read
     * it only when they run.
     */
    private final TextWatcher textWatcher;

    @SuppressLint("InflateParams")
    public TextEditFrameLayout(final Context context, final IOnTextChangeListener onTextChangeListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With no parent the layout starts detached, so the attach callbacks fire once a caller
        // adds getView() to a shown hierarchy.
        view = inflater.inflate(R.layout.uibase_text_edit_layout, null);
        editText = view.findViewById(R.id.base_message_send_et);
        LinearLayout sendBtn = view.findViewById(R.id.base_message_send_btn);
        // Reports the current text as finished, then setEditText("") clears both the field and
        // beforeText without firing the watcher, so the listener gets no extra empty edit event.
        sendBtn.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("beforeText", beforeText);
            map.put("afterText", editText.getEditableText().toString());
            map.put("end", "true");
            if (onTextChangeListener != null) {
                onTextChangeListener.OnTextChange(map);
            }
            setEditText("");
            DisplayUtils.hideKeyboard(v);
        });

        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                // The watcher is removed during setText so that restoring saved text is not
                // reported as a user edit; the cursor then goes to the end.
                editText.removeTextChangedListener(textWatcher);
                editText.setText(beforeText);
                editText.setSelection(editText.getText().length());
                editText.addTextChangedListener(textWatcher);
                editText.setSelection(editText.getText().length());
                DisplayUtils.showInputMethod(context);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Saved here so the next attach can restore what was typed.
                beforeText = editText.getText().toString();
                if (context == null) {
                    return;
                }
                DisplayUtils.hideKeyboard(v);
            }
        });

        textWatcher = new TextWatcher() {
            // beforeText was just set by beforeTextChanged for this same edit, e.g. typing "b"
            // after "a" reports beforeText "a" and afterText "ab".
            public void afterTextChanged(Editable s) {
                HashMap<String, String> map = new HashMap<>();
                map.put("beforeText", beforeText);
                map.put("afterText", editText.getEditableText().toString());
                if (onTextChangeListener != null) {
                    onTextChangeListener.OnTextChange(map);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeText = s.toString();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        editText.addTextChangedListener(textWatcher);
    }

    public View getView() {
        return view;
    }

    public void setEditText(String text) {
        // When detached only beforeText changes; the field picks it up on the next attach.
        if (editText.isAttachedToWindow()) {
            editText.removeTextChangedListener(textWatcher);
            editText.setText(text);
            editText.setSelection(editText.getText().length());
            editText.addTextChangedListener(textWatcher);
        }
        beforeText = text;
    }
}
