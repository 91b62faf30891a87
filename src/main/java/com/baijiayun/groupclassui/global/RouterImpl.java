/*
 * Implements the router with three maps: BehaviorSubjects per EventKey, PublishSubjects per
 * EventCode, and a store of the last object set per EventKey. The typed getters read the store and
 * filter it by class through objParse. A mismatch gives null or an empty collection instead of an
 * exception. clear drops stored values and every publish subject but keeps four subjects, so their
 * existing subscribers stay connected. release also quits the live room and empties all three
 * maps.
 */
package com.baijiayun.groupclassui.global;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RouterImpl implements IRouter {

    private LiveRoom liveRoom;
    private HashMap<EventCode, Subject<?>> publishMap;
    /**
     * A BehaviorSubject hands its last emitted value to each new subscriber at once.
     */
    private HashMap<EventKey, Subject<?>> routerMap;
    /**
     * Filled only by setObjectByKey; separate from routerMap.
     */
    private HashMap<EventKey, Object> routerStore;

    /**
     * Package-private, so only code in this package can construct it; the room can be swapped
     * later through setLiveRoom.
     */
    RouterImpl(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        routerMap = new HashMap<>();
        publishMap = new HashMap<>();
        routerStore = new HashMap<>();
    }

    /**
     * isInstance is false for null, so both null and a wrong type give null; e.g. a stored Integer
     * read as String.class gives null.
     */
    private <T> T objParse(Object obj, Class<T> tClass) {
        try {
            if (tClass.isInstance(obj)) {
                return tClass.cast(obj);
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public void clear() {
        routerStore.clear();
        publishMap.clear();
        Iterator<Map.Entry<EventKey, Subject<?>>> iterator = routerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<EventKey, Subject<?>> entry = iterator.next();
            // Only the ReminderMessage, ReminderErrorMessage, ReminderBlackboardPage and
            // GraphDrawEnable subjects survive. Any other key gets a fresh subject on its next
            // lookup, and old subscribers stop hearing it.
            if (entry.getKey() != EventKey.ReminderMessage && entry.getKey() != EventKey.ReminderErrorMessage && entry.getKey() != EventKey.ReminderBlackboardPage && entry.getKey() != EventKey.GraphDrawEnable) {
                iterator.remove();
            }
        }
        // GraphDrawEnable was kept, so this returns the existing subject. getValue is null if
        // nothing was emitted, and the instanceof check then skips the reset.
        Object obj = getSubjectByKey(EventKey.GraphDrawEnable).getValue();
        if (obj instanceof BaseGraphMenuWindow.OnShapeChangeModel) {
            BaseGraphMenuWindow.OnShapeChangeModel shapeChangeModel = (BaseGraphMenuWindow.OnShapeChangeModel) obj;
            shapeChangeModel.setInitDrawable(true);
        }
    }

    @Override
    public <T> List<T> getListByKey(EventKey key, Class<T> tClass) {
        // Only an ArrayList matches; another List type, e.g. a LinkedList, gives an empty result.
        ArrayList source = getValueByKey(key, ArrayList.class);
        if (source != null) {
            List<T> target = new ArrayList<>();
            for (Object obj : source) {
                // Nulls and elements of other types are skipped; e.g. ["a", 1, null] read as
                // String gives ["a"].
                T temp = objParse(obj, tClass);
                if (temp != null) {
                    target.add(temp);
                }
            }
            return target;
        }
        return new ArrayList<>();
    }

    @Override
    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    @Override
    public <K, V> Map<K, V> getMapValueByKey(EventKey key, Class<K> kClass, Class<V> vClass) {
        Map source = getValueByKey(key, Map.class);
        if (source != null) {
            Map<K, V> map = new HashMap<>();
            Iterator<Map.Entry> iterator = source.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = iterator.next();
                K mapKeyObj = objParse(entry.getKey(), kClass);
                V mapValueObj = objParse(entry.getValue(), vClass);
                // Entries whose key or value is null or of the wrong class are dropped; the result
                // is a new HashMap, so editing it leaves the stored map unchanged.
                if (mapKeyObj != null && mapValueObj != null) {
                    map.put(kClass.cast(mapKeyObj), vClass.cast(mapValueObj));
                }
            }
            return map;
        }
        return new HashMap<>();
    }

    @Override
    public <T> PublishSubject<T> getPublishSubjectByKey(EventCode k) {
        // The cast does not check T, so callers using different T on one EventCode share one
        // subject.
        PublishSubject<T> publishSubject = (PublishSubject<T>) publishMap.get(k);
        if (publishSubject == null) {
            publishSubject = PublishSubject.create();
            publishMap.put(k, publishSubject);
        }
        return publishSubject;
    }

    @Override
    public <T> Set<T> getSetByKey(EventKey key, Class<T> tClass) {
        // Only a HashSet or a subclass matches; e.g. a stored TreeSet gives an empty set.
        HashSet source = getValueByKey(key, HashSet.class);
        if (source != null) {
            Set<T> target = new HashSet<>();
            for (Object obj : source) {
                T temp = objParse(obj, tClass);
                if (temp != null) {
                    target.add(temp);
                }
            }
            return target;
        }
        return new HashSet<>();
    }

    @Override
    public <T> BehaviorSubject<T> getSubjectByKey(EventKey k) {
        // Cached after the first request, so emitters and subscribers on one key share a subject
        // until clear or release drops it.
        BehaviorSubject<T> behaviorSubject = (BehaviorSubject<T>) routerMap.get(k);
        if (behaviorSubject == null) {
            behaviorSubject = BehaviorSubject.create();
            routerMap.put(k, behaviorSubject);
        }
        return behaviorSubject;
    }

    @Override
    public <T> T getValueByKey(EventKey key, Class<T> tClass) {
        return objParse(routerStore.get(key), tClass);
    }

    public void release() {
        LPLogger.d("router", "release");
        // A second release skips quitRoom because liveRoom is null by then.
        if (liveRoom != null) {
            liveRoom.quitRoom();
            liveRoom = null;
        }
        // Unlike clear, this also drops the reminder and GraphDrawEnable subjects.
        routerMap.clear();
        publishMap.clear();
        routerStore.clear();
    }

    @Override
    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void setObjectByKey(EventKey key, Object value) {
        routerStore.put(key, value);
    }

    @Override
    public <T> T getValueByKey(EventKey key, Class<T> tClass, T defValue) {
        T tmp = getValueByKey(key, tClass);
        // A stored value of the wrong type also falls back to defValue, e.g. a String read as
        // Boolean.class.
        return tmp == null ? defValue : tmp;
    }

    public static void main(String[] args) {

    }
}
