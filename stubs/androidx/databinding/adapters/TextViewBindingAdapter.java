// Stand-in for the data binding adapters (androidx.databinding:databinding-adapters is not served):
// android:text, set only when it differs.
package androidx.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) return;
        // Unlike the runtime, Spanned text is compared by its characters only, so a change in
        // spans alone is skipped.
        if (text != null && text.toString().equals(oldText.toString())) return;
        view.setText(text);
    }
}
