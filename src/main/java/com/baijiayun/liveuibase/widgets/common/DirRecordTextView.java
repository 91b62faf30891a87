/*
 * A single-line text view that shows a path of directory names joined by " / ", with each name cut
 * to eight characters and the last one drawn in the product color. updateItems hides the view and
 * sets the full path. onDraw then drops leading names one per pass, putting "..." in their place,
 * until the end of the text is no longer cut off or one name is left, and then shows the view
 * again. On release, the touch is mapped back to a name by walking the shown names from the end
 * and measuring where each one lies. The listener receives that name's index in the full list.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.baijiayun.liveuibase.R;

import java.util.ArrayList;
import java.util.List;

public class DirRecordTextView extends AppCompatTextView {
    //每一级目录最多显示的字符数
    private static final int maxLengthPerItem = 8;
    //目录分隔符
    private String dividerString = " / ";
    private IOnItemClickListener mOnItemClickListener;
    private List<String> mItems = new ArrayList<>();
    /**
     * Number of trailing names shown; updateItems resets it to the full count and onDraw lowers
     * it.
     */
    private int showSize = 0;

    public DirRecordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }


    private SpannableString generateShowText() {
        // Returns empty text for an empty list or for a shown count larger than the list.
        if (showSize > mItems.size() || mItems.size() == 0) {
            return new SpannableString("");
        }
        StringBuilder showBuilder = new StringBuilder();
        //如果全部显示
        if (mItems.size() == showSize) {
            showBuilder.append(getNeedShowItem(mItems.get(0)));
            for (int i = 1; i < mItems.size(); i++) {
                //依次追加分隔符和目录名
                showBuilder.append(dividerString);
                showBuilder.append(getNeedShowItem(mItems.get(i)));
            }
        } else {
            //前面的目录被省略，以"..."开头
            showBuilder.append("...");
            // Example: names A, B and C with showSize 2 give "... / B / C".
            for (int i = (mItems.size() - showSize); i < mItems.size(); i++) {
                showBuilder.append(dividerString);
                showBuilder.append(getNeedShowItem(mItems.get(i)));
            }
        }

        SpannableString spanString = new SpannableString(showBuilder);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.base_theme_live_product));
        // The span starts at the shortened length of the last name, counted back from the end, so
        // only the last name is colored even after it was cut.
        spanString.setSpan(span, showBuilder.length() - getNeedShowItem(mItems.get(mItems.size() - 1)).length(), showBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private String getNeedShowItem(String item) {
        if (item == null || item.length() <= maxLengthPerItem) {
            return item;
        }
        // Example: "Documents2024" becomes "Document...".
        return item.substring(0, maxLengthPerItem) + "...";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();
        if (layout == null) {
            return;
        } else if (getText().length() < 2) {
            // Restores the scale that updateItems set to zero.
            setScaleY(1);
            return;
        }
        // When the last two characters sit at the same x position, the end is taken as ellipsized.
        // One name fewer is shown and the text is set again, and the new draw repeats the check
        // until it fails or one name is left.
        if (showSize > 1 && layout.getSecondaryHorizontal(getText().length() - 1) == layout.getPrimaryHorizontal(getText().length() - 2)) {
            //末尾被截断时少显示一级目录并重新排版
            showSize--;
            setText(generateShowText());
            invalidate();
        } else {
            setScaleY(1);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Layout layout = getLayout();
            if (layout == null) {
                return false;
            }

            int textLength = getText().length();

            // Walks back from the last shown name; textLength holds the end offset of the current
            // name in the text.
            for (int i = mItems.size() - 1; i >= mItems.size() - showSize; i--) {
                double currentPosStartX = layout.getSecondaryHorizontal(textLength);
                // Example: "Docs / Work" has length 11, so Work spans offsets 7 to 11. The next
                // end offset is 7 minus the divider length 3, which is 4, the end of Docs.
                int currentStartPos = textLength - getNeedShowItem(mItems.get(i)).length();
                double currentPosEndX = (currentStartPos < 0) ? 0 : layout.getPrimaryHorizontal(currentStartPos);
                if (event.getX() >= currentPosEndX && event.getX() <= currentPosStartX) {
                    //选中i
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(i);
                    }
                    break;
                }
                textLength = currentStartPos - dividerString.length();
                if (textLength < 0) {
                    break;
                }
            }

        }
        performClick();
        // Returns true for every event so that the release event reaches this view.
        return true;
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void updateItems(List<String> items) {
        // Zero vertical scale hides the text while onDraw shortens it, so the first overlong
        // layout is never seen.
        setScaleY(0);
        // Copies the list so later changes to the caller's list do not alter the shown path.
        mItems = new ArrayList<>(items);
        showSize = mItems.size();
        setText(generateShowText());
    }


    public interface IOnItemClickListener {
        void onItemClick(int which);
    }
}
