// Stand-in for the Realm library (an in-memory object store), written for this app.
package io.realm;

import java.util.ArrayList;

/** A list field of a model; a plain ArrayList, so Gson can build and fill it. */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
