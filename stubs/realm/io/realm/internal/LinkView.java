package io.realm.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's LinkView (stubs/, see README): one row's list of links, the indices of the
 * linked rows in the target table.
 */
public class LinkView implements Serializable {
    private final List<Long> targetRows = new ArrayList<>();

    public void add(long rowIndex) {
        targetRows.add(rowIndex);
    }

    public void clear() {
        targetRows.clear();
    }

    public long size() {
        return targetRows.size();
    }

    public long getTargetRowIndex(long pos) {
        return targetRows.get((int) pos);
    }
}
