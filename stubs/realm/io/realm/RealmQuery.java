package io.realm;

import io.realm.internal.Table;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Stand-in for Realm's RealmQuery (stubs/, see README). Every condition is ANDed: it narrows the
 * candidate rows at once, so groups need no work of their own.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<Long> rows;

    RealmQuery(Realm realm, Class<E> clazz, Table table, List<Long> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = table;
        this.rows = rows;
    }

    public RealmQuery<E> beginGroup() {
        return this;
    }

    public RealmQuery<E> endGroup() {
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value::equals);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return filter(fieldName, s -> s.contains(value));
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        if (casing == Case.INSENSITIVE) {
            String prefix = value.toLowerCase(Locale.ROOT);
            return filter(fieldName, s -> s.toLowerCase(Locale.ROOT).startsWith(prefix));
        }
        return filter(fieldName, s -> s.startsWith(value));
    }

    public RealmResults<E> findAll() {
        // Realm's results follow later writes to the Realm, but these hold the row indices that
        // were fixed when where() ran.
        return new RealmResults<>(realm, clazz, rows);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        long column = column(fieldName);
        Comparator<Long> order = Comparator.comparing(row -> (Comparable) table.get(column, row));
        rows.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return findAll();
    }

    public long count() {
        return rows.size();
    }

    private RealmQuery<E> filter(String fieldName, Predicate<String> condition) {
        long column = column(fieldName);
        rows.removeIf(row -> !condition.test((String) table.get(column, row)));
        return this;
    }

    private long column(String fieldName) {
        long column = table.getColumnIndex(fieldName);
        if (column < 0) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
        }
        return column;
    }
}
