package com.evdelin.app.models.tenant;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Server response listing a property's current tenants; keyed by property id.
 */
public class CurrentTenantResponse extends RealmObject {

    @PrimaryKey
    @Required
    @SerializedName("propertyid")
    private String propertyId;

    @SerializedName("tenants")
    private RealmList<CurrentTenant> currentTenants;

}
