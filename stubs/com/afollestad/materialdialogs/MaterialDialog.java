// Stand-in for material-dialogs' MaterialDialog (the served 0.9.6.0 needs the old support library, which
// cannot run beside AndroidX): the Builder members the project calls, over AppCompat's AlertDialog.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    private final Builder builder;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        if (builder.title != null) setTitle(builder.title);
        if (builder.content != null) setMessage(builder.content);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        button(BUTTON_POSITIVE, builder.positiveText, DialogAction.POSITIVE, builder.onPositive);
        button(BUTTON_NEGATIVE, builder.negativeText, DialogAction.NEGATIVE, builder.onNegative);
        button(BUTTON_NEUTRAL, builder.neutralText, DialogAction.NEUTRAL, null);
        if (builder.items != null) {
            ListView list = new ListView(builder.context);
            list.setAdapter(new ArrayAdapter<CharSequence>(builder.context, android.R.layout.simple_list_item_1, builder.items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView v = (TextView) super.getView(position, convertView, parent);
                    if (builder.itemsColor != 0) v.setTextColor(builder.itemsColor);
                    return v;
                }
            });
            // The library dismisses the dialog on an item click by default before calling the
            // callback; here, when a callback is set, the dialog stays open.
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (builder.listCallback != null) builder.listCallback.onSelection(this, view, position, builder.items.get(position));
                else dismiss();
            });
            setView(list);
        }
        setOnShowListener(d -> {
            if (builder.backgroundColor != 0 && getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
            color(getButton(BUTTON_POSITIVE), builder.positiveColor);
            color(getButton(BUTTON_NEGATIVE), builder.negativeColor);
            color(getButton(BUTTON_NEUTRAL), builder.neutralColor);
            color((TextView) findViewById(android.R.id.message), builder.contentColor);
            color((TextView) findViewById(androidx.appcompat.R.id.alertTitle), builder.titleColor);
        });
    }

    private void button(int which, CharSequence text, DialogAction action, SingleButtonCallback callback) {
        if (text == null) return;
        setButton(which, text, (DialogInterface.OnClickListener) (d, w) -> {
            if (callback != null) callback.onClick(this, action);
        });
    }

    /**
     * A color of 0, which is transparent, is treated here as unset and skipped, as is a background
     * of 0; the library would apply it.
     */
    private static void color(TextView view, int color) {
        if (view != null && color != 0) view.setTextColor(color);
    }

    public Builder getBuilder() {
        return builder;
    }

    public static class Builder {
        protected final Context context;
        CharSequence title, content, positiveText, negativeText, neutralText;
        int positiveColor, negativeColor, neutralColor, titleColor, contentColor, itemsColor, backgroundColor;
        boolean canceledOnTouchOutside = true;
        SingleButtonCallback onPositive, onNegative;
        List<CharSequence> items;
        ListCallback listCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) { this.title = title; return this; }

        public Builder content(CharSequence content) { this.content = content; return this; }

        public Builder positiveText(CharSequence text) { this.positiveText = text; return this; }

        public Builder positiveText(int textRes) { return positiveText(context.getText(textRes)); }

        public Builder negativeText(CharSequence text) { this.negativeText = text; return this; }

        public Builder negativeText(int textRes) { return negativeText(context.getText(textRes)); }

        public Builder positiveColor(int color) { this.positiveColor = color; return this; }

        public Builder negativeColor(int color) { this.negativeColor = color; return this; }

        public Builder neutralColor(int color) { this.neutralColor = color; return this; }

        public Builder titleColor(int color) { this.titleColor = color; return this; }

        public Builder contentColor(int color) { this.contentColor = color; return this; }

        public Builder itemsColor(int color) { this.itemsColor = color; return this; }

        public Builder itemsColorRes(int colorRes) { return itemsColor(ContextCompat.getColor(context, colorRes)); }

        public Builder backgroundColor(int color) { this.backgroundColor = color; return this; }

        public Builder canceledOnTouchOutside(boolean canceled) { this.canceledOnTouchOutside = canceled; return this; }

        public Builder onPositive(SingleButtonCallback callback) { this.onPositive = callback; return this; }

        public Builder onNegative(SingleButtonCallback callback) { this.onNegative = callback; return this; }

        public Builder items(Collection<? extends CharSequence> items) { this.items = new ArrayList<>(items); return this; }

        public Builder items(CharSequence... items) { return items(Arrays.asList(items)); }

        public Builder itemsCallback(ListCallback callback) { this.listCallback = callback; return this; }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
