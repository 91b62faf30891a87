/*
 * Declares the live-show service for gifts, likes and products. Each area has a synchronous
 * getter, an Observable for changes and request methods that return void, so outcomes are read
 * from the streams. Gifts are held in a Map keyed by Integer.
 */
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.models.LPLiveGiftModel;
import com.baijiayun.livecore.models.LPLiveProductModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 直播间礼物、直播点赞、商品列表服务层
 */

public interface LiveShowVM {

    Map<Integer, LPLiveGiftModel> getGiftAll();

    /**
     * 发送礼物
     */
    void requestSendGift(LPLiveGiftModel liveGiftModel);

    /**
     * 礼物列表变化
     */
    Observable<Map<Integer, LPLiveGiftModel>> getObservableOfGiftChange();

    /**
     * 获取时时的点赞值
     */
    int getLiveLikeCount();

    /**
     * 请求点赞数
     */
    void requestLiveLikeCount();

    /**
     * 发送点赞信息
     */
    void requestSendLiveLike(int voteCount);

    /**
     * 点赞数变化
     */
    Observable<Integer> getObservableOfLiveLikeCountChange();

    /**
     * The product count and the product list each pair a getter with a matching Observable;
     * refreshProductList and requestNextPage are the refresh and paging requests.
     */
    int getProductCount();

    Observable<Integer> getObservableOfProductCount();

    List<LPLiveProductModel> getSellProductsAll();

    Observable<List<LPLiveProductModel>> getObservableOfSellProducts();

    Observable<List<LPLiveGiftModel>> getObservableOfSendGift();

    //观众端：刷新商品列表
    void refreshProductList();

    //老师端：修改商品上架状态
    void requestChangeShelfState(String pid, boolean enable);

    void destroy();

    //老师端：翻页
    void requestNextPage();

    //初始化获取商品列表
    void start();
}
