/*
 * Lists the users not yet placed in a group, each row showing a circle-cropped avatar and a masked
 * name. Touches on each row go through a GestureDetector built in convert. A single tap toggles
 * the user in selectedUsers and sends the listener a copy of the whole selection. A long press
 * reports the row, its index in the data and the press coordinates. The selection is kept in the
 * adapter across rebinds until clearSelectState.
 */
package com.baijiayun.groupclassui.window.group;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.BaseRecyclerAdapter;
import com.baijiayun.groupclassui.base.BaseViewHolder;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.utils.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The users not in a group yet: a tap selects or unselects one (the selection goes to the
 * listener), a long press starts dragging one into a group.
 */
public class UngroupUserAdapter extends BaseRecyclerAdapter<IUserModel> {
    /**
     * Membership uses the models' equals, through contains and remove. The list outlives row
     * binding, so convert can restore each row's highlight from it.
     */
    private final List<IUserModel> selectedUsers = new ArrayList<>();
    private OnUserEventListener onUserEventListener;

    public UngroupUserAdapter(Context context) {
        super(context, new ArrayList<>(), R.layout.item_group_window_user);
    }

    public void setOnUserEventListener(OnUserEventListener onUserEventListener) {
        this.onUserEventListener = onUserEventListener;
    }

    /**
     * Empties the selection and rebinds all rows, so every highlight clears. The listener is not
     * told.
     */
    public void clearSelectState() {
        selectedUsers.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, IUserModel item) {
        ImageView head = helper.getView(R.id.item_group_window_iv_head);
        // Loads through the application context, so the image request is not tied to an activity's
        // lifecycle.
        Glide.with(mContext.getApplicationContext()).load(item.getAvatar()).apply(RequestOptions.circleCropTransform()).into(head);
        helper.setText(R.id.item_group_window_tv_name, CommonUtils.getEncodePhoneNumber(item.getName()));
        View row = helper.getRootView();
        // Rows are recycled, so the highlight is set on every bind; otherwise a reused row would
        // keep the previous user's state.
        row.setSelected(selectedUsers.contains(item));
        // A new detector on each bind captures this item and row. Setting it as the touch listener
        // below replaces the one left by the row's previous user.
        GestureDetector detector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to see the tap and the long
                // press.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (selectedUsers.contains(item)) selectedUsers.remove(item);
                else selectedUsers.add(item);
                row.setSelected(selectedUsers.contains(item));
                // The listener gets a copy, so changes it makes to the list do not affect the
                // selection kept here.
                if (onUserEventListener != null) onUserEventListener.onUserSelected(new ArrayList<>(selectedUsers));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The index is looked up at press time because the data may have changed since
                // binding. It is -1 if the item is gone, and then nothing is reported.
                int position = getData().indexOf(item);
                if (onUserEventListener != null && position >= 0) {
                    // getX/getY are the row's place in its parent, while the raw values are screen
                    // coordinates of the press.
                    onUserEventListener.onUserLongClick(row, position, row.getX(), row.getY(), e.getRawX(), e.getRawY());
                }
            }
        });
        row.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    @Override
    protected boolean isEnableListener() {
        // The rows handle their own gestures in convert, so this returns false.
        return false;
    }

    public interface OnUserEventListener {
        void onUserLongClick(View view, int position, float x, float y, float rawX, float rawY);

        void onUserSelected(List<IUserModel> userModels);
    }
}
