/*
 * Expands and collapses tree rows inside an adapter's flat item list by splicing children in after
 * their parent or removing descendants, then notifying the adapter. Each node's TreeNodeState
 * holds whether it is expandable and expanded and supplies its children and descendants.
 */
package com.nj.baijiayun.refresh.recycleview;

import java.util.List;

public class TreeNodeUtils {

    public static void expandAll(BaseRecyclerAdapter baseRecyclerAdapter) {
        // Walks from the end toward the start, so inserting children after an index never shifts
        // the indices still to be visited.
        for (int itemCount = baseRecyclerAdapter.getItemCount(); itemCount >= 0; itemCount--) {
            if ((baseRecyclerAdapter.getItem(itemCount) instanceof TreeItem) && ((TreeItem) baseRecyclerAdapter.getItem(itemCount)).getTreeItemAttr().isExpanded()) {
                List children = ((TreeItem) baseRecyclerAdapter.getItem(itemCount)).getTreeItemAttr().getChildren();
                if (children != null && children.size() > 0) {
                    // Children are inserted only for rows whose state already says expanded; the
                    // state itself is not changed here.
                    baseRecyclerAdapter.getItems().addAll(itemCount + 1, children);
                }
            }
        }
        // A single full refresh covers every insertion made by the loop.
        baseRecyclerAdapter.notifyDataSetChanged();
    }

    public static void toggleExpand(BaseRecyclerAdapter baseRecyclerAdapter, int i) {
        if (i >= 0) {
            // Negative positions are ignored; the row at i must be a TreeItem or the cast throws.
            TreeItem treeItem = (TreeItem) baseRecyclerAdapter.getItems().get(i);
            TreeNodeState treeItemAttr = treeItem.getTreeItemAttr();
            if (treeItemAttr != null && treeItemAttr.isExpandable()) {
                List children;
                if (treeItemAttr.isExpanded()) {
                    children = treeItemAttr.getDescendants();
                    // removeAll drops every list entry equal to any descendant, not only the block
                    // that follows i.
                    baseRecyclerAdapter.getItems().removeAll(children);
                    baseRecyclerAdapter.notifyItemRangeRemoved(i + 1, children.size());
                    // After removal, the row now at i + 1 is refreshed with the removed count as
                    // its payload.
                    baseRecyclerAdapter.notifyItemChanged(i + 1, Integer.valueOf(children.size()));
                    treeItemAttr.collapse();
                    return;
                }
                children = ((TreeItem) baseRecyclerAdapter.getItems().get(i)).getTreeItemAttr().getChildren();
                // Only direct children are spliced in, starting at i + 1; the expand step mirrors
                // the collapse step's notifications.
                baseRecyclerAdapter.getItems().addAll(i + 1, children);
                baseRecyclerAdapter.notifyItemRangeInserted(i + 1, children.size());
                baseRecyclerAdapter.notifyItemChanged(i + 1, Integer.valueOf(children.size()));
                treeItemAttr.expand();
            }
        }
    }
}
