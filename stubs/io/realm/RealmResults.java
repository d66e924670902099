// Stand-in for the Realm library (an in-memory object store), written for this app.
package io.realm;

import java.util.ArrayList;

/** A snapshot of the objects a query found. */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults() {
    }

    /** Throws IndexOutOfBoundsException when there are no results. */
    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    /** Removes every object here from the store (those still in it) and empties this list. */
    public boolean deleteAllFromRealm() {
        // No write transaction is required here, unlike Realm.
        boolean deleted = false;
        for (E object : this) {
            deleted |= Realm.remove((RealmObject) object);
        }
        clear();
        return deleted;
    }
}
