/*
 * Represents one rent payment as a Realm record and as the JSON the API exchanges, with every
 * value held as a string. Parcelable support lets a payment be passed between Android components.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.evdelin.app.models.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Amounts and dates are kept as strings, so any arithmetic or date handling has to parse them
 * elsewhere.
 */
public class Payment extends RealmObject implements Parcelable{

    /**
     * The server's "_id" key fills the Realm primary key.
     */
    @SerializedName("_id")
    @Required
    @PrimaryKey
    private String id;

    @SerializedName("rentAmount")
    @Required
    private String rentAmount;

    @SerializedName("paymentDate")
    @Required
    private String paymentDate;

    @SerializedName("paymentFrom")
    @Required
    private String paymentFrom;

    @SerializedName("paymentTo")
    @Required
    private String paymentTo;

    @SerializedName("comment")
    private String comment;

    @SerializedName("tenantid")
    @Required
    private String tenantid;

    public Payment() {
    }
    /**
     * The read order here mirrors writeToParcel, field for field; swapping two lines would
     * silently put values into the wrong fields.
     */
    public Payment(Parcel dest) {
        this.id=dest.readString();
        this.rentAmount = dest.readString();
        this.paymentDate=dest.readString();
        this.paymentFrom=dest.readString();
        this.paymentTo=dest.readString();
        this.comment=dest.readString();
        this.tenantid=dest.readString();
    }
    /**
     * Used for payments built on the device; id is left null here.
     */
    public Payment(String rentAmount, String paymentDate, String paymentFrom,
                   String paymentTo, String comment,
                   String tenantid) {
        this.rentAmount = rentAmount;
        this.paymentDate = paymentDate;
        this.paymentFrom = paymentFrom;
        this.paymentTo = paymentTo;
        this.comment = comment;
        this.tenantid = tenantid;

    }

    public String getId() {
        return id;
    }

    public String getRentAmount() {
        return rentAmount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentFrom() {
        return paymentFrom;
    }

    public String getPaymentTo() {
        return paymentTo;
    }

    public String getComment() {
        return comment;
    }

    public String getTenantid() {
        return tenantid;
    }


        /**
         * Android finds this static field by name to rebuild payments from a Parcel, through the
         * Parcel constructor above.
         */
        public static final Parcelable.Creator CREATOR=new Parcelable.Creator()
        {
            @Override
            public Payment createFromParcel(Parcel source) {
                return new Payment(source);
            }

            @Override
            public Payment[] newArray(int size) {
                return new Payment[size];
            }
        };

    /**
     * Zero signals that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means writing it here and reading it at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.rentAmount);
        dest.writeString(this.paymentDate);
        dest.writeString(this.paymentFrom);
        dest.writeString(this.paymentTo);
        dest.writeString(this.comment);
        dest.writeString(this.tenantid);
    }
}
