/*
 * Tree node contract: its expand state plus its direct children.
 */
package com.nj.baijiayun.refresh.recycleview;

import java.util.List;

public interface TreeItem {

    TreeNodeState getTreeItemAttr();

    List<? extends TreeItem> getChilds();
}
