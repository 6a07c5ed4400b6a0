package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's RealmList (stubs/, see README): a plain list when standalone, or managed
 * over a row's LinkView, where an added standalone object is first copied into the Realm.
 */
public class RealmList<E extends RealmObject> extends AbstractList<E> {
    private final List<E> standaloneList;
    private final Class<E> clazz;
    private final LinkView view;
    private final Realm realm;

    public RealmList() {
        standaloneList = new ArrayList<>();
        clazz = null;
        view = null;
        realm = null;
    }

    public RealmList(Class<E> clazz, LinkView linkView, Realm realm) {
        standaloneList = null;
        this.clazz = clazz;
        this.view = linkView;
        this.realm = realm;
    }

    @Override
    public E get(int location) {
        return view == null ? standaloneList.get(location) : realm.get(clazz, view.getTargetRowIndex(location));
    }

    @Override
    public int size() {
        return view == null ? standaloneList.size() : (int) view.size();
    }

    @Override
    public boolean add(E object) {
        if (view == null) {
            return standaloneList.add(object);
        }
        view.add(realm.copyToRealm(object).row.getIndex());
        return true;
    }

    @Override
    public void clear() {
        if (view == null) {
            standaloneList.clear();
        } else {
            view.clear();
        }
    }

    /** A query over this list's members only. */
    public RealmQuery<E> where() {
        List<Long> rows = new ArrayList<>();
        for (int i = 0; i < view.size(); i++) {
            rows.add(view.getTargetRowIndex(i));
        }
        return new RealmQuery<>(realm, clazz, realm.table(clazz), rows);
    }
}
