/*
 * A bottom-anchored dialog shows share targets in a four-column grid. On a tap, it passes a filled
 * ShareResult to the InteractiveClassUI.OnShareListener given at construction. The target list is
 * read from that listener once, in onCreate. The report item and link must be set through
 * setExpReportItem and setCurrLinkUrl before the user taps, because the click handler reads both.
 * The context has to be an ExpressionReportingAvtivity, since onCreate casts it to get the layout
 * inflater. destory() detaches the item-click support and drops the listener, after which taps do
 * nothing.
 */
package com.baijiayun.groupclassui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.expression.ExpressionReportingAvtivity;
import com.baijiayun.groupclassui.expression.ShareResult;
import com.baijiayun.groupclassui.model.ShareExpReportListModel;
import com.baijiayun.groupclassui.util.ShareGroupClassModel;
import com.baijiayun.livecore.utils.LPRecyclerItemClickSupport;

import java.util.ArrayList;

//分享列表
public class ShareDialog extends Dialog {

    private InteractiveClassUI.OnShareListener mOnShareListener;
    // 宽度, 单位像素
    private int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private View localView;
    private Context context;
    private TextView mTvGcCancle;
    private RecyclerView mRlvShapeList;
    private ShareDialogAdapter mShareDialogAdapter;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private ShareExpReportListModel.ExpReportListItem mExpReportListItem;
    private String mUrl;

    /**
     * Holds the share targets from the listener. It stays null if no listener was given, which the
     * adapter treats as an empty list.
     */
    private ArrayList<? extends ShareGroupClassModel> mlist;


    public ShareDialog(Context context, InteractiveClassUI.OnShareListener onShareListener) {
        super(context);
        this.context = context;
        mOnShareListener = onShareListener;
    }

    private void initListener() {

        mTvGcCancle.setOnClickListener(v -> dismiss());

        LPRecyclerItemClickSupport.addTo(mRlvShapeList)
                .setOnItemClickListener(new LPRecyclerItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                        // Once destory() has cleared the listener, a tap neither shares nor
                        // dismisses.
                        if (mOnShareListener == null) {
                            return;
                        }

                        ShareResult shareResult = new ShareResult();
                        // position indexes mlist directly, the same list the adapter binds from.
                        shareResult.type = mlist.get(position).getShareType();
                        // Title and content get the same text, built from the report owner's
                        // userName. imgUrl comes from that item's expUrl, and link comes from
                        // setCurrLinkUrl.
                        String dataStr = "重磅! \"" + mExpReportListItem.userName + "\"" + "表情报告来袭";
                        shareResult.title = dataStr;
                        shareResult.content = dataStr;
                        shareResult.imgUrl = mExpReportListItem.expUrl;
                        shareResult.link = mUrl;
                        mOnShareListener.onShareClicked(context, shareResult);

                        ShareDialog.this.dismiss();

                    }
                });
    }

    private void initView() {
        mRlvShapeList = (RecyclerView) findViewById(R.id.rlv_shape_list);
        mTvGcCancle = (TextView) findViewById(R.id.tv_gc_cancle);

        // Four targets per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);

        mRlvShapeList.setLayoutManager(gridLayoutManager);

        // onCreate builds the adapter before calling here, so the adapter attached is never null.
        mRlvShapeList.setAdapter(mShareDialogAdapter);
    }

    /**
     * Detaches the item-click support and clears the listener, but does not close the dialog.
     */
    public void destory() {
        if (mRlvShapeList != null) {
            LPRecyclerItemClickSupport.removeFrom(mRlvShapeList);
        }
        mOnShareListener = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own shape show at the bottom
        // edge.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.share_animation_group_class);

        LayoutInflater localLayoutInflater = ((ExpressionReportingAvtivity) context).getLayoutInflater();
        this.localView = localLayoutInflater.inflate(R.layout.dialog_share_group_class, null);

        setContentView(localView);

        // Applied after setContentView with the stored size, so a setLayout call made before the
        // dialog was created still takes effect.
        getWindow().setLayout(this.mWidth, this.mHeight);

        if (mOnShareListener != null) {
            mlist = mOnShareListener.getShareList();
        }
        mShareDialogAdapter = new ShareDialogAdapter();

        initView();
        initListener();

    }

    /**
     * 设置当前分享的表情链接
     */
    public ShareDialog setCurrLinkUrl(String url) {
        this.mUrl = url;
        return this;
    }

    /**
     * 设置分享表情包
     */
    public ShareDialog setExpReportItem(ShareExpReportListModel.ExpReportListItem item) {
        this.mExpReportListItem = item;
        return this;
    }


    /**
     * Stores the size for onCreate and also applies it to the window at once.
     */
    public void setLayout(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        getWindow().setLayout(width, height);
    }

    private class ShareDialogAdapter extends RecyclerView.Adapter<ShareViewHolder> {

        @Override
        public int getItemCount() {
            // Zero rows while mlist is null.
            return mlist == null ? 0 : mlist.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {
            ShareGroupClassModel model = mlist.get(position);
            holder.mIvShareItemIcon.setImageResource(model.getShareIconRes());
            holder.mTvShareItemTitle.setText(model.getShareIconText());
        }

        @NonNull
        @Override
        public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.bjy_group_item_dialog_share, parent, false);
            return new ShareViewHolder(inflate);
        }


    }

    private class ShareViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIvShareItemIcon;
        private TextView mTvShareItemTitle;

        public ShareViewHolder(@NonNull View itemView) {
            super(itemView);

            mIvShareItemIcon = (ImageView) itemView.findViewById(R.id.iv_share_item_icon);
            mTvShareItemTitle = (TextView) itemView.findViewById(R.id.tv_share_item_title);
        }
    }
}
