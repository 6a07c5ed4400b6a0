package io.realm.internal;

import io.realm.exceptions.RealmMigrationNeededException;

import java.util.Map;

/**
 * Stand-in for Realm's ColumnInfo (stubs/, see README): a model's column indices, looked up by
 * field name in the store's table.
 */
public abstract class ColumnInfo {
    protected final long getValidColumnIndex(String realmPath, Table table, String className, String columnName) {
        long columnIndex = table.getColumnIndex(columnName);
        if (columnIndex == -1) {
            throw new RealmMigrationNeededException(realmPath, "Field '" + columnName + "' not found for type " + className);
        }
        return columnIndex;
    }

    /** Nothing here looks columns up by name later, so the map is not kept. */
    protected final void setIndicesMap(Map<String, Long> indicesMap) {
    }
}
