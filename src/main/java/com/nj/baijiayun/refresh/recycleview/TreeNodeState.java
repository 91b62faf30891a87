/*
 * Tracks a tree node's children and whether it is open. getDescendants flattens an open subtree
 * into the rows to show under the node, and it recurses only through children that are open.
 */
package com.nj.baijiayun.refresh.recycleview;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree node's place in a flat list: its children, whether it can open, and whether it is open.
 */
public class TreeNodeState {
    private final List<TreeItem> children = new ArrayList<>();
    private boolean expanded;

    public TreeNodeState(List<? extends TreeItem> children) {
        // The children are added to a list this object owns, so later changes to the passed list
        // aren't seen. Passing null gives a leaf node.
        if (children != null) this.children.addAll(children);
    }

    public List<TreeItem> getChildren() {
        return children;
    }

    public boolean isExpandable() {
        return !children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
    }

    public void collapse() {
        expanded = false;
    }

    /**
     * The rows shown under this node: its children, each followed by the rows of an open child.
     */
    public List<TreeItem> getDescendants() {
        List<TreeItem> rows = new ArrayList<>();
        for (TreeItem child : children) {
            rows.add(child);
            TreeNodeState state = child.getTreeItemAttr();
            // Example: children A and B, with A open and holding A1, give A, A1, B. A closed
            // child, or one without state, adds only itself.
            if (state != null && state.isExpanded()) rows.addAll(state.getDescendants());
        }
        return rows;
    }
}
