/*
 * Turns batches of whiteboard shape messages from the room server into listener calls. Each batch
 * is sorted into add, append, update and delete lists plus an optional clear-all, which are then
 * dispatched in a fixed order. Mock clear-cache events from the global view model also reach the
 * listener on the main thread, as a delete-all. start opens both subscriptions, destroy disposes
 * them, and requestPageAllShape asks the server for one page's shapes.
 */
package com.baijiayun.playback.viewmodel.impl;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.text.TextUtils;

import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomShapeListModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.util.LPRxUtils;
import com.baijiayun.playback.viewmodel.ShapeVM;
import com.baijiayun.videoplayer.log.BJLog;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShapeVMImpl extends BaseViewModel2 implements ShapeVM {
    private Disposable shapeListSubscription, mockClearSubscription;
    private LPShapeReceiverListener shapeReceiverListener;

    public ShapeVMImpl(LPSDKContext context, LPShapeReceiverListener shapeReceiverListener) {
        super(context);
        this.shapeReceiverListener = shapeReceiverListener;
    }

    private void onMockClearCache(final LPMockClearCacheModel mockClearCacheModel) {
        // The listener is used without a null check, so one must be supplied at construction.
        shapeReceiverListener.deleteAllShape(mockClearCacheModel);
    }

    private void handleShapeMessages(List<LPResRoomShapeListModel> shapeMsgList) {
        // The lists are local, so nothing carries over from one batch to the next.
        List<LPResRoomShapeListModel> shapeAddList = new ArrayList<>();
        List<LPResRoomShapeListModel> shapeAppendList = new ArrayList<>();
        List<LPResRoomShapeListModel> shapeDelList = new ArrayList<>();
        List<LPResRoomShapeListModel> shapeUpdateList = new ArrayList<>();
        LPResRoomShapeListModel shapeClearResModel = null;
        for (LPResRoomShapeListModel shapeMsg : shapeMsgList) {
            switch (shapeMsg.getMessageType()) {
                case "shape_add":
                    // A new add discards every append gathered so far in this batch, including
                    // appends for other shapes.
                    shapeAppendList.clear();
                    shapeAddList.add(shapeMsg);
                    BJLog.d("SAEngine2", "shapeAdd: " + shapeMsg.shape.id + "," + shapeMsg.shape.number);
                    break;
                case "shape_append":
                    shapeAppendList.add(shapeMsg);
                    break;
                case "shape_all_res":
                    // A full-page response can land in both the add and append lists, or in
                    // neither if both of its lists are empty.
                    if (shapeMsg.shapeList != null && shapeMsg.shapeList.size() > 0)
                        shapeAddList.add(shapeMsg);
                    if (shapeMsg.shapeAppendList != null && shapeMsg.shapeAppendList.size() > 0)
                        shapeAppendList.add(shapeMsg);
                    break;
                case "shape_del":
                    // A delete with an empty shapeId clears the whole board. It drops everything
                    // gathered before it in the batch, and deleteAllShape is issued before all
                    // other lists.
                    if (TextUtils.isEmpty(shapeMsg.shapeId)) {
                        shapeAddList.clear();
                        shapeDelList.clear();
                        shapeUpdateList.clear();
                        shapeAppendList.clear();
                        // Example: the batch [add A, del with empty id, add B] sends
                        // deleteAllShape and then addShape([B]).
                        shapeClearResModel = shapeMsg;
                    } else {
                        // Pending adds and updates are dropped only when they equal this delete
                        // message; pending appends are matched by their shape instead.
                        shapeAddList.remove(shapeMsg);
                        Iterator<LPResRoomShapeListModel> iterator;
                        iterator = shapeAppendList.iterator();
                        while (iterator.hasNext()) {
                            LPResRoomShapeListModel temp = iterator.next();
                            if (temp.shape.equals(shapeMsg.shape)) iterator.remove();
                        }
                        shapeUpdateList.remove(shapeMsg);
                        shapeDelList.add(shapeMsg);
                    }
                    BJLog.d("SAEngine2", "shapeDel removeId:" + shapeMsg.shapeId);
                    break;
                case "shape_update":
                    if (shapeMsg.shapeList != null && shapeMsg.shapeList.size() > 0)
                        shapeUpdateList.add(shapeMsg);
                    break;
                case "shape_laser":
                    // Every laser message is given the same fixed id and number before joining the
                    // add list.
                    shapeMsg.shape.id = "laser";
                    shapeMsg.shape.number = "laser_shape";
                    shapeAddList.add(shapeMsg);
                    break;
                default:
                    break;
            }
        }
        // Dispatch order is clear all, then append, add, update, delete.
        if (shapeClearResModel != null) {
            shapeReceiverListener.deleteAllShape(shapeClearResModel);
        }
        if (!shapeAppendList.isEmpty()) {
            shapeReceiverListener.appendShape(shapeAppendList);
        }
        if (!shapeAddList.isEmpty()) {
            shapeReceiverListener.addShape(shapeAddList);
        }
        if (!shapeUpdateList.isEmpty()) {
            shapeReceiverListener.updateShape(shapeUpdateList);
        }
        if (!shapeDelList.isEmpty()) {
            shapeReceiverListener.deleteShape(shapeDelList);
        }
    }

    @Override
    public void start() {
        // No observeOn, so shape sorting and listener calls run on the room server's emitting
        // thread, while the clear-cache calls below run on the main thread.
        shapeListSubscription = getContext()
                .getRoomServer()
                .getObservableOfShapeList()
                .subscribe(this::handleShapeMessages);

        mockClearSubscription = getContext()
                .getGlobalVM()
                .getMockClearCacheObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMockClearCache);
    }

    @Override
    public void destroy() {
        LPRxUtils.dispose(mockClearSubscription);
        LPRxUtils.dispose(shapeListSubscription);
    }

    @Override
    public void requestPageAllShape(String docId, int pageId) {
        getContext().getRoomServer().requestShapeAll(docId, pageId);
    }
}
