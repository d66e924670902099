// Stand-in for the Realm library (an in-memory object store), written for this app.
package io.realm;

import java.util.LinkedHashSet;
import java.util.Set;

/** The field names of one stored class. */
public class RealmObjectSchema {

    private final Set<String> fieldNames = new LinkedHashSet<String>();

    /**
     * The field type and attributes are ignored, unlike Realm.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (!fieldNames.add(fieldName)) {
            throw new IllegalArgumentException("Field already exists: " + fieldName);
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return addField(fieldName, RealmObject.class);
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return addField(fieldName, RealmList.class);
    }
}
