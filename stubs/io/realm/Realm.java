// Stand-in for the Realm library (an in-memory object store), written for this app.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One static store: a table per model class, in insertion order. Writes take effect at once;
 * transactions are not tracked or rolled back.
 */
public class Realm {

    private static final Map<Class<?>, List<RealmObject>> store = new LinkedHashMap<Class<?>, List<RealmObject>>();
    private static RealmConfiguration defaultConfiguration;

    public interface Transaction {
        void execute(Realm realm);
    }

    private boolean closed;

    private Realm() {
    }

    /** Closes this instance; using it afterwards throws IllegalStateException. */
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    /** Starts with an empty store and a default configuration. */
    public static synchronized void init(Context context) {
        // Unlike Realm, whose init leaves stored data alone, this stub empties the whole store on
        // every call.
        store.clear();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        // Each call builds a fresh instance, where Realm hands back a cached, reference-counted
        // instance per thread; closing one here leaves the others open.
        return new Realm();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public void beginTransaction() {
        checkOpen();
    }

    public void commitTransaction() {
    }

    public void deleteAll() {
        // Unlike Realm, which throws IllegalStateException outside a write transaction, this stub
        // clears at once with no transaction or open check.
        synchronized (Realm.class) {
            store.clear();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<E>(clazz);
    }

    /**
     * Stores the object, or overwrites the stored one with the same primary key in place; objects
     * linked from it are upserted the same way. Returns the stored instance.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (object == null || primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("Only objects with a primary key can be updated");
        }
        synchronized (Realm.class) {
            // Realm needs a write transaction here and returns a managed copy; this stub checks
            // neither and returns the caller's own object when its key is new.
            return (E) upsert(object, new IdentityHashMap<RealmObject, RealmObject>());
        }
    }

    @SuppressWarnings("unchecked")
    private static RealmObject upsert(RealmObject object, Map<RealmObject, RealmObject> done) {
        if (done.containsKey(object)) {
            return done.get(object);
        }
        List<RealmObject> table = store.get(object.getClass());
        if (table == null) {
            table = new ArrayList<RealmObject>();
            store.put(object.getClass(), table);
        }
        RealmObject stored = null;
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object id = read(key, object);
            if (id == null) {
                throw new IllegalArgumentException("Null primary key in " + object.getClass().getSimpleName());
            }
            for (RealmObject candidate : table) {
                if (id.equals(read(key, candidate))) {
                    stored = candidate;
                    break;
                }
            }
        }
        if (stored == null) {
            stored = object;
            table.add(object);
        }
        done.put(object, stored);

        List<Field> fields = fields(object.getClass());
        for (Field field : fields) {
            Object value = read(field, object);
            if (value instanceof RealmObject) {
                write(field, object, upsert((RealmObject) value, done));
            } else if (value instanceof RealmList) {
                List<Object> list = (List<Object>) value;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof RealmObject) {
                        list.set(i, upsert((RealmObject) list.get(i), done));
                    }
                }
            }
        }
        if (stored != object) {
            for (Field field : fields) {
                write(field, stored, read(field, object));
            }
        }
        return stored;
    }

    static synchronized <E> List<E> snapshot(Class<E> clazz) {
        List<E> copy = new ArrayList<E>();
        if (store.containsKey(clazz)) {
            for (RealmObject object : store.get(clazz)) {
                copy.add(clazz.cast(object));
            }
        }
        return copy;
    }

    /** Removes the object and unlinks it from every stored object; false if it was not stored. */
    static synchronized boolean remove(RealmObject object) {
        List<RealmObject> table = store.get(object.getClass());
        if (table == null || !table.removeIf(o -> o == object)) {
            return false;
        }
        for (List<RealmObject> other : store.values()) {
            for (RealmObject holder : other) {
                for (Field field : fields(holder.getClass())) {
                    Object value = read(field, holder);
                    if (value == object) {
                        write(field, holder, null);
                    } else if (value instanceof RealmList) {
                        ((List<?>) value).removeIf(o -> o == object);
                    }
                }
            }
        }
        return true;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
