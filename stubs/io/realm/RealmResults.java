package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

/**
 * Stand-in for Realm's live RealmResults over the in-memory Realm: the list is re-run after each
 * committed transaction, and asFlowable emits it then (and once on subscribe).
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private volatile List<E> items;
    private final List<FlowableEmitter<RealmResults<E>>> emitters = new java.util.concurrent.CopyOnWriteArrayList<>();

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
        this.items = query.evaluate();
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * This runs on the committing thread and pushes to subscribers there at once, whereas Realm
     * delivers change notifications later, on the thread that owns the results.
     */
    void reload() {
        items = query.evaluate();
        for (FlowableEmitter<RealmResults<E>> emitter : emitters) {
            emitter.onNext(this);
        }
    }

    public Flowable<RealmResults<E>> asFlowable() {
        return Flowable.create(emitter -> {
            emitters.add(emitter);
            realm.register(this);
            emitter.setCancellable(() -> {
                emitters.remove(emitter);
                if (emitters.isEmpty()) {
                    realm.unregister(this);
                }
            });
            emitter.onNext(this);
        }, BackpressureStrategy.LATEST);
    }

    public boolean deleteAllFromRealm() {
        List<E> all = new ArrayList<>(items);
        for (E object : all) {
            realm.remove(object);
        }
        items = query.evaluate();
        return !all.isEmpty();
    }
}
