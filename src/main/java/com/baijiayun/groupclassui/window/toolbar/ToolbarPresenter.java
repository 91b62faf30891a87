/*
 * Turns toolbar actions into events published on router subjects: groupManage, lineDrawMode and
 * selectMode each push their argument to the subject for their EventKey, and the window's
 * subscriptions react to those events. setRouter must run before any of these calls, because it
 * supplies the router, creates the upload queue and calls subscribe. sendImageShape adds an image
 * model to that queue and then calls continueUploadQueue.
 */
package com.baijiayun.groupclassui.window.toolbar;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.model.UploadingImageModel;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class ToolbarPresenter implements ToolbarContract.ToolbarPresenter {

    private ToolbarContract.ToolbarView view;
    private IRouter iRouter;
    /**
     * Null until setRouter runs, so sendImageShape needs setRouter to have been called first.
     */
    private LinkedBlockingQueue<UploadingImageModel> uploadingImageQueue;

    ToolbarPresenter(ToolbarContract.ToolbarView view) {
        this.view = view;
    }

    @Override
    public void destroy() {
        iRouter = null;
    }

    @Override
    public void documentManage() {

    }

    @Override
    public void teachingAid() {

    }

    @Override
    public void groupManage() {
        // Publishes TRUE on GroupManageLayout so that a subscriber can show the group-management
        // layout.
        iRouter.getSubjectByKey(EventKey.GroupManageLayout).onNext(Boolean.TRUE);
    }

    @Override
    public void laserDrawMode() {

    }

    @Override
    public void wordEditMode() {

    }

    @Override
    public void lineDrawMode(List<Object> params) {
        iRouter.getSubjectByKey(EventKey.DrawLineModeEnable).onNext(params);
    }

    @Override
    public void graphDrawMode() {

    }

    @Override
    public void selectMode(boolean openByBox) {
        iRouter.getSubjectByKey(EventKey.SelectModeEnable).onNext(openByBox);
    }

    @Override
    public void eraseShape() {

    }

    @Override
    public void setRouter(IRouter iRouter) {
        this.iRouter = iRouter;
        // A new queue is created on each setRouter call, so any models still queued are dropped.
        uploadingImageQueue = new LinkedBlockingQueue<>();
        subscribe();
    }

    @Override
    public void sendImageShape(String path) {
        // Only the path is known here; the model's other two fields start as null.
        UploadingImageModel model = new UploadingImageModel(path, null, null);
        uploadingImageQueue.offer(model);
        continueUploadQueue();
    }

    private void continueUploadQueue() {

    }

    @Override
    public void subscribe() {

    }

}
