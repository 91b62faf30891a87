/*
 * Binds a list of SbbStatusModel entries into RecyclerView rows that show each user's name plus a
 * check icon and a red dot chosen by the entry's status. The public isLoading flag switches the
 * view type of every position to a loading row with an indeterminate progress bar, and
 * onCreateViewHolder and onBindViewHolder branch on that type. setData only stores the list
 * reference, so callers refresh the adapter themselves after setting data or toggling isLoading.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.model.SbbStatusModel;

import java.util.List;

public class SbbCommitStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type 0 builds a status row and 1 a loading row; onCreateViewHolder maps each type to
     * its holder.
     */
    private static final int VIEW_TYPE_SBB = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    private List<SbbStatusModel> sbbStatusModelList;
    /**
     * Read per position in getItemViewType, so it applies to all rows at once and takes effect
     * only when rows are rebound.
     */
    public boolean isLoading;

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so setData must run before the RecyclerView
        // first asks for it; loading rows are counted the same as data rows.
        return sbbStatusModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isLoading ? VIEW_TYPE_LOADING : VIEW_TYPE_SBB;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions past the end of the list leave the holder unbound instead of throwing on get.
        if (position >= sbbStatusModelList.size()) {
            return;
        }
        if (holder instanceof SbbCommitStatusViewHolder) {
            SbbCommitStatusViewHolder sbbCommitStatusViewHolder = (SbbCommitStatusViewHolder) holder;
            SbbStatusModel sbbStatusModel = sbbStatusModelList.get(position);
            // NORMAL hides both icons, COMMIT shows the check and the red dot, and READ shows the
            // check only.
            switch (sbbStatusModel.sbbStatus) {
                case NORMAL:
                    sbbCommitStatusViewHolder.checkIv.setVisibility(View.GONE);
                    sbbCommitStatusViewHolder.redDotIv.setVisibility(View.GONE);
                    break;
                case COMMIT:
                    sbbCommitStatusViewHolder.checkIv.setVisibility(View.VISIBLE);
                    sbbCommitStatusViewHolder.redDotIv.setVisibility(View.VISIBLE);
                    break;
                case READ:
                    sbbCommitStatusViewHolder.checkIv.setVisibility(View.VISIBLE);
                    sbbCommitStatusViewHolder.redDotIv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            ((SbbCommitStatusViewHolder) holder).commitStudentTv.setText(sbbStatusModelList.get(position).user.getName());
        } else {
            ((SbbLoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type inflates its own item layout.
        if (viewType == VIEW_TYPE_SBB) {
            return new SbbCommitStatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sbb_commit_status, null));
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_snippet_loadmore, parent, false);
            return new SbbLoadingViewHolder(view);
        }
        return null;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up on the next bind.
     */
    public void setData(List<SbbStatusModel> sbbStatusModelList) {
        this.sbbStatusModelList = sbbStatusModelList;
    }

    /**
     * Caches the check icon, name text and red dot that onBindViewHolder toggles.
     */
    class SbbCommitStatusViewHolder extends RecyclerView.ViewHolder {
        ImageView checkIv;
        TextView commitStudentTv;
        ImageView redDotIv;

        public SbbCommitStatusViewHolder(@NonNull View itemView) {
            super(itemView);
            checkIv = itemView.findViewById(R.id.sbb_commit_item_check_iv);
            commitStudentTv = itemView.findViewById(R.id.sbb_commit_student_name);
            redDotIv = itemView.findViewById(R.id.sbb_red_dot);
        }
    }

    /**
     * Holds the progress bar that onBindViewHolder switches to indeterminate mode.
     */
    class SbbLoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        public SbbLoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.item_online_user_progress);
        }
    }
}
