package io.realm.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;

/**
 * Stand-in for Realm's ImplicitTransaction (stubs/, see README): the tables of one store file and
 * its schema version, read from the file when opened or rolled back and written back to it on commit.
 */
public class ImplicitTransaction {
    private final File file;
    private LinkedHashMap<String, Table> tables;
    private long version;

    public ImplicitTransaction(File file) {
        this.file = file;
        rollback();
    }

    /** Reads the tables and version last committed to the file: none when there is no file. */
    @SuppressWarnings("unchecked")
    public void rollback() {
        tables = new LinkedHashMap<>();
        version = -1;
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                version = in.readLong();
                tables = (LinkedHashMap<String, Table>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
    }

    public String getPath() {
        return file.getPath();
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /** The named table, made empty when the store has none. */
    public Table getTable(String name) {
        return tables.computeIfAbsent(name, Table::new);
    }

    /** The saved schema version, -1 for a store that has no file yet. */
    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void commit() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeLong(version);
            out.writeObject(tables);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
