package io.realm;

import io.realm.internal.Row;

/**
 * Stand-in for Realm's RealmObject (stubs/, see README): a model object, either standalone or,
 * as an io.realm.[Model]RealmProxy, bound to a row of an open Realm.
 */
public abstract class RealmObject {
    protected Realm realm;
    protected Row row;

    public boolean isValid() {
        return row != null && !realm.closed;
    }
}
