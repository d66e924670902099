// Stand-in for the Realm library (an in-memory object store), written for this app.
package io.realm;

/** Base class of every stored model. */
public abstract class RealmObject {

    /** Removes this object from the store and from every stored link or list that holds it. */
    public void deleteFromRealm() {
        // No write transaction is required here, unlike Realm.
        if (!Realm.remove(this)) {
            throw new IllegalStateException("Object is not stored in the Realm");
        }
    }
}
