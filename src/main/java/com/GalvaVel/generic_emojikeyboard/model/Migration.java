/*
 * Realm migration hook that reads the editable schema and, when starting from version 0, advances
 * its local version counter without changing any class or field.
 */
package com.GalvaVel.generic_emojikeyboard.model;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class Migration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
// DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

/* ------------------------------
           Migrate to version 1
           -------------------------------
           */
        if (oldVersion == 0) {
            oldVersion++;
        }
    }
}
