package com.nj.baijiayun.refresh.smartrv;

/**
 * A RefreshControl over a refresh layout view.
 */
public interface RefreshLayoutControl extends RefreshControl {
}
