package io.realm.exceptions;

/**
 * Stand-in for Realm's RealmMigrationNeededException (stubs/, see README): the store on disk does
 * not match the model, or its schema version is older and no migration is configured.
 */
public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(canonicalRealmPath + ": " + detailMessage);
    }
}
