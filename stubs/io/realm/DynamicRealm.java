// Stand-in for the Realm library (an in-memory object store), written for this app.
package io.realm;

/** The schema-level view of a store that a migration works on. */
public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
