/*
 * A single shared instance serves every thread here, and init and close do nothing. Realm instead
 * gives each thread its own reference-counted instance, which must be closed.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Realm (its native library cannot load on a JVM): one in-memory store per process,
 * with the members the project calls. Objects are kept as given by copyToRealm; a committed
 * transaction re-runs every live RealmResults and notifies its listeners.
 */
public class Realm {
    private static final Map<Class<?>, List<RealmObject>> STORE = new ConcurrentHashMap<>();
    private static final List<RealmResults<?>> LIVE = new CopyOnWriteArrayList<>();
    private static final Realm INSTANCE = new Realm();
    private boolean inTransaction;

    public static synchronized void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return INSTANCE;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
        for (RealmResults<?> results : LIVE) {
            results.reload();
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /**
     * The given object itself is stored, matched by equals, whereas Realm returns a managed copy
     * and enforces primary keys. Here, later edits to the object reach the store even outside a
     * transaction.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        List<RealmObject> list = table(object.getClass());
        if (!list.contains(object)) {
            list.add(object);
        }
        return object;
    }

    /**
     * Returns a detached copy: later changes to it do not reach the store.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        try {
            E copy = (E) object.getClass().newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    f.setAccessible(true);
                    f.set(copy, f.get(object));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void close() {
    }

    List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> list = STORE.get(clazz);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            STORE.put(clazz, list);
        }
        return list;
    }

    void register(RealmResults<?> results) {
        LIVE.add(results);
    }

    void unregister(RealmResults<?> results) {
        LIVE.remove(results);
    }

    void remove(RealmObject object) {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        table(object.getClass()).remove(object);
    }

    static Object fieldValue(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + object.getClass().getSimpleName() + "'.");
    }

    static List<RealmObject> snapshot(List<RealmObject> list) {
        return new ArrayList<>(list);
    }
}
