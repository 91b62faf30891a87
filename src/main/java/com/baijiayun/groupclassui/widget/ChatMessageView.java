package com.baijiayun.groupclassui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.livecore.models.imodels.IMessageModel;

/**
 * A text message bubble: the quoted message above a divider when there is one, the text, and the
 * actions the message offers (translate, recall or delete). Its background follows the selected
 * (own message) and checked states.
 */
public class ChatMessageView extends LinearLayout {
    private static final int[] STATE_CHECKED = {R.attr.state_checked};
    private final TextView referenceTextView;
    private final View dividerLine;
    private final TextView textView;
    private final TextView translateView;
    private final TextView recallView;
    private IMessageModel messageModel;
    private String message;
    private boolean stateChecked;
    private OnProgressListener onProgressListener;
    private OnReCallListener onReCallListener;

    public ChatMessageView(Context context) {
        this(context, null);
    }

    public ChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        referenceTextView = new TextView(context);
        dividerLine = new View(context);
        textView = new TextView(context);
        LinearLayout actions = new LinearLayout(context);
        translateView = new TextView(context);
        translateView.setText("翻译");
        recallView = new TextView(context);
        addView(referenceTextView);
        addView(dividerLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        addView(textView);
        actions.addView(translateView);
        actions.addView(recallView);
        addView(actions);
        translateView.setPadding(0, padding / 2, padding, 0);
        recallView.setPadding(0, padding / 2, padding, 0);
        translateView.setOnClickListener(v -> {
            if (onProgressListener != null && messageModel != null) onProgressListener.onProgress(messageModel);
        });
        recallView.setOnClickListener(v -> {
            if (onReCallListener != null && messageModel != null) onReCallListener.onReCall(messageModel);
        });
        removeReferenceMessage();
        enableTranslation(false);
        setRecallStatus(0);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessageModel(IMessageModel messageModel) {
        this.messageModel = messageModel;
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getReferenceTextView() {
        return referenceTextView;
    }

    public void addReferenceMessage() {
        referenceTextView.setVisibility(VISIBLE);
        dividerLine.setVisibility(VISIBLE);
    }

    public void removeReferenceMessage() {
        referenceTextView.setVisibility(GONE);
        dividerLine.setVisibility(GONE);
    }

    /** Lines a little apart from each other in the bubble's text. */
    public android.text.style.LineHeightSpan getLineHeightSpan() {
        int extra = (int) (2 * getResources().getDisplayMetrics().density);
        return (CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) -> {
            fm.descent += extra;
            fm.bottom += extra;
        };
    }

    public void enableTranslation(boolean enable) {
        translateView.setVisibility(enable ? VISIBLE : GONE);
    }

    /** 1: the sender may recall it; 2: a teacher or assistant may delete it; 0: no action. */
    public void setRecallStatus(int recallStatus) {
        recallView.setVisibility(recallStatus == 1 || recallStatus == 2 ? VISIBLE : GONE);
        recallView.setText(recallStatus == 2 ? "删除" : "撤回");
    }

    public void setMessageColor(int color) {
        textView.setTextColor(color);
        referenceTextView.setTextColor(color);
        translateView.setTextColor(color);
        recallView.setTextColor(color);
    }

    public void setDividerLineColor(int color) {
        dividerLine.setBackgroundColor(color);
    }

    public void setStateChecked(boolean stateChecked) {
        if (this.stateChecked == stateChecked) return;
        this.stateChecked = stateChecked;
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (stateChecked) mergeDrawableStates(state, STATE_CHECKED);
        return state;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public void setOnReCallListener(OnReCallListener onReCallListener) {
        this.onReCallListener = onReCallListener;
    }

    /** Asks for the message's translation. */
    public interface OnProgressListener {
        void onProgress(IMessageModel message);
    }

    public interface OnReCallListener {
        void onReCall(IMessageModel message);
    }
}
