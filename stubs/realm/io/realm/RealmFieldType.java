package io.realm;

/**
 * Stand-in for Realm's RealmFieldType (stubs/, see README): the column types the proxies use.
 */
public enum RealmFieldType {
    INTEGER, STRING, LIST
}
