/*
 * Pairs a toolbar view, which adds no methods to BaseView, with a presenter that has one call per
 * toolbar action. The actions run from opening the document, teaching-aid and group managers to
 * switching whiteboard modes, erasing, and sending an image file path as a shape. The contract is
 * package-private, so only this package uses it.
 */
package com.baijiayun.groupclassui.window.toolbar;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.base.BaseView;

import java.util.List;

/**
 * Contract of the whiteboard toolbar: the view forwards the tool picked to the presenter, which
 * posts it to the room through the router.
 */
interface ToolbarContract {
    interface ToolbarView extends BaseView<BasePresenter> {
    }

    interface ToolbarPresenter extends BasePresenter {
        void documentManage();

        void teachingAid();

        void groupManage();

        void laserDrawMode();

        void wordEditMode();

        void lineDrawMode(List<Object> params);

        void graphDrawMode();

        void selectMode(boolean openByBox);

        void eraseShape();

        void sendImageShape(String path);
    }
}
