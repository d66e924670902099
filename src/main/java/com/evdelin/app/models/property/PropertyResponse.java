package com.evdelin.app.models.property;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * An owner's property list, cached with the owner id as its primary key.
 */
public class PropertyResponse extends RealmObject {

    @SerializedName("ownerid")
    @Required
    @PrimaryKey
    private String ownerid;

    @SerializedName("properties")
    private RealmList<Property> properties;

}
