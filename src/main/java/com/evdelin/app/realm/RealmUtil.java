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
     * Clears every stored object in one transaction, either all or nothing.
     */
    public static void deleteRealmDB(){

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.deleteAll();
            }
        });

    }


    public static class PaymentRealm{

        public static void savePayment(PaymentResponse paymentResponse){

            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // Upsert by primary key: nested Payment rows are replaced or added, but payments
            // missing from the new response are not removed.
            realm.copyToRealmOrUpdate(paymentResponse);
            realm.commitTransaction();

        }

        public static ArrayList<Payment> getPayments(String tenantId){

            // contains() is a substring match, so an id that is part of a longer tenant id also
            // matches; results are copied into a plain list.
            RealmResults<Payment> realmResults = Realm.getDefaultInstance().where(Payment.class).contains("tenantid",tenantId).findAll();
            ArrayList<Payment> payments = new ArrayList<Payment>();
            payments.addAll(realmResults);
            return payments;

        }

    }

    public static class PastTenantRealm{

        public static void savePastTenant(PastTenantResponse pastTenantResponse){

            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(pastTenantResponse);
            realm.commitTransaction();

        }

        public static void deletePastTenant(String tenantId){

            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // findFirst returns null when no id contains tenantId, and the next line then throws
            // while the transaction is still open.
            PastTenant pastTenant = realm.where(PastTenant.class).contains("id", tenantId).findFirst();
            pastTenant.deleteFromRealm();
            realm.commitTransaction();

        }

        public static ArrayList<PastTenant> getAllPastTenant(String propertyId){

            // Substring match on propertyid, as in getPayments.
            RealmResults<PastTenant> realmResults = Realm.getDefaultInstance().where(PastTenant.class).contains("propertyid",propertyId).findAll();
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

        }

        public static void deleteCurrentTenant(String tenantId){

            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // Same null risk as deletePastTenant when no tenant matches.
            CurrentTenant currentTenant = realm.where(CurrentTenant.class).contains("id",tenantId).findFirst();
            currentTenant.deleteFromRealm();
            realm.commitTransaction();

        }

        public static ArrayList<CurrentTenant> getAllCurrentTenant(String propertyId){

            ArrayList<CurrentTenant> currentTenants = new ArrayList<CurrentTenant>();
            RealmResults<CurrentTenant> realmResults = Realm.getDefaultInstance().where(CurrentTenant.class).contains("propertyid",propertyId).findAll();
            for (CurrentTenant currentTenant : realmResults){
                currentTenants.add(currentTenant);
            }
            return currentTenants;

        }

        public static CurrentTenant getTenant(String tenantId){

            // Returns a live Realm object, or null when nothing matches; the id is matched as a
            // substring.
            CurrentTenant currentTenant = Realm.getDefaultInstance().where(CurrentTenant.class).contains("id",tenantId).findFirst();
            return currentTenant;

        }

    }

    public static class PropertyRealm{

        public static void saveProperty(PropertyResponse propertyResponse){

            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(propertyResponse);
            realm.commitTransaction();

        }

        public static ArrayList<Property> getOwnerProperties(){

            RealmResults<Property> realmResults = Realm.getDefaultInstance().where(Property.class).findAll();
            ArrayList<Property> propList = new ArrayList<Property>();
            for (Property property : realmResults){
                propList.add(property);
            }
            return propList;

        }

        /**
         * Both queries run before the transaction; deleting PropertyResponse alone would leave its
         * linked Property rows behind, so both sets are removed.
         */
        public static void deleteProperty(){

            Realm realm = Realm.getDefaultInstance();
            final RealmResults<PropertyResponse> properties = realm.where(PropertyResponse.class).findAll();
            final RealmResults<Property> rProperties = realm.where(Property.class).findAll();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    properties.deleteAllFromRealm();
                    rProperties.deleteAllFromRealm();
                }
            });

        }

        public static Property getProperty(String propertyId){

            // Null when no property id contains propertyId.
            Property property = Realm.getDefaultInstance().where(Property.class).contains("id",propertyId).findFirst();
            return property;

        }

    }

    public static class OwnerRealm{

        public static void saveOwner(OwnerResponse ownerResponse){

            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(ownerResponse);
            realm.commitTransaction();

        }

        /**
         * Returns null when no owner is stored; with several rows, the first one found is
         * returned.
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
