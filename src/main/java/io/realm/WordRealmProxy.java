/*
 * Backs the Word model with a row of the class_Word table. Each getter and setter first checks
 * that the Realm is valid, then reads or writes the column whose position WordColumnInfo holds.
 * Static helpers create that table, check an existing one against the four expected columns, build
 * managed objects from JSON objects or streams, copy standalone objects into a Realm and make
 * standalone copies of managed ones. The nextKeys list is stored as links to rows of
 * class_NextWord, so table setup, validation, JSON loading and copying each hand NextWord items to
 * NextWordRealmProxy. Identity comes from the Realm path, the table name and the row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.GalvaVel.generic_emojikeyboard.model.NextWord;
import com.GalvaVel.generic_emojikeyboard.model.Word;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordRealmProxy extends Word
    implements

        RealmObjectProxy
{

    /**
     * Field names in the same order that initTable adds the columns, wrapped unmodifiable so
     * callers of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("previousKey");
        fieldNames.add("key");
        fieldNames.add("frequency");
        fieldNames.add("nextKeys");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column positions resolved by validateTable; the constructor casts the given ColumnInfo, so
     * passing any other ColumnInfo subtype fails with ClassCastException.
     */
    private final WordColumnInfo columnInfo;

    /**
     * Built lazily on the first getNextKeys call and reused by every later call on this proxy, so
     * all callers share one wrapper over the row's link list.
     */
    private RealmList<NextWord> nextKeysRealmList;

    WordRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (WordColumnInfo) columnInfo;
    }

    @Override
    public String getPreviousKey() {
        // The Realm is checked before the row is read, so an invalid Realm fails here rather than
        // inside the row access.
        realm.checkIfValid();
        return row.getString(columnInfo.previousKeyIndex);
    }

    @Override
    public void setPreviousKey(String value) {
        realm.checkIfValid();
        // The column is added with nullable false in initTable, and null is rejected here before
        // it reaches the row.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field previousKey to null.");
        }
        row.setString(columnInfo.previousKeyIndex, value);
    }

    @Override
    public String getKey() {
        realm.checkIfValid();
        return row.getString(columnInfo.keyIndex);
    }

    @Override
    public void setKey(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field key to null.");
        }
        row.setString(columnInfo.keyIndex, value);
    }

    @Override
    public int getFrequency() {
        realm.checkIfValid();
        // The value is stored as a long and the cast keeps only its low 32 bits, so a stored
        // 4294967301 (2^32 + 5) reads back as 5.
        return (int) row.getLong(columnInfo.frequencyIndex);
    }

    @Override
    public void setFrequency(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.frequencyIndex, value);
    }

    @Override
    public RealmList<NextWord> getNextKeys() {
        realm.checkIfValid();
        RealmList<NextWord> nextKeysRealmList;
        // Later calls return the cached wrapper; only the first call fetches the LinkView from the
        // row.
        if (this.nextKeysRealmList != null) {
            nextKeysRealmList = this.nextKeysRealmList;
        } else {
            Class classOfNextWord = com.GalvaVel.generic_emojikeyboard.model.NextWord.class;
            LinkView linkView = row.getLinkList(columnInfo.nextKeysIndex);
            this.nextKeysRealmList = new RealmList<NextWord>(classOfNextWord, linkView, realm);
            nextKeysRealmList = this.nextKeysRealmList;
        }
        return nextKeysRealmList;
    }

    @Override
    public void setNextKeys(RealmList<NextWord> value) {
        realm.checkIfValid();
        // The link list is cleared before the null check, so passing null leaves nextKeys empty
        // rather than unchanged.
        LinkView links = row.getLinkList(columnInfo.nextKeysIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Elements are checked and linked one at a time, so when a later element is invalid or
        // belongs to another Realm, the elements before it stay linked when the exception is
        // thrown.
        for (RealmObject linkedObject: value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Each link stores the row index of the target object.
            links.add(linkedObject.row.getIndex());
        }
    }

    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        // A new table gets its columns in the order of FIELD_NAMES; an existing table is returned
        // without changes.
        if (!transaction.hasTable("class_Word")) {
            table = transaction.getTable("class_Word");
            table.addColumn(RealmFieldType.STRING, "previousKey", false);
            table.addColumn(RealmFieldType.STRING, "key", false);
            table.addColumn(RealmFieldType.INTEGER, "frequency", false);
            // The link column needs its target table to exist, so class_NextWord is created first
            // when it is missing.
            if (!transaction.hasTable("class_NextWord")) {
                NextWordRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "nextKeys", transaction.getTable("class_NextWord"));
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_Word");
        }
        return table;
    }

    public static WordColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Word")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Word class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Word");
        final long columnCount = table.getColumnCount();
        // Exactly four columns are required, so an extra column fails just as a missing one does.
        if (columnCount != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + columnCount);
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each column name to its type so the checks below can look up fields by name,
        // whatever their position.
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks need the resolved
        // column indices.
        final WordColumnInfo columnInfo = new WordColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("previousKey")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'previousKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("previousKey") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'previousKey' in existing Realm file.");
        }
        // The Word string and int fields are non-nullable, so a nullable column in the file is
        // treated as needing migration.
        if (table.isColumnNullable(columnInfo.previousKeyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'previousKey' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'previousKey' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("key")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'key' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("key") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'key' in existing Realm file.");
        }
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
        if (!columnTypes.containsKey("nextKeys")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nextKeys'");
        }
        if (columnTypes.get("nextKeys") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'NextWord' for field 'nextKeys'");
        }
        if (!transaction.hasTable("class_NextWord")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_NextWord' for field 'nextKeys'");
        }
        Table table_1 = transaction.getTable("class_NextWord");
        // The link column must point at a table whose schema matches the current class_NextWord
        // table.
        if (!table.getLinkTarget(columnInfo.nextKeysIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'nextKeys': '" + table.getLinkTarget(columnInfo.nextKeysIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Word";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new Word row with createObject; update is only passed on to the NextWord
     * items. Keys that are absent from json leave the new row's defaults. A JSON null for
     * previousKey or key reaches the setter, which throws IllegalArgumentException.
     */
    public static Word createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Word obj = realm.createObject(Word.class);
        if (json.has("previousKey")) {
            if (json.isNull("previousKey")) {
                obj.setPreviousKey(null);
            } else {
                obj.setPreviousKey(json.getString("previousKey"));
            }
        }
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
        if (json.has("nextKeys")) {
            if (json.isNull("nextKeys")) {
                obj.setNextKeys(null);
            } else {
                // Existing links are cleared first. Each array element is then built by
                // NextWordRealmProxy and appended in array order, so an array of three objects
                // gives three links.
                obj.getNextKeys().clear();
                JSONArray array = json.getJSONArray("nextKeys");
                for (int i = 0; i < array.length(); i++) {
                    NextWord item = NextWordRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getNextKeys().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object and sets each field as its name appears. Unknown names are skipped
     * with skipValue, which keeps the reader in step with the stream.
     */
    public static Word createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Word obj = realm.createObject(Word.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("previousKey")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the setter runs, so the reader is already
                    // past the value when the setter throws or clears.
                    reader.skipValue();
                    obj.setPreviousKey(null);
                } else {
                    obj.setPreviousKey(reader.nextString());
                }
            } else if (name.equals("key")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setKey(null);
                } else {
                    obj.setKey(reader.nextString());
                }
            } else if (name.equals("frequency")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is consumed before throwing, and the Word row created above stays
                    // in the Realm.
                    throw new IllegalArgumentException("Trying to set non-nullable field frequency to null.");
                } else {
                    obj.setFrequency(reader.nextInt());
                }
            } else if (name.equals("nextKeys")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNextKeys(null);
                } else {
                    // Each array element is read as a whole NextWord object and appended in order;
                    // the list is not cleared first, but the row was only just created.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        NextWord item = NextWordRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getNextKeys().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static Word copyOrUpdate(Realm realm, Word object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object that is already managed by a Realm with the same path is returned as is.
        // Anything else, including a standalone object whose realm is null, is copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static Word copy(Realm realm, Word newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        Word realmObject = realm.createObject(Word.class);
        // The copy is registered in the cache before nextKeys are copied, so a NextWord that leads
        // back to this object finds the copy instead of recursing again.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setPreviousKey(newObject.getPreviousKey());
        realmObject.setKey(newObject.getKey());
        realmObject.setFrequency(newObject.getFrequency());

        RealmList<NextWord> nextKeysList = newObject.getNextKeys();
        // A null list on the source leaves the new row's list empty.
        if (nextKeysList != null) {
            RealmList<NextWord> nextKeysRealmList = realmObject.getNextKeys();
            for (int i = 0; i < nextKeysList.size(); i++) {
                NextWord nextKeysItem = nextKeysList.get(i);
                // Items already copied in this pass are taken from the cache, so a source item
                // listed twice links the same copied row twice instead of creating two rows.
                NextWord cachenextKeys = (NextWord) cache.get(nextKeysItem);
                if (cachenextKeys != null) {
                    nextKeysRealmList.add(cachenextKeys);
                } else {
                    nextKeysRealmList.add(NextWordRealmProxy.copyOrUpdate(realm, nextKeysList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Returns null when currentDepth exceeds maxDepth or realmObject is null. For maxDepth 1, a
     * Word at depth 0 gets its NextWord items copied at depth 1, and any Word reached at depth 1
     * gets a null nextKeys.
     */
    public static Word createDetachedCopy(Word realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        Word standaloneObject = null;
        if (currentDepth <= maxDepth) {
            if (realmObject != null) {
                CacheData<Word> cachedObject = (CacheData) cache.get(realmObject);
                if (cachedObject != null) {
                    // Reuse cached object or recreate it because it was encountered at a lower depth.
                    if (currentDepth >= cachedObject.minDepth) {
                        return cachedObject.object;
                    }
                    // The object was reached again at a smaller depth than before, so the same
                    // standalone object is refilled and can hold links one level deeper; if it was
                    // first seen at depth 2 and then at depth 1, minDepth becomes 1.
                    standaloneObject = cachedObject.object;
                    // Reset cached object so we only copy to max depth
                    cachedObject.minDepth = currentDepth;
                } else {
                    standaloneObject = new Word();
                    // Put standalone object in cache before recursing to handle circular references and limit recursion depth
                    cache.put(realmObject, new CacheData<RealmObject>(currentDepth, standaloneObject));
                }
                standaloneObject.setPreviousKey(realmObject.getPreviousKey());
                standaloneObject.setKey(realmObject.getKey());
                standaloneObject.setFrequency(realmObject.getFrequency());

                // Deep copy of nextKeys
                if (currentDepth == maxDepth) {
                    standaloneObject.setNextKeys(null);
                } else {
                    RealmList<NextWord> managednextKeysList = realmObject.getNextKeys();
                    RealmList<NextWord> standalonenextKeysList = new RealmList<NextWord>();
                    // The list is attached before its items are copied, so a cycle back to this
                    // object reaches a standalone object that already has its list.
                    standaloneObject.setNextKeys(standalonenextKeysList);
                    int nextDepth = currentDepth + 1;
                    int size = managednextKeysList.size();
                    for (int i = 0; i < size; i++) {
                        NextWord item = NextWordRealmProxy.createDetachedCopy(managednextKeysList.get(i), nextDepth, maxDepth, cache);
                        standalonenextKeysList.add(item);
                    }
                }
            }
        }
        return standaloneObject;
    }

    @Override
    public String toString() {
        // An invalid proxy returns fixed text instead of reading its row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Word = [");
        stringBuilder.append("{previousKey:");
        stringBuilder.append(getPreviousKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(getKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{frequency:");
        stringBuilder.append(getFrequency());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nextKeys:");
        // Only the size of nextKeys is printed, not its items.
        stringBuilder.append("RealmList<NextWord>[").append(getNextKeys().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash combines the Realm path, the table name and the row index with the 17 and 31
        // scheme, the same three values that equals compares.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits: an index of 4294967297 (2^32 + 1) becomes
        // 4294967296 after the XOR, and the cast turns that into 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a Word that is not a WordRealmProxy is never equal to
        // a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        WordRealmProxy aWord = (WordRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aWord.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aWord.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aWord.row.getIndex()) return false;

        return true;
    }

    /**
     * Holds the column index of each Word field for one table, found by name so the accessors do
     * not depend on the order of columns in the file.
     */
    static final class WordColumnInfo extends ColumnInfo {

        public final long previousKeyIndex;
        public final long keyIndex;
        public final long frequencyIndex;
        public final long nextKeysIndex;

        WordColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<String, Long>(4);

            this.previousKeyIndex = getValidColumnIndex(path, table, "Word", "previousKey");
            indicesMap.put("previousKey", this.previousKeyIndex);

            this.keyIndex = getValidColumnIndex(path, table, "Word", "key");
            indicesMap.put("key", this.keyIndex);

            this.frequencyIndex = getValidColumnIndex(path, table, "Word", "frequency");
            indicesMap.put("frequency", this.frequencyIndex);

            this.nextKeysIndex = getValidColumnIndex(path, table, "Word", "nextKeys");
            indicesMap.put("nextKeys", this.nextKeysIndex);

            // The name-to-index map is also passed to the ColumnInfo base class.
            setIndicesMap(indicesMap);
        }
    }
}
