package com.evdelin.app.models.property;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of an upload: the URL the uploaded file is served from.
 */
public class PropertyImageResponse {

    @SerializedName("imageUrl")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
