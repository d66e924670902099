/*
 * Gathers static helpers that read and write the app's models in the default Realm, grouped into
 * one nested class per model plus a method that empties the whole database. Write methods open an
 * instance, change data inside a transaction, commit and close it. Read methods open an instance
 * without closing it and return managed objects or lists of them, which stay usable only while
 * that instance is open. Lookups by id return null when nothing matches.
 */
package com.evdelin.app.realm;

import com.evdelin.app.models.owner.OwnerResponse;
import com.evdelin.app.models.payment.Payment;
import com.evdelin.app.models.payment.PaymentResponse;
import com.evdelin.app.models.property.Property;
import com.evdelin.app.models.property.PropertyResponse;
import com.evdelin.app.models.tenant.CurrentTenant;
import com.evdelin.app.models.tenant.CurrentTenantResponse;
import com.evdelin.app.models.tenant.PastTenant;
import com.evdelin.app.models.tenant.PastTenantResponse;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class RealmUtil {

    /**
     * Removes every object of every stored class in one transaction; the schema itself stays.
     */
    public static void deleteRealmDB(){

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.deleteAll();
            }
        });
        realm.close();

    }


    public static class PaymentRealm{

        /**
         * copyToRealmOrUpdate needs a primary key on the saved class and inserts the response or
         * replaces the one with the same key, along with its nested payments.
         */
        public static void savePayment(PaymentResponse paymentResponse){

            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(paymentResponse);
            realm.commitTransaction();
            realm.close();

        }

        /**
         * The list holds the managed Payment objects, not detached copies; unlike the live results
         * it does not gain or lose entries when later saves or deletes change the table.
         */
        public static ArrayList<Payment> getPayments(String tenantId){

            // Results are copied into a plain list.
            RealmResults<Payment> realmResults = Realm.getDefaultInstance().where(Payment.class).equalTo("tenantid",tenantId).findAll();
            ArrayList<Payment> payments = new ArrayList<Payment>();
            payments.addAll(realmResults);
            return payments;

        }

    }

    public static class PastTenantRealm{

        /**
         * Saving a response for a propertyid that is already stored replaces it, and tenants in
         * its list are inserted or updated by their id.
         */
        public static void savePastTenant(PastTenantResponse pastTenantResponse){

            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(pastTenantResponse);
            realm.commitTransaction();
            realm.close();

        }

        /**
         * Lookup and delete happen inside one write transaction, so the object found is the one
         * removed.
         */
        public static void deletePastTenant(String tenantId){

            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // findFirst returns null when no tenant has this id; nothing is deleted then.
            PastTenant pastTenant = realm.where(PastTenant.class).equalTo("id", tenantId).findFirst();
            if (pastTenant != null) {
                pastTenant.deleteFromRealm();
            }
            realm.commitTransaction();
            realm.close();

        }

        /**
         * Filters on the propertyid field of each tenant rather than on PastTenantResponse, so
         * tenants are found whichever response stored them; an unknown id gives an empty list.
         */
        public static ArrayList<PastTenant> getAllPastTenant(String propertyId){

            RealmResults<PastTenant> realmResults = Realm.getDefaultInstance().where(PastTenant.class).equalTo("propertyid",propertyId).findAll();
            ArrayList<PastTenant> pastTenants = new ArrayList<PastTenant>();
            pastTenants.addAll(realmResults);
            return pastTenants;

        }

    }

    public static class CurrentTenantRealm{

        public static void saveCurrentTenant(CurrentTenantResponse currentTenantResponse){

            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(currentTenantResponse);
            realm.commitTransaction();
            realm.close();

        }

        public static void deleteCurrentTenant(String tenantId){

            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // As in deletePastTenant, nothing is deleted when no tenant has this id.
            CurrentTenant currentTenant = realm.where(CurrentTenant.class).equalTo("id",tenantId).findFirst();
            if (currentTenant != null) {
                currentTenant.deleteFromRealm();
            }
            realm.commitTransaction();
            realm.close();

        }

        /**
         * Same result as the addAll copy in getAllPastTenant: an empty list when no tenant has
         * this propertyid.
         */
        public static ArrayList<CurrentTenant> getAllCurrentTenant(String propertyId){

            ArrayList<CurrentTenant> currentTenants = new ArrayList<CurrentTenant>();
            RealmResults<CurrentTenant> realmResults = Realm.getDefaultInstance().where(CurrentTenant.class).equalTo("propertyid",propertyId).findAll();
            for (CurrentTenant currentTenant : realmResults){
                currentTenants.add(currentTenant);
            }
            return currentTenants;

        }

        /**
         * The returned object is managed, so it reflects later changes and becomes invalid once
         * deleteCurrentTenant removes it.
         */
        public static CurrentTenant getTenant(String tenantId){

            // Returns a live Realm object, or null when no tenant has this id.
            CurrentTenant currentTenant = Realm.getDefaultInstance().where(CurrentTenant.class).equalTo("id",tenantId).findFirst();
            return currentTenant;

        }

    }

    public static class PropertyRealm{

        public static void saveProperty(PropertyResponse propertyResponse){

            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(propertyResponse);
            realm.commitTransaction();
            realm.close();

        }

        /**
         * No filter is applied, so every stored Property is returned.
         */
        public static ArrayList<Property> getOwnerProperties(){

            RealmResults<Property> realmResults = Realm.getDefaultInstance().where(Property.class).findAll();
            ArrayList<Property> propList = new ArrayList<Property>();
            for (Property property : realmResults){
                propList.add(property);
            }
            return propList;

        }

        /**
         * Both queries run before the transaction, and their live results are deleted inside it.
         */
        public static void deleteProperty(){

            Realm realm = Realm.getDefaultInstance();
            final RealmResults<PropertyResponse> propertyResponses = realm.where(PropertyResponse.class).findAll();
            final RealmResults<Property> properties = realm.where(Property.class).findAll();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Deleting a PropertyResponse does not remove the Property it links to, so the
                    // properties are deleted separately.
                    propertyResponses.deleteAllFromRealm();
                    properties.deleteAllFromRealm();
                }
            });
            realm.close();

        }

        public static Property getProperty(String propertyId){

            // Null when no property has this id.
            Property property = Realm.getDefaultInstance().where(Property.class).equalTo("id",propertyId).findFirst();
            return property;

        }

    }

    public static class OwnerRealm{

        public static void saveOwner(OwnerResponse ownerResponse){

            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(ownerResponse);
            realm.commitTransaction();
            realm.close();

        }

        /**
         * Returns the first stored OwnerResponse in query order, or null when none is stored.
         */
        public static OwnerResponse getOwnerResponse(){

            RealmResults<OwnerResponse> ownerResponses = Realm.getDefaultInstance().where(OwnerResponse.class).findAll();
            if (ownerResponses.size() > 0){
                return ownerResponses.first();
            } else {
                return null;
            }

        }

    }

}
