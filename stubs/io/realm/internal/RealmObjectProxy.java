package io.realm.internal;

/**
 * Stand-in for Realm's RealmObjectProxy (implemented by Realm's generated proxies). The
 * in-memory Realm in stubs/io/realm generates none, so nothing implements it.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
