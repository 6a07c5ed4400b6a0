package io.realm.internal;

import io.realm.RealmObject;

/**
 * Stand-in for Realm's RealmObjectProxy (stubs/, see README): marks the generated proxies.
 */
public interface RealmObjectProxy {

    /** A detached copy and the smallest depth at which it was reached. */
    class CacheData<E extends RealmObject> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
