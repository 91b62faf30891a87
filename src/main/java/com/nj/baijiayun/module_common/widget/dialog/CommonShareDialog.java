/*
 * Dialog holding a four-column grid of share targets. The dialog creates the adapter and fills it
 * from getShareItems. The click listener given to the dialog is wrapped so that the sheet closes
 * before the caller sees the chosen item.
 */
package com.nj.baijiayun.module_common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_common.constant.ShareType;

import java.util.ArrayList;
import java.util.List;

/**
 * The share sheet: a grid of the share targets; a tap goes to the listener and closes the sheet.
 */
public class CommonShareDialog extends Dialog {
    private final CommonBottomDialogAdapter adapter;

    public interface OnShareItemClickListener {
        void onItemClick(int position, View view, ShareItem item);
    }

    /**
     * Immutable pair of the label shown in the grid and the ShareType passed back on a tap.
     */
    public static class ShareItem {
        private final String name;
        private final ShareType shareType;

        public ShareItem(String name, ShareType shareType) {
            this.name = name;
            this.shareType = shareType;
        }

        public String getName() {
            return name;
        }

        public ShareType getShareType() {
            return shareType;
        }
    }

    /**
     * The targets in their order; the share-as-image entry comes last.
     */
    public static List<ShareItem> getShareItems() {
        // A new list is built on each call, so callers may change it freely.
        List<ShareItem> items = new ArrayList<>();
        items.add(new ShareItem("微信", ShareType.WECHAT));
        items.add(new ShareItem("朋友圈", ShareType.WECHAT_CIRCLE));
        items.add(new ShareItem("QQ", ShareType.QQ));
        items.add(new ShareItem("QQ空间", ShareType.QZONE));
        items.add(new ShareItem("分享图片", ShareType.IMG));
        return items;
    }

    public CommonShareDialog(Context context) {
        super(context);
        adapter = new CommonBottomDialogAdapter(context);
        adapter.setItems(getShareItems());
        RecyclerView recyclerView = new RecyclerView(context);
        // With four columns, the five targets fill one row of four and put the image entry alone
        // on a second row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        // Replaces any earlier listener; the sheet is dismissed first, then the caller's listener
        // runs with the tapped position, view and item.
        adapter.setOnItemClickListener((position, view, item) -> {
            dismiss();
            listener.onItemClick(position, view, item);
        });
    }

    public static class CommonBottomDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        private final List<ShareItem> items = new ArrayList<>();
        private OnShareItemClickListener listener;

        public CommonBottomDialogAdapter(Context context) {
            this.context = context;
        }

        public void setItems(List<ShareItem> items) {
            // Copies into its own list, so later changes to the caller's list do not reach the
            // grid.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnShareItemClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(context);
            // 16dp of padding converted to pixels, e.g. 32 at density 2.0.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ShareItem item = items.get(position);
            ((TextView) holder.itemView).setText(item.getName());
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time and can be RecyclerView.NO_POSITION if the row
                // is being removed; the item is the one bound to this row.
                if (listener != null) listener.onItemClick(holder.getAdapterPosition(), v, item);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
