/*
 * Wraps a sign-in or sign-up reply: the session token, which is the Realm primary key, together
 * with the nested owner record.
 */
package com.evdelin.app.models.owner;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Because the token is the primary key, at most one stored response exists per token value.
 */
public class OwnerResponse extends RealmObject{

    @SerializedName("token")
    @Required
    @PrimaryKey
    private String token;

    @SerializedName("owner")
    private Owner owner;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Owner getOwner() {
        return owner;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }
}
