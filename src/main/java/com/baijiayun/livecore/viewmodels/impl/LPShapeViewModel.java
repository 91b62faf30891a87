/*
 * Relays whiteboard shape traffic between the room server and registered receiver listeners. On
 * construction it subscribes to the room's add, delete, full-page, update, laser and append
 * streams. Each message is handled on the Android main thread and fanned out to every receiver.
 * Messages whose type starts with "s_" get the same prefix added to their docId, so receivers can
 * keep those documents apart. The request methods go the other way: they stamp the current user's
 * name on new shapes and forward them to the room server. destroy disposes all subscriptions and
 * the laser timer, and empties the receiver list.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.viewmodels.DocListVM;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LPShapeViewModel extends LPBaseViewModel implements ShapeVM {

    /**
     * Used only by the deprecated no-argument eraseAllShape to find the current document and page.
     */
    private DocListVM docListViewModel;
    /**
     * Every inbound shape event is sent to each listener here, in the order they were added.
     * Adding the same listener twice means it is called twice.
     */
    private List<ShapeVM.LPShapeReceiverListener> shapeReceivers = new ArrayList<>();
    /**
     * When set, laser messages go only to this listener and the timer that clears them is skipped.
     */
    private ShapeVM.LPShapeReceiverListener laserShapeListener;

    private Disposable wbShapeAllSubscription;
    private Disposable wbShapeUpdateSubscription;
    private Disposable wbShapeAppendSubscription;
    private Disposable wbShapeLaserSubscription;
    private Disposable wbShapeAddAndDelSubscription;
    /**
     * Clears the remote laser pointer after 3 seconds. It is replaced on every new laser message,
     * so the pointer disappears 3 seconds after the last one.
     */
    private Disposable laserTimer;

    public LPShapeViewModel(LPSDKContext lpSDKContext, DocListVM docListViewModel, LPShapeReceiverListener shapeReceiver) {
        super(lpSDKContext);
        // A null listener is skipped, so the list never holds null.
        if (shapeReceiver != null)
            shapeReceivers.add(shapeReceiver);
        this.docListViewModel = docListViewModel;
        // Subscriptions start during construction, so events can reach the initial receiver before
        // the caller holds the object.
        start();
    }

    private void addShapeUser(LPShapeModel shapeModel) {
        if (shapeModel == null) {
            return;
        }
        // Tags outgoing shapes with the current user's name. A null shape is left alone so the
        // request still goes out.
        shapeModel.userName = getLPSDKContext().getCurrentUser().name;
    }

    public void start() {
        // Both streams are cast up to LPResRoomModel so they can be merged into one subscription.
        // The message type then decides which cast back is valid.
        Flowable<LPResRoomModel> shapeDelRx = getLPSDKContext().getRoomServer().getObservableOfShapeDel()
                .map((LPResRoomShapeDelModel delModel) -> (LPResRoomModel) delModel);

        wbShapeAddAndDelSubscription = getLPSDKContext().getRoomServer().getObservableOfShapeAdd()
                .map((LPResRoomShapeSingleModel singleModel) -> (LPResRoomModel) singleModel)
                .mergeWith(shapeDelRx)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<LPResRoomModel>) lpResRoomModel -> {
                    // Adds and deletes arrive in either plain or "s_"-prefixed form. Other message
                    // types on the merged stream are ignored.
                    if ("shape_add".equals(lpResRoomModel.getMessageType()) || "s_shape_add".equals(lpResRoomModel.getMessageType())) {
                        LPResRoomShapeSingleModel shapeSingleModel = (LPResRoomShapeSingleModel) lpResRoomModel;
                        // With message type "s_shape_add" and docId "12", receivers see docId
                        // "s_12".
                        if (shapeSingleModel.getMessageType().startsWith("s_")) {
                            shapeSingleModel.docId = "s_" + shapeSingleModel.docId;
                        }
                        for (LPShapeReceiverListener receiver : shapeReceivers)
                            receiver.updateShapeInfo(shapeSingleModel);
                    } else if ("shape_del".equals(lpResRoomModel.getMessageType()) || "s_shape_del".equals(lpResRoomModel.getMessageType())) {
                        LPResRoomShapeDelModel delModel = (LPResRoomShapeDelModel) lpResRoomModel;
                        if (delModel.getMessageType().startsWith("s_")) {
                            delModel.docId = "s_" + delModel.docId;
                        }
                        // An empty or null shapeId means the whole page is cleared. eraseAllShape
                        // sends exactly that by setting shapeId to "".
                        if (TextUtils.isEmpty(delModel.shapeId)) {
                            for (LPShapeReceiverListener receiver : shapeReceivers)
                                receiver.deleteAllShape(delModel);
                        } else {
                            for (LPShapeReceiverListener receiver : shapeReceivers)
                                receiver.deleteShape(delModel);
                        }
                    }
                });

        // Full-page shape lists get the same "s_" docId prefixing before they are handed to
        // drawAllShape.
        wbShapeAllSubscription = getLPSDKContext().getRoomServer().getObservableOfShapeAll()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResRoomShapeAllModel -> {
                    if (lpResRoomShapeAllModel.getMessageType().startsWith("s_")) {
                        lpResRoomShapeAllModel.docId = "s_" + lpResRoomShapeAllModel.docId;
                    }
                    for (LPShapeReceiverListener receiver : shapeReceivers)
                        receiver.drawAllShape(lpResRoomShapeAllModel);
                });

        // 自己发出的更新只处理单个文字图形
        wbShapeUpdateSubscription = getLPSDKContext().getRoomServer().getObservableOfShapeUpdate()
                .filter((Predicate<LPResRoomShapeMultipleModel>) lpResRoomShapeUpdateModel -> !((LPResRoomModel) lpResRoomShapeUpdateModel).userId.equals(getLPSDKContext().getCurrentUser().getUserId())
                        || (lpResRoomShapeUpdateModel.shapeList != null
                        && lpResRoomShapeUpdateModel.shapeList.size() == 1
                        && lpResRoomShapeUpdateModel.shapeList.get(0).name == LPConstants.ShapeType.Text)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<LPResRoomShapeMultipleModel>) lpResRoomShapeUpdateModel -> {
                    // Messages arriving here come from other users, or from this user with exactly
                    // one Text shape. For example, this user's own update of two shapes, or of one
                    // Doodle, is dropped by the filter.
                    if (lpResRoomShapeUpdateModel.getMessageType().startsWith("s_")) {
                        lpResRoomShapeUpdateModel.docId = "s_" + lpResRoomShapeUpdateModel.docId;
                    }
                    // Updates with no shapes are dropped after the docId has been rewritten, so no
                    // receiver is called for them.
                    if (lpResRoomShapeUpdateModel.shapeList == null
                            || lpResRoomShapeUpdateModel.shapeList.size() <= 0) {
                        return;
                    }
                    for (LPShapeReceiverListener receiver : shapeReceivers) {
                        receiver.updateShape(lpResRoomShapeUpdateModel);
                    }
                });

        wbShapeLaserSubscription = getLPSDKContext().getRoomServer().getObservableOfShapeLaser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<LPResRoomShapeSingleModel>) laserModel -> {
                    if (laserModel.getMessageType().startsWith("s_")) {
                        laserModel.docId = "s_" + laserModel.docId;
                    }
                    // The user's own laser is not echoed back. The check runs after the docId
                    // rewrite, so that rewrite happens even for dropped messages.
                    if (getLPSDKContext().getCurrentUser().getUserId().equals(((LPResRoomModel) laserModel).userId)) {
                        return;
                    }
                    // The incoming shape is changed in place: its fixed id "laser" lets the later
                    // delete with shapeId "laser" remove it. A Doodle is redrawn as the Mouse
                    // type.
                    LPShapeModel lpShapeModel = laserModel.shape;
                    lpShapeModel.id = "laser";
                    lpShapeModel.number = "laser_shape";
                    if (lpShapeModel.name == LPConstants.ShapeType.Doodle) {
                        lpShapeModel.name = LPConstants.ShapeType.Mouse;
                    }
                    if (laserShapeListener != null) {
                        laserShapeListener.updateShapeInfo(laserModel);
                        return;
                    }
                    // Cancels any pending clear, so a steady stream of laser messages keeps the
                    // pointer visible.
                    LPRxUtils.dispose(laserTimer);
                    final String docId = laserModel.docId;
                    final int page = laserModel.page;
                    // docId and page are copied into final locals because the timer lambda runs
                    // later and needs the values of this message.
                    laserTimer = Observable.timer(3, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                LPResRoomShapeDelModel delModel = new LPResRoomShapeDelModel();
                                delModel.docId = docId;
                                delModel.page = page;
                                delModel.shapeId = "laser";
                                for (LPShapeReceiverListener receiver : shapeReceivers)
                                    receiver.deleteShape(delModel);
                            });
                    // The laser shape is delivered as a one-item multi-shape update, not through
                    // updateShapeInfo, when no laser listener is set.
                    LPResRoomShapeMultipleModel multiShapesModel = new LPResRoomShapeMultipleModel();
                    multiShapesModel.docId = laserModel.docId;
                    multiShapesModel.page = laserModel.page;
                    multiShapesModel.shapeList = new ArrayList<>();
                    multiShapesModel.shapeList.add(laserModel.shape);
                    for (LPShapeReceiverListener receiver : shapeReceivers)
                        receiver.updateShape(multiShapesModel);
                });

        // Appended shape data gets the "s_" docId prefix and is then passed to appendShape.
        wbShapeAppendSubscription = getLPSDKContext().getRoomServer().getObservableOfShapeAppend()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<LPResRoomShapeSingleModel>) lpResRoomShapeSingleModel -> {
                    if (lpResRoomShapeSingleModel.getMessageType().startsWith("s_")) {
                        lpResRoomShapeSingleModel.docId = "s_" + lpResRoomShapeSingleModel.docId;
                    }
                    for (LPShapeReceiverListener receiver : shapeReceivers)
                        receiver.appendShape(lpResRoomShapeSingleModel);
                });
    }

    @Override
    public void destroy() {
        // Each stream subscription is disposed, and the pending laser timer is cancelled, so no
        // clear fires after destroy.
        LPRxUtils.dispose(wbShapeAllSubscription);
        LPRxUtils.dispose(wbShapeUpdateSubscription);
        LPRxUtils.dispose(wbShapeAppendSubscription);
        LPRxUtils.dispose(wbShapeLaserSubscription);
        LPRxUtils.dispose(wbShapeAddAndDelSubscription);

        LPRxUtils.dispose(laserTimer);

        // Listeners are dropped. laserShapeListener is not in this list and is left as it is.
        shapeReceivers.clear();
    }

    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel shapeSingleModel, int duration) {
        // Only adds and appends are stamped with the user's name. Update, laser and delete
        // requests are forwarded unchanged.
        addShapeUser(shapeSingleModel.shape);
        getLPSDKContext().getRoomServer().requestShapeAdd(shapeSingleModel, duration);
    }

    @Override
    public void requestShapeAppend(LPResRoomShapeSingleModel shapeSingleModel) {
        addShapeUser(shapeSingleModel.shape);
        getLPSDKContext().getRoomServer().requestShapeAppendAdd(shapeSingleModel);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeSingleModel shapeSingleModel) {
        getLPSDKContext().getRoomServer().requestShapeUpdate(shapeSingleModel);
    }

    @Override
    public void requestShapeLaserUpdate(LPResRoomShapeSingleModel shapeSingleModel) {
        getLPSDKContext().getRoomServer().requestShapeLaserUpdate(shapeSingleModel);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeMultipleModel shapeMultipleModel) {
        getLPSDKContext().getRoomServer().requestShapeUpdate(shapeMultipleModel);
    }

    @Override
    public void requestPageAllShape(String slideId, int pageIndex) {
        getLPSDKContext().getRoomServer().requestShapeAll(slideId, pageIndex);
    }

    @Override
    @Deprecated
    public void eraseAllShape() {
        LPResRoomShapeDelModel lpResRoomShapeDelModel = new LPResRoomShapeDelModel();
        // Reads the current doc page from docListViewModel. It fails if that index is outside the
        // doc list.
        lpResRoomShapeDelModel.docId = docListViewModel.getDocList().get(docListViewModel.getDocPageIndex()).docId;
        lpResRoomShapeDelModel.page = docListViewModel.getDocList().get(docListViewModel.getDocPageIndex()).index;
        lpResRoomShapeDelModel.shapeId = "";
        getLPSDKContext().getRoomServer().requestShapeDel(lpResRoomShapeDelModel);
    }

    @Override
    public void eraseAllShape(LPResRoomShapeDelModel lpResRoomShapeDelModel, boolean forceUpdate) {
        // Overwrites any shapeId the caller set, so the request always clears the whole page given
        // by docId and page.
        lpResRoomShapeDelModel.shapeId = "";
        getLPSDKContext().getRoomServer().requestShapeDel(lpResRoomShapeDelModel, forceUpdate);
    }

    @Override
    public void eraseShape(LPResRoomShapeDelModel lpResRoomShapeDelModel, boolean isUpdate) {
        getLPSDKContext().getRoomServer().requestShapeDel(lpResRoomShapeDelModel, isUpdate);
    }

    public void addShapeReceiver(LPShapeReceiverListener shapeReceiver) {
        // Null listeners are ignored, so the fan-out loops never meet null.
        if (shapeReceivers != null && shapeReceiver != null)
            shapeReceivers.add(shapeReceiver);
    }

    public void removeShapeReceiver(LPShapeReceiverListener lpShapeReceiverListener) {
        if (shapeReceivers != null)
            shapeReceivers.remove(lpShapeReceiverListener);
    }

    public void setLaserShapeListener(LPShapeReceiverListener laserShapeListener) {
        // Removing it from the general list keeps laser events from reaching it twice. It also
        // stops it from receiving non-laser events.
        this.laserShapeListener = laserShapeListener;
        removeShapeReceiver(laserShapeListener);
    }

    /**
     * 获取涂鸦点编码类型
     */
    public int getDoodlePointsEncodeType() {
        // Value comes from the SDK's feature config. This class only passes it on.
        return getLPSDKContext().getFeatureConfig().getDoodlePointsEncodeType();
    }

    @Override
    @Deprecated
    public void eraseShapes(String slideId, int pageIndex, String shapeId) {
        // Deletes one shape by id on the given slide and page. An empty shapeId acts like
        // eraseAllShape.
        LPResRoomShapeDelModel resRoomShapeDelModel = new LPResRoomShapeDelModel();
        resRoomShapeDelModel.docId = slideId;
        resRoomShapeDelModel.page = pageIndex;
        resRoomShapeDelModel.shapeId = shapeId;
        getLPSDKContext().getRoomServer().requestShapeDel(resRoomShapeDelModel);
    }

    @Override
    @Deprecated
    public void eraseAllShape(String slideId, int pageIndex) {
        LPResRoomShapeDelModel delModel = new LPResRoomShapeDelModel();
        delModel.docId = slideId;
        delModel.page = pageIndex;
        // The empty shapeId makes this a clear-page request. On the receiving side it leads to
        // deleteAllShape.
        delModel.shapeId = "";
        getLPSDKContext().getRoomServer().requestShapeDel(delModel);
    }

    @Override
    public void requestPageAllShape(String docId, int docPage, String extra, boolean isUpdate) {
        getLPSDKContext().getRoomServer().requestShapeAll(docId, docPage, extra, isUpdate);
    }

    @Override
    public void requestShapeLaserUpdate(LPResRoomShapeSingleModel shapeSingleModel, boolean isUpdate) {
        getLPSDKContext().getRoomServer().requestShapeLaserUpdate(shapeSingleModel,isUpdate);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeSingleModel shapeSingleModel, boolean isUpdate) {
        getLPSDKContext().getRoomServer().requestShapeUpdate(shapeSingleModel, isUpdate);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeMultipleModel shapeMultipleModel, boolean isUpdate) {
        getLPSDKContext().getRoomServer().requestShapeUpdate(shapeMultipleModel, isUpdate);
    }

    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel shapeSingleModel, int duration, boolean isUpdate) {
        addShapeUser(shapeSingleModel.shape);
        getLPSDKContext().getRoomServer().requestShapeAdd(shapeSingleModel, duration, isUpdate);
    }

    @Override
    public void requestShapeAppend(LPResRoomShapeSingleModel shapeSingleModel, boolean isUpdate) {
        addShapeUser(shapeSingleModel.shape);
        getLPSDKContext().getRoomServer().requestShapeAppendAdd(shapeSingleModel, isUpdate);
    }
}
