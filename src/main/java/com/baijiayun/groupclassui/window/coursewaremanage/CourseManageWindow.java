/*
 * Shows the courseware management window for a live room and turns its user actions into router
 * events or document-list requests. The router, lifecycle and room-status registration come from
 * the hosting context when it is a RouterListener. Room connection changes drive subscription: a
 * reconnect subscribes the presenter and the upload-path stream, and a disconnect tears both down
 * and drops the router. A reconnect that arrives before the content view is attached is held back
 * until attach. Opening a document appends a positioned view element to the router's list of shown
 * documents and sends the whole list as one update.
 */
package com.baijiayun.groupclassui.window.coursewaremanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.dialog.CommonDialog;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.groupclassui.window.IRoomStatusListener;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareContract;
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareView;
import com.baijiayun.liveuibase.widgets.courseware.CourseManagePresenter;
import com.baijiayun.liveuibase.widgets.courseware.ICourseWareViewListener;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class CourseManageWindow extends BaseCourseWareView implements LifecycleObserver, IRoomStatusListener {

    private IRouter iRouter;
    /**
     * Holds the upload-path subscription; it is cleared on every disconnect and on destroy, so
     * each reconnect adds a fresh one.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Lifecycle lifecycle;
    /**
     * Becomes true once the content view is attached; until then a reconnect is recorded rather
     * than acted on.
     */
    private AtomicBoolean isWindowInit;
    /**
     * Marks a reconnect seen before attach so the attach listener can replay it; a disconnect
     * resets it so a stale reconnect is not replayed.
     */
    private AtomicBoolean lateCallRoomStatusChange;
    /**
     * Counts documents opened since the shown-document list was last empty; playDoc turns it into
     * each new element's horizontal offset.
     */
    int nowDocPosIndex = 0;

    /**
     * Returning true marks every touch delivered to this listener as consumed, whatever the event.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * The router and presenter are fetched again only when unSubscribe has cleared the router; on
     * the first connect the router set in initChildData is still there, so the presenter
     * subscription made in onCreateView is reused.
     */
    private void subscribe() {
        if (context instanceof RouterListener && iRouter == null) {
            iRouter = ((RouterListener) context).getRouter();
            presenter.subscribe(iRouter.getLiveRoom());
        }
        // Only maps with exactly one entry reach onUpload; all others are dropped by the filter.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.UploadPPTPath).ofType(Map.class).filter(map -> map.size() == 1).subscribe(this::onUpload));
    }

    /**
     * Runs on disconnect and on destroy: the adapter is told the room is gone, the streams and
     * presenter are released, and the router is cleared so the next subscribe fetches it and
     * subscribes the presenter again.
     */
    private void unSubscribe() {
        courseWareAdapter.onRoomLoseConnect();
        compositeDisposable.clear();
        if (presenter != null) {
            presenter.unSubscribe();
        }
        if (iRouter != null) {
            iRouter = null;
        }
    }

    @Override
    protected LiveRoom getLiveRoom() {
        // Yields null between a disconnect and the next reconnect, because unSubscribe clears the
        // router.
        return iRouter == null ? null : iRouter.getLiveRoom();
    }

    @Override
    public View getView() {
        return contentView;
    }

    /**
     * Falls back to the context's router without storing it, so callers such as onClose still get
     * a router after a disconnect cleared the field.
     */
    private IRouter getRouter() {
        if (iRouter == null && context instanceof RouterListener) {
            return ((RouterListener) context).getRouter();
        }
        return iRouter;
    }

    /**
     * The two flags are created before the attach listener is added, because that listener and
     * onRoomStatusChange read them. Registering as a lifecycle observer is what makes onDestroy
     * run on ON_DESTROY.
     */
    @Override
    protected void initChildData() {
        isWindowInit = new AtomicBoolean(false);
        lateCallRoomStatusChange = new AtomicBoolean(false);
        if (context instanceof RouterListener) {
            this.iRouter = ((RouterListener) context).getRouter();
            this.lifecycle = ((RouterListener) context).getLifecycle();
            lifecycle.addObserver(this);
            ((RouterListener) context).addRoomStatusListener(this);
        }

        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                isWindowInit.set(true);

                // A reconnect that arrived before the view was attached is handled now
                if (lateCallRoomStatusChange.get()) {
                    // The recorded reconnect is replayed before the flag is cleared; isWindowInit
                    // is already true here, so the replay subscribes immediately.
                    onRoomStatusChange(true);
                    lateCallRoomStatusChange.set(false);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {

            }
        });
    }

    @Override
    protected ICourseWareViewListener initCourseWareViewListener() {
        // Most callbacks use the router field directly; onClose goes through getRouter so it still
        // works after a disconnect.
        return new ICourseWareViewListener() {
            @Override
            public void onClose() {
                getRouter().getSubjectByKey(EventKey.CoursewareManageEnable).onNext(false);
            }

            @Override
            public void onUploadFile(BaseUIConstant.UploadType type) {
                iRouter.getSubjectByKey(EventKey.OpenSystemFile).onNext(type);
            }

            @Override
            public void onPlayImg(LPUploadDocModel docModel) {
                iRouter.getSubjectByKey(EventKey.GraphBitmapEnable).onNext(docModel);
            }

            @Override
            public void onReminderMsg(String msg) {
                iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(msg);
            }

            @Override
            public void requestLoadNextPage(String pageKey) {
                iRouter.getLiveRoom().getDocListVM().requestNextPageHomework(pageKey);
            }

            @Override
            public void onUpdateAllowUploadHomework(boolean isAllow) {
                iRouter.getLiveRoom().getDocListVM().requestUpdateAllowUploadHomework(new LPAllowUploadHomeworkModel(isAllow));
            }

            @Override
            public void onDeleteDoc(String docId, boolean isPrivotDoc) {
                // When isPrivotDoc is false the user must confirm in a dialog first; otherwise
                // deletion is requested at once.
                if (!isPrivotDoc) {
                    new CommonDialog(context, CommonDialog.ChoiceMode.Double_Red)
                            .setMainDisplayText(context.getString(R.string.base_course_manage_delete_doc_reminder))
                            .setPositive(context.getString(R.string.base_course_manage_delete_confirm), (dialog, which) -> {
                                // The router is checked again at click time because a disconnect
                                // can clear it while the dialog is open.
                                if (iRouter != null) {
                                    iRouter.getLiveRoom().getDocListVM().deleteDocument(docId);
                                }
                            })
                            .setNegative(context.getString(R.string.base_cancel), null)
                            .show();
                } else {
                    iRouter.getLiveRoom().getDocListVM().deleteDocument(docId);
                }
            }

            @Override
            public void onDeleteHomework(String homeworkId) {
                new CommonDialog(context, CommonDialog.ChoiceMode.Double_Red)
                        .setMainDisplayText(context.getString(R.string.base_course_manage_delete_homework_reminder))
                        .setPositive(context.getString(R.string.base_course_manage_delete_confirm), (dialog, which) -> {
                            if (iRouter != null) {
                                // The deletion carries a homework user model built from the
                                // current user of the live room.
                                presenter.deleteHomework(homeworkId, LPUploadHomeworkUserModel.copyData(iRouter.getLiveRoom().getCurrentUser()));
                            }
                        })
                        .setNegative(context.getString(R.string.base_cancel), null)
                        .show();
            }

            @Override
            public void onDeleteCloudFile(LPCloudFileModel cloudFileModel) {
                new CommonDialog(context, CommonDialog.ChoiceMode.Double_Red)
                        .setMainDisplayText(context.getString(R.string.base_course_manage_delete_doc_reminder))
                        .setPositive(context.getString(R.string.base_course_manage_delete_confirm), (dialog, which) -> {
                            if (iRouter != null) {
                                iRouter.getLiveRoom().getCloudFileVM().deleteCloudFile(cloudFileModel.getFileId());
                            }
                        })
                        .setNegative(context.getString(R.string.base_cancel), null)
                        .show();
            }

            @Override
            public void onCancelTransfer(UploadDocModel uploadDocModel) {
                new CommonDialog(context, CommonDialog.ChoiceMode.Double_Red)
                        .setMainDisplayText(context.getString(R.string.base_course_manage_cancel_transfer_reminder))
                        .setPositive(context.getString(R.string.base_course_manage_delete_confirm), (dialog, which) -> {
                            // Cancelling a transfer goes through the presenter alone, so it does
                            // not depend on the router.
                            presenter.deleteTranslating(uploadDocModel);
                        })
                        .setNegative(context.getString(R.string.base_cancel), null)
                        .show();
            }

            @Override
            public void onRemindHomeworkSupport() {
                new CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                        .setMainDisplayText(context.getString(R.string.base_course_manage_homework_support_remind_text))
                        .setPositive(context.getString(R.string.base_has_know), null)
                        .setNegative(context.getString(R.string.base_do_not_remind), (dialog, which) -> {
                            // Only the negative button changes state; choosing it sets the
                            // reminder status to DoNotRemind.
                            homeworkRemindStatus = HomeworkRemindStatus.DoNotRemind;
                        })
                        .show();
            }
        };
    }

    @Override
    protected BaseCourseWareContract.BaseCourseWarePresenter initPresenter() {
        // The presenter is customised only to change how a document is opened: as a floating view
        // element added to the shown-document list.
        return new CourseManagePresenter(this) {
            @Override
            public void playDoc(LPDocListViewModel.DocModel documentModel) {
                LPDocViewUpdateModel lpDocViewUpdateModel = new LPDocViewUpdateModel();
                lpDocViewUpdateModel.docId = documentModel.docId;
                lpDocViewUpdateModel.action = "add";
                LPDocViewElementModel lpDocViewElementModel = new LPDocViewElementModel();
                lpDocViewElementModel.docId = documentModel.docId;
                lpDocViewElementModel.max = 0;
                lpDocViewElementModel.full = 0;
                // Width is a fixed fraction, and height is the document's height-to-width ratio
                // scaled by 0.66, both sent as strings.
                lpDocViewElementModel.width = "0.33";
                lpDocViewElementModel.height = String.valueOf(documentModel.height / documentModel.width  * 0.66f);
                // The router's list is copied into a new ArrayList, so appending below does not
                // alter the router's own list.
                List<LPDocViewElementModel> allShow = new ArrayList<>(iRouter.getListByKey(EventKey.AllDocViewList, LPDocViewElementModel.class));
                // With no document shown, the offset sequence starts again from the left edge.
                if (allShow.size() == 0) {
                    nowDocPosIndex = 0;
                }
                // Each newly opened document is shifted slightly to the right
                lpDocViewElementModel.x = String.valueOf(0.0125d * (nowDocPosIndex++));
                lpDocViewElementModel.y = String.valueOf(0);
                // When the document is already in the shown list, no update is sent.
                for (LPDocViewElementModel lpDocViewElementModel1 : allShow) {
                    if (documentModel.docId.equals(lpDocViewElementModel1.docId)) {
                        return;
                    }
                }
                allShow.add(lpDocViewElementModel);
                lpDocViewUpdateModel.all = allShow;
                // The update carries the whole shown list plus the new element, not just the
                // addition.
                iRouter.getLiveRoom().getDocListVM().requestDocViewUpdate(lpDocViewUpdateModel);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is subscribed once the view exists, using the router obtained in
        // initChildData.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        presenter.subscribe(iRouter.getLiveRoom());
        return view;
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        super.onDestroy();
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        lifecycle = null;
        presenter.destroy();
        unSubscribe();
    }

    @Override
    public boolean onRoomStatusChange(boolean isConnect) {
        if (isConnect) {
            if (isWindowInit.get()) {
                subscribe();
            } else {
                lateCallRoomStatusChange.set(true);
            }
        } else {
            unSubscribe();
            lateCallRoomStatusChange.set(false);
        }
        return true;
    }
}
