package io.realm;

/**
 * Stand-in for Realm's Sort (stubs/, see README): the order of findAllSorted.
 */
public enum Sort {
    ASCENDING, DESCENDING
}
