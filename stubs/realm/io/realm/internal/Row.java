/*
 * Caches nothing: each getter and setter reaches the table at this fixed row index.
 */
package io.realm.internal;

/**
 * Stand-in for Realm's Row (stubs/, see README): reads and writes one row's cells in its table.
 */
public class Row {
    private final Table table;
    private final long index;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public String getString(long columnIndex) {
        return (String) table.get(columnIndex, index);
    }

    public void setString(long columnIndex, String value) {
        table.set(columnIndex, index, value);
    }

    public long getLong(long columnIndex) {
        return (Long) table.get(columnIndex, index);
    }

    public void setLong(long columnIndex, long value) {
        table.set(columnIndex, index, value);
    }

    public LinkView getLinkList(long columnIndex) {
        return (LinkView) table.get(columnIndex, index);
    }

    public long getIndex() {
        return index;
    }

    public Table getTable() {
        return table;
    }
}
