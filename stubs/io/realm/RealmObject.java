package io.realm;

/**
 * Stand-in for Realm's RealmObject: the base of the models kept by the in-memory Realm
 * (stubs/io/realm/Realm.java).
 */
public abstract class RealmObject {
}
