package io.realm.internal;

import io.realm.RealmFieldType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's Table (stubs/, see README): named, typed columns and rows of cells, kept in
 * memory and saved with the store's file.
 */
public class Table implements Serializable {
    private final String name;
    private final List<String> columnNames = new ArrayList<>();
    private final List<RealmFieldType> columnTypes = new ArrayList<>();
    private final List<Boolean> columnNullable = new ArrayList<>();
    private final List<Table> linkTargets = new ArrayList<>();
    private final List<List<Object>> rows = new ArrayList<>();

    Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(RealmFieldType type, String name, boolean isNullable) {
        return addColumn(type, name, isNullable, null);
    }

    public long addColumnLink(RealmFieldType type, String columnName, Table table) {
        return addColumn(type, columnName, false, table);
    }

    private long addColumn(RealmFieldType type, String name, boolean isNullable, Table linkTarget) {
        // Realm refuses column names longer than 63 characters with IllegalArgumentException, but
        // this stub adds a column under any name.
        columnNames.add(name);
        columnTypes.add(type);
        columnNullable.add(isNullable);
        linkTargets.add(linkTarget);
        for (List<Object> row : rows) {
            row.add(defaultValue(type));
        }
        return columnNames.size() - 1;
    }

    /** The proxies set an empty name, no primary key, which is what every table here has. */
    public void setPrimaryKey(String columnName) {
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    public boolean isColumnNullable(long columnIndex) {
        return columnNullable.get((int) columnIndex);
    }

    public Table getLinkTarget(long columnIndex) {
        return linkTargets.get((int) columnIndex);
    }

    public boolean hasSameSchema(Table table) {
        return columnNames.equals(table.columnNames) && columnTypes.equals(table.columnTypes)
                && columnNullable.equals(table.columnNullable);
    }

    public long size() {
        return rows.size();
    }

    public long addEmptyRow() {
        List<Object> row = new ArrayList<>();
        for (RealmFieldType type : columnTypes) {
            row.add(defaultValue(type));
        }
        rows.add(row);
        return rows.size() - 1;
    }

    public Row getRow(long index) {
        return new Row(this, index);
    }

    public void clear() {
        rows.clear();
    }

    public Object get(long columnIndex, long rowIndex) {
        return rows.get((int) rowIndex).get((int) columnIndex);
    }

    void set(long columnIndex, long rowIndex, Object value) {
        rows.get((int) rowIndex).set((int) columnIndex, value);
    }

    private static Object defaultValue(RealmFieldType type) {
        switch (type) {
            case STRING:
                // Each new string cell starts as an empty string here, even in a nullable column,
                // where Realm would start it as null.
                return "";
            case INTEGER:
                return 0L;
            default:
                return new LinkView();
        }
    }
}
