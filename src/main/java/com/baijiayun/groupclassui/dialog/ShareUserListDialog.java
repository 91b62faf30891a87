/*
 * A bottom-anchored dialog lists one entry per user from the expression-report map, with the
 * current user's row highlighted, and lets the viewer switch to another user's report. setAllUser
 * flattens the map into the adapter's list, and setCurrUserItem marks the current entry. Both
 * write straight into the adapter, which exists from construction, so they work before the dialog
 * is first shown. show() refreshes the rows, and a tap on a different user calls
 * OnShareUserLoadListener.onLoad with that user's number. Every tap closes the dialog. The context
 * must be an ExpressionReportingAvtivity.
 */
package com.baijiayun.groupclassui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.expression.ExpressionReportingAvtivity;
import com.baijiayun.groupclassui.model.ShareExpReportListModel;
import com.baijiayun.livecore.utils.LPRecyclerItemClickSupport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

//转发列表
public class ShareUserListDialog extends Dialog {

    // 宽度, 单位像素
    private int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    private OnShareUserLoadListener mOnShareUserLoadListener;
    private Context mContext;
    private View localView;
    private ImageView mIvGcUserListCancle;
    private RecyclerView mRlGcUserList;
    /**
     * Created in the constructor so the setters can fill it before onCreate runs.
     */
    private ShareListAdapter adapter;


    public ShareUserListDialog(Context context, OnShareUserLoadListener onShareUserLoadListener) {
        super(context);
        this.mContext = context;
        adapter = new ShareListAdapter();
        mOnShareUserLoadListener = onShareUserLoadListener;
    }

    private void initView() {
        mIvGcUserListCancle = (ImageView) findViewById(R.id.iv_gc_user_list_cancle);
        mRlGcUserList = (RecyclerView) findViewById(R.id.rl_gc_user_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        mRlGcUserList.setLayoutManager(linearLayoutManager);

        mRlGcUserList.setAdapter(adapter);

        mIvGcUserListCancle.setOnClickListener(v -> dismiss());

        LPRecyclerItemClickSupport.addTo(mRlGcUserList)
                .setOnItemClickListener(new LPRecyclerItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                        // With no listener, or an empty list, the tap only closes the dialog.
                        if (adapter != null && adapter.getItemCount() > 0 && mOnShareUserLoadListener != null) {

                            // position comes straight from the click and indexes the same list the
                            // adapter binds.
                            ShareExpReportListModel.ExpReportListItem listItem = adapter.list.get(position);

                            // Tapping the user already shown skips the reload and just closes. The
                            // comparison needs setCurrUserItem to have been called first.
                            if (!listItem.userNumber.equals(adapter.mCurrReportItem.userNumber)) {
                                mOnShareUserLoadListener.onLoad(listItem.userNumber);
                            }
                            dismiss();
                        } else {
                            dismiss();
                        }


                    }
                });
    }

    /**
     * Only detaches the item-click support; the listener stays set.
     */
    public void destory() {
        if (mRlGcUserList != null) {
            LPRecyclerItemClickSupport.removeFrom(mRlGcUserList);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, while Android still allows window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.share_animation_group_class);
        // Casts the context, so this dialog must be created with an ExpressionReportingAvtivity.
        LayoutInflater localLayoutInflater = ((ExpressionReportingAvtivity) mContext).getLayoutInflater();
        this.localView = localLayoutInflater.inflate(R.layout.dialog_share_user_list_group_class, null);

        setContentView(localView);

        getWindow().setLayout(this.mWidth, this.mHeight);


        initView();
    }

    /**
     * 设置观看人员
     */
    public ShareUserListDialog setAllUser(ConcurrentHashMap<String, ShareExpReportListModel.ExpReportListItem[]> reportAllUserList) {

        // A null map leaves the list null, which the adapter counts as zero rows.
        if (reportAllUserList == null) {
            adapter.list = null;
        } else {

            ArrayList<ShareExpReportListModel.ExpReportListItem> expList = new ArrayList<>();

            // Iteration follows ConcurrentHashMap order, not insertion order, so row order is not
            // tied to when users were added.
            Iterator<Map.Entry<String, ShareExpReportListModel.ExpReportListItem[]>> iterator = reportAllUserList.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, ShareExpReportListModel.ExpReportListItem[]> entry = iterator.next();

                ShareExpReportListModel.ExpReportListItem[] itemArray = entry.getValue();

                // Only the first item of each user's array is listed, so every array needs at
                // least one element.
                expList.add(itemArray[0]);
            }
            // The new list is not announced to the adapter here; show() refreshes it.
            adapter.list = expList;
        }
        return this;
    }


    /**
     * 设置当前用户
     */
    public ShareUserListDialog setCurrUserItem(ShareExpReportListModel.ExpReportListItem currUserItem) {
        this.adapter.mCurrReportItem = currUserItem;
        return this;
    }

    /**
     * Stores the size for onCreate and applies it to the window right away.
     */
    public void setLayout(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        getWindow().setLayout(width, height);
    }


    @Override
    public void show() {
        super.show();

        // Rebinds after the window is shown, so the rows reflect the latest setAllUser and
        // setCurrUserItem values.
        adapter.notifyDataSetChanged();
    }


    private class ShareListAdapter extends RecyclerView.Adapter<ShareListViewHolder> {

        public ArrayList<ShareExpReportListModel.ExpReportListItem> list;
        public ShareExpReportListModel.ExpReportListItem mCurrReportItem;
        public int mSelectBackgroundColor;

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ShareListViewHolder holder, int position) {

            ShareExpReportListModel.ExpReportListItem item = list.get(position);

            // Rows match on userNumber. The current user's row gets a tinted background and a
            // visible state icon. Other rows get a white background, with the icon hidden but
            // still taking its space.
            if (item.userNumber.equals(mCurrReportItem.userNumber)) {

                holder.mRlGcItemUserList.setBackgroundColor(Color.parseColor("#FFF6FBFF"));
                holder.mIvGcItemUserListState.setVisibility(View.VISIBLE);
            } else {
                holder.mRlGcItemUserList.setBackgroundColor(Color.WHITE);
                holder.mIvGcItemUserListState.setVisibility(View.INVISIBLE);
            }

            holder.mTvGcItemUserListTitle.setText(item.userName);
        }

        @NonNull
        @Override
        public ShareListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            int itemLayoutId = R.layout.item_gc_share_user_list;

            View userListInflaterRoot = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);

            return new ShareListViewHolder(userListInflaterRoot);
        }


    }

    private class ShareListViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mRlGcItemUserList;
        private ImageView mIvGcItemUserListState;
        private TextView mTvGcItemUserListTitle;

        public ShareListViewHolder(@NonNull View itemView) {
            super(itemView);

            mRlGcItemUserList = (RelativeLayout) itemView.findViewById(R.id.rl_gc_item_user_list);
            mIvGcItemUserListState = (ImageView) itemView.findViewById(R.id.iv_gc_item_user_list_state);
            mTvGcItemUserListTitle = (TextView) itemView.findViewById(R.id.tv_gc_item_user_list_title);
        }
    }


    /**
     * Called from a row click with the tapped user's number, only when it differs from the current
     * user's.
     */
    public interface OnShareUserLoadListener {

        //当用户选择一个用户时的加载逻辑
        void onLoad(String userNumber);
    }
}
