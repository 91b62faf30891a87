/*
 * Keeps the live room's like count, gift totals and products for sale in observable holders, and
 * sends like, gift and shelf requests to the servers. The constructor calls start(), which creates
 * the send-gift subject, fetches the first product page and subscribes to room-server and global
 * broadcast streams, adding each subscription to compositeDisposable. Product pages arrive in
 * onSellProductsReceived and are merged into productMap, while shelf broadcasts set onShelf flags
 * through applyShelfUpdate. Shelf ids that arrive before their product has loaded wait in
 * pendingShelfIds until a later page supplies the product. Students see only on-shelf products;
 * teachers and assistants see every loaded product.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPLiveGiftModel;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.roomresponse.LPResLiveGiftAllModel;
import com.baijiayun.livecore.models.roomresponse.LPResLiveGiftBroadcastModel;
import com.baijiayun.livecore.models.roomresponse.LPResLiveGiftModel;
import com.baijiayun.livecore.models.roomresponse.LPResLiveLikeModel;
import com.baijiayun.livecore.models.roomresponse.LPResSellProductModel;
import com.baijiayun.livecore.models.roomresponse.LPResShelfUpdateModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPKVOSubject;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.viewmodels.LiveShowVM;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LPLiveShowViewModel extends LPBaseViewModel implements LiveShowVM {

    private static final String TAG = LPLiveShowViewModel.class.getSimpleName();
    protected static final String LP_WS_KEY_MESSAGE_TYPE = "message_type";
    private static final String MESSAGE_LIKE_COUNT_REQ = "live_like_count_req";
    private static final String MESSAGE_LIKE_REQ = "live_like_req";
    private static final String MESSAGE_GIFT_REQ = "live_gift_req";
    private static final String MESSAGE_GIFT_TEACHER_REQ = "live_gift_teacher_req";
    private static final String MESSAGE_PRODUCT_SHELF_CHANGE = "bjy_product_shelf_change";

    /**
     * Holds the total reported by the room server, starting at 0 until the first like event
     * arrives.
     */
    private final LPKVOSubject<Integer> liveLikeCount = new LPKVOSubject<>(0);
    /**
     * Gift totals keyed by gift id; onGiftSendResult mutates this instance in place, while
     * onAllGiftsReceived replaces it with a merged copy.
     */
    private final LPKVOSubject<Map<Integer, LPLiveGiftModel>> giftMap = new LPKVOSubject<>(new HashMap<>());
    /**
     * Products keyed by id; the LinkedHashMap keeps the order in which pages delivered them, and
     * filterOnShelfProducts preserves that order.
     */
    private final LPKVOSubject<Map<String, LPLiveProductModel>> productMap = new LPKVOSubject<>(new LinkedHashMap<>());
    /**
     * Badge count: for students, the number of ids in the latest shelf broadcast; for teachers and
     * assistants, the server's total product count.
     */
    private final LPKVOSubject<Integer> productCount = new LPKVOSubject<>(0);
    /**
     * Next page to fetch; reset to 0 on refresh or sell update, and incremented after each
     * accepted page.
     */
    private int pageIndex = 0;
    private final static int pageSize = 20;
    /**
     * At most one product fetch is live, because requestProductList disposes the previous one
     * before starting another.
     */
    private Disposable productListSubscription;
    /**
     * Starts false, so requestNextPage does nothing until a page shows that the server has more
     * products than are loaded.
     */
    private boolean hasNextPage = false;
    /**
     * Re-created on every start(), so anyone subscribed to an earlier subject stops receiving
     * gifts after a restart.
     */
    private PublishSubject<List<LPLiveGiftModel>> sendGiftSubject;
    /**
     * Shelf ids from the latest broadcast whose products were not yet loaded; a later page clears
     * each one when its product arrives.
     */
    private final List<String> pendingShelfIds = new ArrayList<>();

    public LPLiveShowViewModel(LPSDKContext LPSDKContext) {
        super(LPSDKContext);
        // Requests go out as soon as the view model is constructed, because start() runs here.
        start();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Completes the gift stream so subscribers of getObservableOfSendGift receive onComplete.
        sendGiftSubject.onComplete();
        pendingShelfIds.clear();
    }

    @Override
    public Map<Integer, LPLiveGiftModel> getGiftAll() {
        // Shallow copy: the caller gets its own map, but the gift objects inside are shared, so
        // counts changed by onGiftSendResult show through.
        return new HashMap(giftMap.getParameter());
    }

    @Override
    public int getLiveLikeCount() {
        return liveLikeCount.getParameter();
    }

    @Override
    public Observable<Map<Integer, LPLiveGiftModel>> getObservableOfGiftChange() {
        return giftMap.newObservableOfParameterChanged().toObservable();
    }

    @Override
    public Observable<Integer> getObservableOfLiveLikeCountChange() {
        return liveLikeCount.newObservableOfParameterChanged().toObservable();
    }

    @Override
    public Observable<Integer> getObservableOfProductCount() {
        return productCount.newObservableOfParameterChanged().toObservable();
    }

    @Override
    public Observable<List<LPLiveProductModel>> getObservableOfSellProducts() {
        // Each productMap change is mapped to the role-filtered list, so subscribers never see
        // off-shelf items unless they are a teacher or an assistant.
        return productMap.newObservableOfParameterChanged().toObservable()
                .map(this::filterOnShelfProducts);
    }

    @Override
    public Observable<List<LPLiveGiftModel>> getObservableOfSendGift() {
        // Being a PublishSubject, it delivers only gifts emitted after subscription.
        return sendGiftSubject;
    }

    @Override
    public int getProductCount() {
        return productCount.getParameter();
    }

    @Override
    public List<LPLiveProductModel> getSellProductsAll() {
        return filterOnShelfProducts(productMap.getParameter());
    }

    @Override
    public void refreshProductList() {
        // With pageIndex at 0, onSellProductsReceived builds a fresh map rather than appending.
        pageIndex = 0;
        requestProductList();
    }

    @Override
    public void requestChangeShelfState(String shelfId, boolean addOnShelf) {
        // Only teachers and assistants may change shelves; calls from other roles are ignored.
        if (!getLPSDKContext().isTeacherOrAssistant()) {
            return;
        }
        // Builds the full on-shelf id set after the change, because applyShelfUpdate treats each
        // broadcast as the complete set. For example, with A and B on shelf, adding C yields A, B,
        // C, while removing B yields only A.
        Map<String, LPLiveProductModel> oldMap = new HashMap<>(productMap.getParameter());
        // 处理onShelf
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, LPLiveProductModel> entry : oldMap.entrySet()) {
            if (addOnShelf) {
                if (entry.getValue().isOnShelf() || shelfId.equals(entry.getKey())) {
                    ids.add(entry.getKey());
                }
            } else {
                if (entry.getValue().isOnShelf() && !shelfId.equals(entry.getKey())) {
                    ids.add(entry.getKey());
                }
            }
        }
        String[] shelfIds = new String[ids.size()];
        for (int i = 0; i < shelfIds.length; i++) {
            shelfIds[i] = ids.get(i);
        }
        // The broadcast carries the full id list, 1 for an add or 0 for a removal, and the id that
        // changed.
        getLPSDKContext().getGlobalVM().sendBroadCast(MESSAGE_PRODUCT_SHELF_CHANGE,
                new LPResShelfUpdateModel(shelfIds, addOnShelf ? 1 : 0, shelfId), true);
    }

    @Override
    public void requestLiveLikeCount() {
        JsonObject jsonObject = buildRequest(MESSAGE_LIKE_COUNT_REQ);
        getLPSDKContext().getRoomServer().sendRequest(jsonObject);
    }

    @Override
    public void requestNextPage() {
        // Fetches the page at the current pageIndex, which onSellProductsReceived has already
        // advanced.
        if (!hasNextPage)
            return;
        requestProductList();
    }

    @Override
    public void requestSendGift(LPLiveGiftModel liveGiftModel) {
        // Null gifts and gifts with a count of zero or less are dropped without sending a request.
        if (liveGiftModel == null || liveGiftModel.getCount() <= 0)
            return;
        JsonObject jsonObject = buildRequest(MESSAGE_GIFT_REQ);
        jsonObject.add("gift", LPJsonUtils.toJsonObject(liveGiftModel));
        getLPSDKContext().getRoomServer().sendRequest(jsonObject);
    }

    @Override
    public void requestSendLiveLike(int count) {
        // Non-positive like counts are ignored.
        if (count <= 0)
            return;
        JsonObject jsonObject = buildRequest(MESSAGE_LIKE_REQ);
        jsonObject.addProperty("like_count", count);
        getLPSDKContext().getRoomServer().sendRequest(jsonObject);
    }

    @Override
    public void start() {
        // Created first so that gift callbacks subscribed below always have a subject to emit to.
        sendGiftSubject = PublishSubject.create();
        pageIndex = 0;
        requestProductList();
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfLiveLikeChange()
                .subscribe(this::updateLiveLikeCount));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfLiveGiftSendRes()
                .subscribe(this::onGiftSendResult));
        // Broadcasts with no gift list are dropped here, so onGiftBroadcast can iterate the list
        // without checking it.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfGiftBroadcast()
                .filter(LPLiveShowViewModel::hasGiftList)
                .subscribe(this::onGiftBroadcast));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfLiveGiftAllRes()
                .subscribe(this::onAllGiftsReceived));
        requestTeacherGiftList();
        // 监听商品上下架广播（含缓存）
        compositeDisposable.add(getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastCacheRev()
                .mergeWith(getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastRev())
                .filter(LPLiveShowViewModel::isProductShelfChange)
                .filter(LPLiveShowViewModel::hasNonEmptyValue)
                .map(LPLiveShowViewModel::parseShelfUpdate)
                .subscribe(this::applyShelfUpdate));
        // Requested after the cache stream above is subscribed, so a cached shelf state sent back
        // on it can reach applyShelfUpdate.
        getLPSDKContext().getGlobalVM().requestBroadcastCache(MESSAGE_PRODUCT_SHELF_CHANGE);
        // 监听商品售卖状态
        compositeDisposable.add(getLPSDKContext().getGlobalVM().getObservableOfSellUpdate()
                .subscribe(this::onSellUpdated));
    }

    /**
     * Overwrites the count with the server's total instead of adding to it, so repeated events do
     * not double-count.
     */
    private void updateLiveLikeCount(LPResLiveLikeModel liveLikeModel) throws Exception {
        liveLikeCount.setParameter(liveLikeModel.getTotalCount());
    }

    private void requestTeacherGiftList() {
        JsonObject jsonObject = new JsonObject();
        // Unlike buildRequest, this attaches no user object to the request.
        jsonObject.addProperty(LP_WS_KEY_MESSAGE_TYPE, MESSAGE_GIFT_TEACHER_REQ);
        getLPSDKContext().getRoomServer().sendRequest(jsonObject);
    }

    private void requestProductList() {
        // Dropping the old fetch keeps a stale page from landing after pageIndex has been reset.
        if (productListSubscription != null) {
            productListSubscription.dispose();
            productListSubscription = null;
        }
        // The room id is sent as a string, and every page asks for a fixed 20 items.
        productListSubscription = getLPSDKContext().getWebServer().fetchRoomGoodsList(
                String.valueOf(getLPSDKContext().getRoomInfo().roomId), pageIndex, pageSize)
                .subscribe(this::onSellProductsReceived)
        ;
        // Also tracked by compositeDisposable; onSellProductsReceived disposes it once a page has
        // been handled.
        compositeDisposable.add(productListSubscription);
    }

    private static boolean hasGiftList(LPResLiveGiftBroadcastModel liveGiftBroadcastModel) throws Exception {
        return liveGiftBroadcastModel.getGiftList() != null;
    }

    private static boolean isProductShelfChange(LPKVModel model) throws Exception {
        return MESSAGE_PRODUCT_SHELF_CHANGE.equals(model.key);
    }

    private JsonObject buildRequest(String type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(LP_WS_KEY_MESSAGE_TYPE, type);
        // Each request built here carries the current user, serialized by LPJsonUtils.
        jsonObject.add("user", LPJsonUtils.toJsonObject(getLPSDKContext().getCurrentUser()));
        return jsonObject;
    }

    private void onGiftSendResult(LPResLiveGiftModel liveGiftModel) throws Exception {
        // Any non-zero result is only logged, and the gift map stays unchanged.
        if (liveGiftModel.getResult() != 0) {// 礼物无效
            LPLogger.d(TAG, "getObservableOfLiveGiftChange 礼物无效，result = " + liveGiftModel.getResult());
            return;
        }
        // This is the live map instance, so the changes below apply before setParameter publishes
        // them.
        Map<Integer, LPLiveGiftModel> map = giftMap.getParameter();
        LPLiveGiftModel giftModel = liveGiftModel.getGiftModel();
        if (giftModel == null) {
            LPLogger.d(TAG, "getObservableOfLiveGiftChange, giftModel == null");
            return;
        }
        // A known gift id accumulates its count: a stored count of 3 plus a reply count of 2 gives
        // 5. An unknown id is stored as received.
        LPLiveGiftModel target = map.get(giftModel.getGiftId());
        if (target == null) {
            map.put(giftModel.getGiftId(), giftModel);
        } else {
            target.setCount(target.getCount() + giftModel.getCount());
        }

        giftMap.setParameter(map);
        List<LPLiveGiftModel> list = new ArrayList<>();
        // The sender's own gift is emitted here; onGiftBroadcast skips the same user to avoid
        // showing it twice.
        list.add(new LPLiveGiftModel(liveGiftModel));
        sendGiftSubject.onNext(list);
    }

    private static boolean hasNonEmptyValue(LPKVModel model) throws Exception {
        Object value = model.value;
        // A primitive passes when its string is non-empty; any other value is serialized to JSON
        // and its text is tested.
        if (value instanceof JsonPrimitive) {
            return !TextUtils.isEmpty(((JsonPrimitive) value).getAsString());
        } else {
            return !TextUtils.isEmpty(LPJsonUtils.toJsonObject(value).toString());
        }
    }

    /**
     * Any sell-update event reloads products from page 0; the Boolean value itself is not read.
     */
    private void onSellUpdated(Boolean v) throws Exception {
        pageIndex = 0;
        requestProductList();
    }

    private List<LPLiveProductModel> filterOnShelfProducts(Map<String, LPLiveProductModel> map) {
        // Iterates a copy, so the map passed in is not touched and its insertion order is kept.
        Map<String, LPLiveProductModel> copy = new LinkedHashMap<>(map);
        ArrayList<LPLiveProductModel> list = new ArrayList<>();
        // 老师显示全部
        if (getLPSDKContext().isTeacherOrAssistant()) {
            list.addAll(copy.values());
        } else {
            for (Map.Entry<String, LPLiveProductModel> entry : copy.entrySet()) {
                LPLiveProductModel model = entry.getValue();
                if (model.isOnShelf()) {
                    list.add(model);
                }
            }
        }
        return list;
    }

    private void onGiftBroadcast(LPResLiveGiftBroadcastModel liveGiftBroadcastModel) throws Exception {
        List<LPLiveGiftModel> list = new ArrayList<>();
        // Iterates a copy of the broadcast list and keeps only gifts from other users.
        for (LPLiveGiftModel giftModel : new ArrayList<>(liveGiftBroadcastModel.getGiftList())) {
            if (!getLPSDKContext().getCurrentUser().userId.equals(giftModel.getUserId())) {
                list.add(giftModel);
            }
        }
        // An empty batch, for example one that held only the user's own gifts, is not emitted.
        if (list.size() > 0) {
            sendGiftSubject.onNext(list);
        }
    }

    private void onAllGiftsReceived(LPResLiveGiftAllModel allGiftModel) throws Exception {
        // Merges into a copy: listed gifts replace entries with the same id, and other entries
        // keep their earlier values.
        Map<Integer, LPLiveGiftModel> map = new HashMap<>(giftMap.getParameter());

        if (allGiftModel.getGiftList() != null) {
            for (int i = 0; i < allGiftModel.getGiftList().size(); i++) {
                LPLiveGiftModel giftModel = allGiftModel.getGiftList().get(i);
                map.put(giftModel.getGiftId(), giftModel);
            }
        }
        giftMap.setParameter(map);
    }

    private static LPResShelfUpdateModel parseShelfUpdate(LPKVModel model) throws Exception {
        Object value = model.value;
        // The shelf payload may arrive either as a JSON string that needs parsing or as a
        // structured value.
        if (value instanceof JsonPrimitive) {
            String parameterString = ((JsonPrimitive) value).getAsString();
            return LPJsonUtils.parseString(parameterString, LPResShelfUpdateModel.class);
        } else {
            return LPJsonUtils.parseJsonObject(LPJsonUtils.toJsonObject(value), LPResShelfUpdateModel.class);
        }
    }

    private void applyShelfUpdate(LPResShelfUpdateModel shelfUpdateModel) throws Exception {
        Map<String, LPLiveProductModel> map = productMap.getParameter();
        String[] shelfIds = shelfUpdateModel.getShelfIds();
        // A broadcast without an id array leaves products and pending ids unchanged.
        if (shelfIds == null)
            return;
        // Each broadcast is the full shelf set, so earlier pending ids are superseded.
        pendingShelfIds.clear();
        // 清空一下
        for (Map.Entry<String, LPLiveProductModel> entry : map.entrySet()) {
            entry.getValue().setOnShelf(false);
        }
        for (String id : shelfIds) {
            LPLiveProductModel model = map.get(id);
            if (model != null) {
                // 加入已有商品
                model.setOnShelf(true);
            } else {
                // 加入等待链表，等待拉取到商品列表时添加
                pendingShelfIds.add(id);
            }
        }
        // 学生更新角标
        if (!getLPSDKContext().isTeacherOrAssistant()) {
            // The student badge counts every listed id, including those whose product has not
            // loaded yet.
            productCount.setParameter(shelfIds.length);
        }
        productMap.setParameter(map);
    }

    private void onSellProductsReceived(LPResSellProductModel sellProductModel) throws Exception {
        List<LPLiveProductModel> list = sellProductModel.getProductModels();
        Map<String, LPLiveProductModel> map;
        // Page 0 starts a fresh map, so products the server no longer returns disappear; later
        // pages append to the live map.
        if (pageIndex == 0) {
            map = new LinkedHashMap<>();
        } else {
            map = productMap.getParameter();
        }
        if (list != null) {
            for (LPLiveProductModel model : list) {
                if (model == null)
                    continue;
                // When the id is already in the map, the incoming model inherits its onShelf flag.
                LPLiveProductModel old = map.get(model.getId());
                // 继承已存在的模型的onShelf状态
                if (old != null) {
                    model.setOnShelf(old.isOnShelf());
                }
                map.put(model.getId(), model);
            }
        }

        // 遍历上架列表，不在商品列表中的，将数据继续保留
        for (String id : new ArrayList<>(pendingShelfIds)) {
            // Iterates a copy of the pending list, so matched ids can be marked on shelf and
            // removed safely.
            LPLiveProductModel entry = map.get(id);
            if (entry != null) {
                // 加入已有商品
                entry.setOnShelf(true);
                pendingShelfIds.remove(id);
            }
        }

        // 已加载数量小于总数，并且当前列表为空时，从第一页重新拉取
        int size = map.size();
        int total = sellProductModel.getTotal();
        // Example: with a total of 50, 40 loaded and an empty page returned, fetching restarts at
        // page 0 without publishing; this return also skips the dispose at the end.
        if (size < total && (list == null || list.size() == 0)) {
            pageIndex = 0;
            requestProductList();
            return;
        } else {
            productMap.setParameter(map);
            // Only teachers and assistants take the server total as their badge; students keep the
            // shelf count.
            if (sellProductModel.getTotal() != productCount.getParameter()
                    && getLPSDKContext().isTeacherOrAssistant()) {
                productCount.setParameter(sellProductModel.getTotal());
            }
            // Example: with a total of 45, two pages of 20 give 40, so hasNextPage is true and
            // pageIndex becomes 2.
            hasNextPage = map.size() < sellProductModel.getTotal();
            ++pageIndex;
        }
        // The fetch ends here once its page has been published.
        productListSubscription.dispose();
    }

}
