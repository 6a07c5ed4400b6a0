package io.realm;

/**
 * Stand-in for Realm's DynamicRealm (stubs/, see README): what a migration is handed.
 */
public class DynamicRealm {
    public RealmSchema getSchema() {
        return new RealmSchema();
    }
}
