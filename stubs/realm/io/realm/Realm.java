package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm (stubs/, see README): Maven Central does not serve the Realm version that
 * src/main/java/io/realm/*RealmProxy.java was generated for, and Realm's native core does not run
 * on the JVM. Instances on one path share one ImplicitTransaction, which keeps the tables in memory
 * and writes them to the file on each commit. Tables, column info and objects come from the
 * project's generated io.realm.[Model]RealmProxy classes.
 */
public class Realm {
    private static final Map<String, ImplicitTransaction> STORES = new HashMap<>();
    private static final Map<String, Integer> INSTANCES = new HashMap<>();

    private final RealmConfiguration configuration;
    private final ImplicitTransaction transaction;
    private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();
    boolean closed;
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration, ImplicitTransaction transaction) {
        this.configuration = configuration;
        this.transaction = transaction;
    }

    /**
     * Opens the configured store. A store that no instance holds open is read from its file; one
     * saved under an older schema version is migrated, or refused when no migration is set.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        String path = configuration.path;
        ImplicitTransaction transaction = STORES.get(path);
        if (transaction == null) {
            transaction = new ImplicitTransaction(new File(path));
            long savedVersion = transaction.getVersion();
            if (savedVersion < configuration.schemaVersion) {
                if (savedVersion >= 0) {
                    if (configuration.migration == null) {
                        throw new RealmMigrationNeededException(path, "Realm on disk needs to migrate from v"
                                + savedVersion + " to v" + configuration.schemaVersion);
                    }
                    configuration.migration.migrate(new DynamicRealm(), savedVersion, configuration.schemaVersion);
                }
                transaction.setVersion(configuration.schemaVersion);
            }
            transaction.commit();
            STORES.put(path, transaction);
        }
        INSTANCES.merge(path, 1, Integer::sum);
        return new Realm(configuration, transaction);
    }

    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (INSTANCES.merge(configuration.path, -1, Integer::sum) == 0) {
            INSTANCES.remove(configuration.path);
            STORES.remove(configuration.path);
        }
    }

    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    public String getPath() {
        return configuration.path;
    }

    public void beginTransaction() {
        checkIfValid();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        transaction.commit();
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Drops the changes made since the last commit. */
    public void cancelTransaction() {
        checkIfValid();
        transaction.rollback();
        inTransaction = false;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public void clear(Class<? extends RealmObject> clazz) {
        checkIfValid();
        table(clazz).clear();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        Table table = table(clazz);
        List<Long> rows = new ArrayList<>();
        for (long row = 0; row < table.size(); row++) {
            rows.add(row);
        }
        return new RealmQuery<>(this, clazz, table, rows);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        return get(clazz, table(clazz).addEmptyRow());
    }

    /**
     * Copies a standalone object in through its proxy's copyOrUpdate; one of this store is
     * returned as it is.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        checkIfValid();
        Class<?> model = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
        return (E) call(proxyClass(model), "copyOrUpdate", this, object, false, new HashMap<RealmObject, RealmObjectProxy>());
    }

    Table table(Class<?> clazz) {
        columnInfo(clazz);
        return transaction.getTable((String) call(proxyClass(clazz), "getTableName"));
    }

    /** A proxy of the model class bound to the given row. */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        try {
            E object = (E) proxyClass(clazz).getDeclaredConstructor(ColumnInfo.class).newInstance(columnInfo(clazz));
            object.realm = this;
            object.row = table(clazz).getRow(rowIndex);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes the model's table when it is missing and checks it, once per instance. */
    private ColumnInfo columnInfo(Class<?> clazz) {
        ColumnInfo columnInfo = columnInfos.get(clazz);
        if (columnInfo == null) {
            Class<?> proxy = proxyClass(clazz);
            call(proxy, "initTable", transaction);
            columnInfo = (ColumnInfo) call(proxy, "validateTable", transaction);
            columnInfos.put(clazz, columnInfo);
        }
        return columnInfo;
    }

    private static Class<?> proxyClass(Class<?> model) {
        try {
            return Class.forName("io.realm." + model.getSimpleName() + "RealmProxy", true, model.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(model.getName() + " is not part of the schema for this Realm.", e);
        }
    }

    private static Object call(Class<?> proxy, String name, Object... args) {
        for (Method method : proxy.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    return method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) {
                        throw (RuntimeException) e.getCause();
                    }
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException(proxy.getName() + " has no " + name);
    }
}
