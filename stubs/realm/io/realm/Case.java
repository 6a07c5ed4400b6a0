package io.realm;

/**
 * Stand-in for Realm's Case (stubs/, see README): whether a string condition heeds case.
 */
public enum Case {
    SENSITIVE, INSENSITIVE
}
