/*
 * Drives an AbsListView as an endless wheel of strings that the user cannot drag and that spins to
 * a chosen entry. initListView sets one adapter instance as the adapter, scroll listener and touch
 * listener, sizes rows so maxNum fit, and parks the list near the middle of a virtually infinite
 * count, so items repeat by modulo. updateSelect turns a choice into a target row and a pixel
 * distance. startScrollStep works through that distance in slowing 10 ms steps, and
 * checkCalcDeviation corrects any leftover offset. onScroll enlarges and recolors rows near the
 * middle slot, and onStateIdle reports the end of a spin.
 */
package com.baijiayun.groupclassui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;

import java.util.List;

/**
 * 自动滚动listView适配器
 */
public class AutoScrollAdapter extends BaseAdapter implements AbsListView.OnScrollListener, View.OnTouchListener {
    /**
     * Lower bound on rows travelled per spin; updateSelect always scrolls more than this many
     * rows.
     */
    private static final int MIN_SCROLL_NUM = 30;

    private List<String> dataList;

    /**
     * Rows that fit in the visible height; the middle slot is row maxNum / 2, e.g. row 2 of 5.
     */
    private int maxNum = 5;
    private int itemHeight;
    private int listViewVisibleHeight;
    private int listViewPaddingTop;
    private Context context;
    private int normalTextColor;
    private int selectTextColor;
    private float normalTextSize;
    private float selectTextSize;

    private AbsListView listView;
    private OnAutoScrollListener onAutoScrollListener;

    // 当前第一显示的position
    private int nowFirstPosition;

    //最后的target
    private int targetFirstPosition = -1;

    /**
     * Pixels still to scroll; while nonzero a spin is running and updateSelect ignores new
     * requests.
     */
    private double remainLength = 0;

    /**
     * True while only the final alignment correction runs, which shrinks steps to 1 pixel.
     */
    private boolean isMakeUpDeviation = false;

    private AutoScrollAdapter(Context context) {
        this.context = context;
    }

    @SuppressLint("ClickableViewAccessibility")
    public static AutoScrollAdapter initListView(AbsListView listView, Context context) {

        AutoScrollAdapter autoScrollAdapter = new AutoScrollAdapter(context);
        listView.setOnTouchListener(autoScrollAdapter);
        listView.setOnScrollListener(autoScrollAdapter);
        listView.setAdapter(autoScrollAdapter);
        autoScrollAdapter.listViewPaddingTop = listView.getPaddingTop();
        // Height is read from the layout params, so the view needs an explicit pixel height;
        // paddings are removed before splitting it into rows.
        autoScrollAdapter.initParams(listView.getLayoutParams().height
                - listView.getPaddingTop() - listView.getPaddingBottom());
        // Starting at Integer.MAX_VALUE / 2 of an Integer.MAX_VALUE count leaves room to scroll a
        // long way in either direction.
        autoScrollAdapter.nowFirstPosition = Integer.MAX_VALUE / 2;
        listView.setSelection(autoScrollAdapter.nowFirstPosition);
        autoScrollAdapter.listView = listView;
        autoScrollAdapter.normalTextSize = context.getResources().getDimensionPixelSize(R.dimen.bjysc_random_select_normal_text_size);
        autoScrollAdapter.selectTextSize = context.getResources().getDimensionPixelSize(R.dimen.bjysc_random_select_select_text_size);
        return autoScrollAdapter;
    }

    /**
     * 计算绘制的item高度
     */
    private void initParams(int height) {
        listViewVisibleHeight = height;
        // Integer division: 500 px over 5 rows gives 100 px rows.
        itemHeight = listViewVisibleHeight / maxNum;
    }


    /**
     * Stores in remainLength how far the first visible child is from alignment relative to
     * targetFirstPosition: past the target it scrolls back, at the target it cancels the offset,
     * short of it it scrolls the rest of a row.
     */
    private boolean checkCalcDeviation(){
        double absListViewPostTop = listView.getTop();
        boolean equalSize = listView.getFirstVisiblePosition() == targetFirstPosition;
        if (listView.getFirstVisiblePosition() > targetFirstPosition) {
            if (absListViewPostTop <= listView.getChildAt(0).getTop()) {
                remainLength = -itemHeight;
            } else {
                remainLength = listView.getChildAt(0).getTop() - absListViewPostTop;
            }
        } else if (equalSize) {
            if (absListViewPostTop <= listView.getChildAt(0).getTop()) {
                remainLength = 0;
            } else {
                remainLength = listView.getChildAt(0).getTop() - absListViewPostTop;
            }
        } else {
            remainLength = itemHeight - (absListViewPostTop - listView.getChildAt(0).getTop());
        }
        // A false result leaves remainLength at exactly 0, which lets updateSelect accept the next
        // request.
        isMakeUpDeviation = remainLength!=0;
        return isMakeUpDeviation;
    }

    /**
     * Step size is remainLength / 20 rounded up and capped at half a row, so motion eases out:
     * with 100 px rows, 3333 px left moves 50 px and 200 px left moves 10 px. Within 1 px it asks
     * for a correction, and with none left it snaps to the target, resets it to -1 and reports
     * idle.
     */
    private void startScrollStep() {
        int perMove ;
        if(isMakeUpDeviation){
            perMove = 1;
        }else{
            perMove = (int) Math.ceil(Math.min(Math.abs(remainLength) / 20.0, itemHeight / 2.0));
        }
        perMove = perMove * (remainLength > 0 ? 1 : -1);
        listView.scrollListBy(perMove);
        remainLength -= perMove;
        listView.postDelayed(() -> {
            if (Math.abs(remainLength) > 1) {
                startScrollStep();
            } else {
                if(checkCalcDeviation()){
                    startScrollStep();
                }else{
                    listView.setSelection(targetFirstPosition);
                    targetFirstPosition = -1;
                    if (onAutoScrollListener != null) {
                        onAutoScrollListener.onStateIdle();
                    }
                }
            }
        }, 10);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int i) {
        // Needs initValues with a non-empty list first, since the index wraps by the list size.
        return dataList.get(i % dataList.size());
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.bjysc_auto_scroll_item, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.bjysc_auto_scroll_item_name);
            convertView.setTag(holder);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvName.getLayoutParams();
            layoutParams.height = itemHeight;
            holder.tvName.setLayoutParams(layoutParams);
        }
        holder = (ViewHolder) convertView.getTag();
        holder.tvName.setText(dataList.get(position % dataList.size()));
        // Resets to the normal style; onScroll reapplies emphasis for rows near the middle.
        holder.tvName.setTextSize(normalTextSize);
        holder.tvName.setTextColor(normalTextColor);

        return convertView;
    }

    public void initValues(List<String> data) {
        dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {


    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (absListView.getChildAt(0) == null) {
            return;
        }

        // Top edge of the middle slot, e.g. 0 + 0 + 2 * 100 = 200 for five 100 px rows.
        int realTempCenter = absListView.getTop() + listViewPaddingTop + (maxNum / 2) * itemHeight;
        int tempFirstVisibleItem = 0;
        for (int i = 0; i < visibleItemCount; i++) {
            View view = absListView.getChildAt(i);
            if (view == null) {
                return;
            }
            int viewTop = view.getTop();
            // Closeness to the middle slot, from 1 when aligned down to 0 at a full row away; top
            // 250 against 200 gives 0.5.
            double cellOffSet = (double)itemHeight  - Math.min(Math.abs(viewTop - realTempCenter), itemHeight);
            cellOffSet = cellOffSet / itemHeight;
            if (cellOffSet < 0.5) {
                tempFirstVisibleItem = firstVisibleItem;
            }
            // Size interpolates linearly by closeness; color switches at the halfway mark.
            double textSize = normalTextSize + (selectTextSize - normalTextSize) * cellOffSet;
            Object holder = view.getTag();
            if (holder instanceof ViewHolder) {
                ViewHolder qHolder = (ViewHolder) view.getTag();

                qHolder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
                qHolder.tvName.setTextColor(cellOffSet < 0.5 ? normalTextColor : selectTextColor);
                if (tempFirstVisibleItem != nowFirstPosition) {
                    nowFirstPosition = tempFirstVisibleItem;
                    qHolder.tvName.requestLayout();
                }
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Consumes drag moves so the wheel cannot be scrolled by hand; other actions pass through.
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }

    /**
     * Only valid after initListView; recomputes row height from the stored visible height and
     * keeps the current first row.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        initParams(listViewVisibleHeight);
        listView.setSelection(nowFirstPosition);
    }


    public interface OnAutoScrollListener {
        void onStateIdle();
    }

    static class ViewHolder {
        TextView tvName;
    }


    public void setOnAutoScrollListener(OnAutoScrollListener onAutoScrollListener) {
        this.onAutoScrollListener = onAutoScrollListener;
    }


    public void setTextColor(int normalColor, int selectColor) {
        this.normalTextColor = normalColor;
        this.selectTextColor = selectColor;
    }

    /**
     * Spins so selectPosition ends in the middle slot. With 8 items, maxNum 5, nowFirstPosition %
     * 8 == 3 and selectPosition 6: realSelect = (6-2-3+8)%8 = 1, add = ((30-1)/8+1)*8 = 32, the
     * target is nowFirstPosition + 33, and with 100 px rows remainLength = 33 * 101 = 3333.
     */
    public void updateSelect(int selectPosition) {
        if(remainLength!=0){
            return;
        }
        int realSelect = ((selectPosition - (maxNum / 2)) - (nowFirstPosition % dataList.size()) + dataList.size()) % dataList.size();
        int add = ((MIN_SCROLL_NUM - realSelect) / dataList.size() + 1) * dataList.size();
        targetFirstPosition = nowFirstPosition + add + realSelect;
        remainLength = (add + realSelect) * (itemHeight + 1);
        startScrollStep();
    }
}
