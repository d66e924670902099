// Stand-in for the Realm library (an in-memory object store), written for this app.
package io.realm;

import java.util.HashMap;
import java.util.Map;

/** Class name to object schema. */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<String, RealmObjectSchema>();

    /** Returns null when the class has no schema. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    /**
     * This replaces an existing schema, while Realm throws.
     */
    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = new RealmObjectSchema();
        classes.put(className, schema);
        return schema;
    }
}
