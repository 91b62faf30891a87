/*
 * The lifecycle shared by presenters: a router is set, then subscribe starts listening, and
 * destroy ends it.
 */
package com.baijiayun.groupclassui.base;

import com.baijiayun.groupclassui.global.IRouter;

/**
 * A window's presenter: gets the room's router, subscribes to it, and lets go on destroy.
 */
public interface BasePresenter {
    void setRouter(IRouter router);

    void subscribe();

    void destroy();
}
