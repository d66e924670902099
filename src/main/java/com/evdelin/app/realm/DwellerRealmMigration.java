/*
 * Upgrades an existing Realm database step by step by editing its schema. Each if block moves the
 * schema up one version and advances oldVersion, so the blocks run in order within one call and a
 * database at version 0 passes through every step.
 */
package com.evdelin.app.realm;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class DwellerRealmMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        RealmSchema realmSchema = realm.getSchema();

        // Version 0 -> 1: add PropertyResponse wrapping a Property
        if (oldVersion == 0){

            // Property must already exist in the schema, because PropertyResponse links to it as a
            // single object field.
            RealmObjectSchema propertySchema = realmSchema.get("Property");

            realmSchema.create("PropertyResponse")
                    .addField("ownerid", String.class, FieldAttribute.PRIMARY_KEY)
                    .addRealmObjectField("property", propertySchema);

            oldVersion++;

        }

        // Version 1 -> 2: add Payment and PaymentResponse
        if (oldVersion == 1){

            // Kept in a variable so PaymentResponse below can declare its list of Payment objects;
            // comment is the only optional Payment field.
            RealmObjectSchema paymentSchema = realmSchema.create("Payment")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("rentAmount", String.class, FieldAttribute.REQUIRED)
                    .addField("paymentDate", String.class, FieldAttribute.REQUIRED)
                    .addField("paymentFrom", String.class, FieldAttribute.REQUIRED)
                    .addField("paymentTo", String.class, FieldAttribute.REQUIRED)
                    .addField("comment", String.class)
                    .addField("tenantid", String.class, FieldAttribute.REQUIRED);

            realmSchema.create("PaymentResponse")
                    .addField("tenantid", String.class, FieldAttribute.PRIMARY_KEY)
                    .addRealmListField("payments", paymentSchema);

            oldVersion++;

        }

        // Version 2 -> 3: add currency to Property
        if (oldVersion == 2){

            // Added without a required attribute, so existing Property rows get a null currency.
            realmSchema.get("Property").addField("currency", String.class);

        }

    }
}
