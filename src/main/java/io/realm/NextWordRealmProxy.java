/*
 * Backs NextWord with a row of the class_NextWord table, so its getters and setters read and write
 * columns instead of Java fields. NextWordColumnInfo resolves the column indexes once, and every
 * accessor uses them after checking that the owning Realm is valid. The static helpers create or
 * validate the table, build managed objects from JSON, copy objects into a Realm, and make
 * unmanaged snapshots. Two proxies count as the same object when their Realm path, table name and
 * row index all match.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.GalvaVel.generic_emojikeyboard.model.NextWord;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NextWordRealmProxy extends NextWord
        implements RealmObjectProxy {

    /**
     * Column names in table order, key then frequency. getFieldNames returns this same
     * unmodifiable instance on every call.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("key");
        fieldNames.add("frequency");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Indexes resolved once against the table, so each accessor looks a column up by number rather
     * than by name.
     */
    private final NextWordColumnInfo columnInfo;

    NextWordRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (NextWordColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String getKey() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.keyIndex);
    }

    @Override
    public void setKey(String value) {
        realm.checkIfValid();
        // The key column is created non-nullable, so null is rejected here before the row is
        // touched. This also covers null arriving from JSON or from copy.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field key to null.");
        }
        row.setString(columnInfo.keyIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getFrequency() {
        realm.checkIfValid();
        // Stored as a 64-bit integer and narrowed to int on read. setFrequency widens an int, so
        // values written through it always read back unchanged.
        return (int) row.getLong(columnInfo.frequencyIndex);
    }

    @Override
    public void setFrequency(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.frequencyIndex, value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        // Columns are added only when the table is new. An existing table is returned as it is,
        // with no checks, and validateTable is what inspects its shape.
        if (!transaction.hasTable("class_NextWord")) {
            table = transaction.getTable("class_NextWord");
            table.addColumn(RealmFieldType.STRING, "key", false);
            table.addColumn(RealmFieldType.INTEGER, "frequency", false);
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_NextWord");
        }
        return table;
    }

    /**
     * Checks run in a fixed order: the table exists, it has exactly two columns, then each field's
     * name, type and non-null setting. The first mismatch throws RealmMigrationNeededException
     * with the file path. For example, a table with a third column fails the count check before
     * any name is examined.
     */
    public static NextWordColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_NextWord")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The NextWord class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_NextWord");
        final long columnCount = table.getColumnCount();
        if (columnCount != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + columnCount);
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Bounding the loop at 2 is valid because the count was just checked. The map keyed by
        // name lets the checks below pass whatever order the two columns are in.
        for (long i = 0; i < 2; i++) {
           columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final NextWordColumnInfo columnInfo = new NextWordColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("key")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'key' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("key") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'key' in existing Realm file.");
        }
        // The nullability checks use the indexes resolved into columnInfo, not the loop positions.
        if (table.isColumnNullable(columnInfo.keyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'key' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'key' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("frequency")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'frequency' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("frequency") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'frequency' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.frequencyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'frequency' does support null values in the existing Realm file. Use corresponding boxed type for field 'frequency' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_NextWord";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always inserts a new row first, then copies only the fields present in the JSON, so an
     * absent field keeps the column's default. A JSON null key goes to setKey and throws there,
     * and a null frequency throws directly.
     */
    public static NextWord createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        NextWord obj = realm.createObject(NextWord.class);
        if (json.has("key")) {
            if (json.isNull("key")) {
                obj.setKey(null);
            } else {
                obj.setKey(json.getString("key"));
            }
        }
        if (json.has("frequency")) {
            if (json.isNull("frequency")) {
                throw new IllegalArgumentException("Trying to set non-nullable field frequency to null.");
            } else {
                obj.setFrequency(json.getInt("frequency"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new row. Names other than key and frequency
     * have their values skipped, so extra fields are tolerated. Null tokens are consumed with
     * skipValue before setKey(null) is called or the exception is thrown.
     */
    public static NextWord createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        NextWord obj = realm.createObject(NextWord.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("key")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setKey(null);
                } else {
                    obj.setKey((String) reader.nextString());
                }
            } else if (name.equals("frequency")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field frequency to null.");
                } else {
                    obj.setFrequency((int) reader.nextInt());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object whose Realm has the same path as the target is returned unchanged rather than
     * duplicated. An unmanaged NextWord has a null realm and is always copied.
     */
    public static NextWord copyOrUpdate(Realm realm, NextWord object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static NextWord copy(Realm realm, NextWord newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        NextWord realmObject = realm.createObject(NextWord.class);
        // The original is mapped to its new managed row in the cache before its fields are copied.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setKey(newObject.getKey());
        realmObject.setFrequency(newObject.getFrequency());
        return realmObject;
    }

    /**
     * Builds an unmanaged NextWord holding the current key and frequency. It returns null past
     * maxDepth or for a null input: currentDepth 2 with maxDepth 1 gives null. The cache is keyed
     * by the managed object. An entry first reached at depth 0 is returned as is when reached
     * again at depth 2. An entry cached at depth 3 and reached again at depth 1 has its minDepth
     * lowered to 1 and its fields re-copied into the same instance.
     */
    public static NextWord createDetachedCopy(NextWord realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        NextWord standaloneObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<NextWord> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            } else {
                standaloneObject = cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new NextWord();
            cache.put(realmObject, new CacheData(currentDepth, standaloneObject));
        }
        standaloneObject.setKey(realmObject.getKey());
        standaloneObject.setFrequency(realmObject.getFrequency());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // An invalid object is reported without reading the row. A valid one with key hi and
        // frequency 3 prints NextWord = [{key:hi},{frequency:3}].
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("NextWord = [");
        stringBuilder.append("{key:");
        stringBuilder.append(getKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{frequency:");
        stringBuilder.append(getFrequency());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the same three values that equals compares, so equal proxies hash alike. The 64-bit
     * row index is folded to int by XOR of its high and low halves. The hash depends on row
     * position, not on key or frequency.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison, so an unmanaged NextWord never equals a proxy, even with the
        // same key and frequency.
        if (o == null || getClass() != o.getClass()) return false;

        NextWordRealmProxy aNextWord = (NextWordRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aNextWord.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aNextWord.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aNextWord.row.getIndex()) return false;

        return true;
    }

    /**
     * Looks up both column indexes by name through getValidColumnIndex and registers them with the
     * base class in a name-to-index map.
     */
    static final class NextWordColumnInfo extends ColumnInfo {

        public final long keyIndex;
        public final long frequencyIndex;

        NextWordColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<String, Long>(2);

            this.keyIndex = getValidColumnIndex(path, table, "NextWord", "key");
            indicesMap.put("key", this.keyIndex);

            this.frequencyIndex = getValidColumnIndex(path, table, "NextWord", "frequency");
            indicesMap.put("frequency", this.frequencyIndex);

            setIndicesMap(indicesMap);
        }
    }
}
