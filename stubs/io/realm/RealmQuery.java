package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Realm's RealmQuery over the in-memory Realm: equalTo and in on a field name,
 * findFirst and findAll.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * A wrong field name fails here only when the query runs, in findFirst or findAll, whereas
     * Realm rejects it when equalTo or in is called.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Object[]{fieldName, new Object[]{value}});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        conditions.add(new Object[]{fieldName, new Object[]{value}});
        return this;
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        conditions.add(new Object[]{fieldName, values});
        return this;
    }

    @SuppressWarnings("unchecked")
    public E findFirst() {
        List<E> all = evaluate();
        return all.isEmpty() ? null : all.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this);
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> result = new ArrayList<>();
        for (RealmObject object : Realm.snapshot(realm.table(clazz))) {
            boolean match = true;
            for (Object[] condition : conditions) {
                Object value = Realm.fieldValue(object, (String) condition[0]);
                if (!Arrays.asList((Object[]) condition[1]).contains(value)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                result.add((E) object);
            }
        }
        return result;
    }
}
