/*
 * Stores the past tenants of one property as a single Realm record keyed by propertyid, with the
 * list read from the JSON tenants key; saving another response with the same propertyid replaces
 * this record and updates its tenants by their ids.
 */
package com.evdelin.app.models.tenant;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class PastTenantResponse extends RealmObject{

    @PrimaryKey
    @Required
    @SerializedName("propertyid")
    private String propertyId;

    @SerializedName("tenants")
    private RealmList<PastTenant> pastTenants;

    public PastTenantResponse(){

    }

    public String getPropertyId() {
        return propertyId;
    }

    public RealmList<PastTenant> getPastTenants() {
        return pastTenants;
    }
}
