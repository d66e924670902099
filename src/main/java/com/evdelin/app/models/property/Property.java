package com.evdelin.app.models.property;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A property of the owner, stored in Realm and passed to the edit screen as a Parcelable.
 */
public class Property extends RealmObject implements Parcelable {

    @SerializedName("_id")
    @PrimaryKey
    private String id;

    @SerializedName("propertyName")
    private String propertyName;

    @SerializedName("capacity")
    private Integer capacity;

    @SerializedName("totalroom")
    private Integer totalroom;

    @SerializedName("currency")
    private String currency;

    @SerializedName("addressLine1")
    private String addressLine1;

    @SerializedName("addressLine2")
    private String addressLine2;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("country")
    private String country;

    @SerializedName("pincode")
    private String pincode;

    @SerializedName("propertyImageUrl")
    private String propertyImageUrl;

    @SerializedName("ownerid")
    private String ownerid;

    public Property() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them.
     */
    public Property(Parcel source) {
        this.id = source.readString();
        this.propertyName = source.readString();
        this.capacity = (Integer) source.readValue(Integer.class.getClassLoader());
        this.totalroom = (Integer) source.readValue(Integer.class.getClassLoader());
        this.currency = source.readString();
        this.addressLine1 = source.readString();
        this.addressLine2 = source.readString();
        this.city = source.readString();
        this.state = source.readString();
        this.country = source.readString();
        this.pincode = source.readString();
        this.propertyImageUrl = source.readString();
        this.ownerid = source.readString();
    }

    /**
     * For a new or edited property before it is sent. The id stays null until the server returns
     * one.
     */
    public Property(String propertyName, String propertyImageUrl, Integer totalroom, Integer capacity,
                    String addressLine1, String addressLine2, String city, String state, String country,
                    String currency, String pincode) {
        this.propertyName = propertyName;
        this.propertyImageUrl = propertyImageUrl;
        this.totalroom = totalroom;
        this.capacity = capacity;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.city = city;
        this.state = state;
        this.country = country;
        this.currency = currency;
        this.pincode = pincode;
    }

    public String getId() {
        return id;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Integer getCapacity() {
        return capacity;
    }

    public Integer getTotalroom() {
        return totalroom;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPropertyImageUrl() {
        return propertyImageUrl;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public static final Parcelable.Creator<Property> CREATOR = new Parcelable.Creator<Property>() {
        @Override
        public Property createFromParcel(Parcel source) {
            return new Property(source);
        }

        @Override
        public Property[] newArray(int size) {
            return new Property[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.propertyName);
        dest.writeValue(this.capacity);
        dest.writeValue(this.totalroom);
        dest.writeString(this.currency);
        dest.writeString(this.addressLine1);
        dest.writeString(this.addressLine2);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.country);
        dest.writeString(this.pincode);
        dest.writeString(this.propertyImageUrl);
        dest.writeString(this.ownerid);
    }
}
