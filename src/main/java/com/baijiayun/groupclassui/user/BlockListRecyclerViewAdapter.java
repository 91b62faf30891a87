/*
 * RecyclerView adapter for the blacklist section. It keeps no list of its own: the item count and
 * each row are read from the presenter at bind time, so the fragment's notifyDataSetChanged is all
 * it needs to refresh. Each row shows a user name and a remove button that asks the presenter to
 * unblock that user by number.
 */
package com.baijiayun.groupclassui.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.livecore.models.LPUserModel;

public class BlockListRecyclerViewAdapter extends RecyclerView.Adapter<BlockListRecyclerViewAdapter.ViewHolder> {

    private OnlineUserPresenter presenter;
    private IUserContract listener;

    BlockListRecyclerViewAdapter(OnlineUserPresenter presenter, IUserContract listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return presenter.getBlockedUserListCount();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Blocked items must be LPUserModel instances for this cast.
        final LPUserModel currentUser = (LPUserModel) presenter.getBlockList(position);
        holder.userNameTv.setText(currentUser.getName());
        // The listener is rebound on every bind, so a recycled row always removes the user it
        // currently shows.
        holder.ivRemoveBlocklist.setOnClickListener(v -> presenter.removeBlockList(currentUser.number));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bjysc_item_kickout_user, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView userNameTv;
        ImageView ivRemoveBlocklist;
        ViewHolder(View view) {
            super(view);
            userNameTv = (TextView) view.findViewById(R.id.tv_user_name);
            ivRemoveBlocklist = (ImageView) view.findViewById(R.id.iv_remove_blocklist);
            // The remove icon is forced visible whatever the layout's default is.
            ivRemoveBlocklist.setVisibility(View.VISIBLE);
        }
    }
}
