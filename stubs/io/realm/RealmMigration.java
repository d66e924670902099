// Stand-in for the Realm library (an in-memory object store), written for this app.
package io.realm;

/** Upgrades a stored schema from one version to another. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
