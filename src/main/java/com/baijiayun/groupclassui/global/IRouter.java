/*
 * Declares the shared hub that UI pieces use to reach the live room. It hands out one Rx subject
 * per key, created on first request. It also reads and writes plain stored values, with typed
 * views of them as lists, sets and maps.
 */
package com.baijiayun.groupclassui.global;

import com.baijiayun.livecore.context.LiveRoom;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IRouter {

    <T> List<T> getListByKey(EventKey key, Class<T> tClass);

    LiveRoom getLiveRoom();

    <K, V> Map<K, V> getMapValueByKey(EventKey key, Class<K> kClass, Class<V> vClass);

    <T> PublishSubject<T> getPublishSubjectByKey(EventCode k);

    <T> Set<T> getSetByKey(EventKey key, Class<T> tClass);

    <T> BehaviorSubject<T> getSubjectByKey(EventKey k);

    <T> T getValueByKey(EventKey key, Class<T> tClass);

    <T> T getValueByKey(EventKey key, Class<T> tClass, T defValue);

    void setLiveRoom(LiveRoom liveRoom);

    /**
     * In RouterImpl stored values live apart from the subjects, so writing here emits nothing to
     * getSubjectByKey subscribers.
     */
    void setObjectByKey(EventKey key, Object value);

}
