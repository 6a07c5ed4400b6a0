package io.realm;

/**
 * Stand-in for Realm's RealmMigration (stubs/, see README): run by Realm.getInstance when the
 * store's saved schema version is below the configuration's.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
