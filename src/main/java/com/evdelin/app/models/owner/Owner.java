/*
 * Holds an owner account both as a Realm record and as the JSON shape the API sends and receives.
 * Gson maps each field by its annotated key, and Realm keys records on id.
 */
package com.evdelin.app.models.owner;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * The id is the Realm primary key and must be non-null when stored.
 */
public class Owner extends RealmObject{

    @SerializedName("id")
    @Required
    @PrimaryKey
    private String id;

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("lastname")
    private String lastname;

    @SerializedName("username")
    private String username;

    /**
     * Without an annotation Gson uses the field name "password" as its key; no getter exposes it.
     */
    private String password;

    @SerializedName("verified")
    private Boolean verified;

    /**
     * The JSON key "new" is a Java keyword, so it is bound to a differently named field.
     */
    @SerializedName("new")
    private Boolean isNewOwner;

    public Owner() {
    }

    /**
     * Sets only what sign-up sends; id, verified and the new flag stay null until a server reply
     * fills them.
     */
    public Owner(String firstname, String lastname, String username, String password) {
        this.firstname = firstname;
        this.lastname = lastname;
        this.username = username;
        this.password = password;

    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstname;
    }

    public String getLastName() {
        return lastname;
    }

    public String getUserName() {
        return username;
    }


    public Boolean getVerified() {
        return verified;
    }

    public Boolean getNewOwner() {
        return isNewOwner;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFirstName(String firstName) {
        this.firstname = firstName;
    }

    public void setLastName(String lastName) {
        this.lastname = lastName;
    }


    public void setUserName(String userName) {
        this.username = userName;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setNewOwner(Boolean newOwner) {
        isNewOwner = newOwner;
    }

}
