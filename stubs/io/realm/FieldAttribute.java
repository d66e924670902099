// Stand-in for the Realm library (an in-memory object store), written for this app.
package io.realm;

/** Attributes a migration can give a field. */
public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
