package io.realm;

/**
 * Stand-in for Realm's RealmSchema (stubs/, see README). The project's migration only fetches it
 * and changes no schema, so it has no members.
 */
public class RealmSchema {
}
