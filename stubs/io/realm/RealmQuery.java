// Stand-in for the Realm library (an in-memory object store), written for this app.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Filters the stored objects of one class. */
public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<Field>();
    private final List<String> values = new ArrayList<String>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /** Case-sensitive exact match on a String field; a null field never matches. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = null;
        try {
            // A dotted link path fails here, while Realm follows it.
            field = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException ignored) {
        }
        // A null value throws here, while Realm matches null fields.
        if (field == null || field.getType() != String.class || value == null) {
            throw new IllegalArgumentException("equalTo() needs a String field and a value: " + fieldName);
        }
        field.setAccessible(true);
        fields.add(field);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<E>();
        for (E object : Realm.snapshot(clazz)) {
            boolean match = true;
            for (int i = 0; i < fields.size() && match; i++) {
                String actual = (String) Realm.read(fields.get(i), object);
                match = values.get(i).equals(actual);
            }
            if (match) {
                results.add(object);
            }
        }
        return results;
    }

    /** Returns the first match in insertion order, or null. */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
