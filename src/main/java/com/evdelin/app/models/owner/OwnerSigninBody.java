package com.evdelin.app.models.owner;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the signin request.
 */
public class OwnerSigninBody {

    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    public OwnerSigninBody(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
