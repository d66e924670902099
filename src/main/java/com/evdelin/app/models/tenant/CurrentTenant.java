package com.evdelin.app.models.tenant;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * A tenant living in a property now; stored in Realm and passed to the edit screen as a
 * Parcelable. Its fields and Gson names are those of PastTenant.
 */
public class CurrentTenant extends RealmObject implements Parcelable {

    @PrimaryKey
    @Required
    @SerializedName("_id")
    private String id;

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("lastname")
    private String lastname;

    @SerializedName("propertyname")
    private String propertyname;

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

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("homePhone")
    private String homePhone;

    @SerializedName("workPhone")
    private String workPhone;

    @SerializedName("emailAddress")
    private String emailAddress;

    /**
     * Money, dates and day numbers are all kept as raw strings; nothing here parses or checks
     * them, so callers must handle blank or non-numeric values.
     */
    @SerializedName("rentAmount")
    private String rentAmount;

    @SerializedName("depositAmount")
    private String depositAmount;

    @SerializedName("depositPaidWhen")
    private String depositPaidWhen;

    @SerializedName("moveInDate")
    private String moveInDate;

    @SerializedName("rentDueDay")
    private String rentDueDay;

    @SerializedName("comment")
    private String comment;

    @SerializedName("idProofUrl")
    private String idProofUrl;

    @SerializedName("tenantImageUrl")
    private String tenantImageUrl;

    /**
     * Links this tenant to a property; RealmUtil filters current tenants by this value with a
     * substring match.
     */
    @SerializedName("propertyid")
    private String propertyid;

    @SerializedName("currency")
    private String currency;

    public CurrentTenant() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them.
     */
    public CurrentTenant(Parcel source) {
        this.id = source.readString();
        this.firstname = source.readString();
        this.lastname = source.readString();
        this.propertyname = source.readString();
        this.addressLine1 = source.readString();
        this.addressLine2 = source.readString();
        this.city = source.readString();
        this.state = source.readString();
        this.country = source.readString();
        this.pincode = source.readString();
        this.mobile = source.readString();
        this.homePhone = source.readString();
        this.workPhone = source.readString();
        this.emailAddress = source.readString();
        this.rentAmount = source.readString();
        this.depositAmount = source.readString();
        this.depositPaidWhen = source.readString();
        this.moveInDate = source.readString();
        this.rentDueDay = source.readString();
        this.comment = source.readString();
        this.idProofUrl = source.readString();
        this.tenantImageUrl = source.readString();
        this.propertyid = source.readString();
        this.currency = source.readString();
    }

    public CurrentTenant(String firstname, String lastname, String propertyname, String addressLine1, String addressLine2,
                      String city, String state, String country, String currency, String pincode, String mobile, String homePhone,
                      String workPhone, String emailAddress, String rentAmount, String depositAmount, String depositPaidWhen,
                      String moveInDate, String rentDueDay, String comment, String idProofUrl, String tenantImageUrl, String propertyid) {
        this.firstname = firstname;
        this.lastname = lastname;
        this.propertyname = propertyname;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.city = city;
        this.state = state;
        this.country = country;
        this.currency = currency;
        this.pincode = pincode;
        this.mobile = mobile;
        this.homePhone = homePhone;
        this.workPhone = workPhone;
        this.emailAddress = emailAddress;
        this.rentAmount = rentAmount;
        this.depositAmount = depositAmount;
        this.depositPaidWhen = depositPaidWhen;
        this.moveInDate = moveInDate;
        this.rentDueDay = rentDueDay;
        this.comment = comment;
        this.idProofUrl = idProofUrl;
        this.tenantImageUrl = tenantImageUrl;
        this.propertyid = propertyid;
    }

    public String getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPropertyname() {
        return propertyname;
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

    public String getMobile() {
        return mobile;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getRentAmount() {
        return rentAmount;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public String getDepositPaidWhen() {
        return depositPaidWhen;
    }

    public String getMoveInDate() {
        return moveInDate;
    }

    public String getRentDueDay() {
        return rentDueDay;
    }

    public String getComment() {
        return comment;
    }

    public String getIdProofUrl() {
        return idProofUrl;
    }

    public String getTenantImageUrl() {
        return tenantImageUrl;
    }

    public String getPropertyid() {
        return propertyid;
    }

    public String getCurrency() {
        return currency;
    }

    public static final Parcelable.Creator<CurrentTenant> CREATOR = new Parcelable.Creator<CurrentTenant>() {
        @Override
        public CurrentTenant createFromParcel(Parcel source) {
            return new CurrentTenant(source);
        }

        @Override
        public CurrentTenant[] newArray(int size) {
            return new CurrentTenant[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.firstname);
        dest.writeString(this.lastname);
        dest.writeString(this.propertyname);
        dest.writeString(this.addressLine1);
        dest.writeString(this.addressLine2);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.country);
        dest.writeString(this.pincode);
        dest.writeString(this.mobile);
        dest.writeString(this.homePhone);
        dest.writeString(this.workPhone);
        dest.writeString(this.emailAddress);
        dest.writeString(this.rentAmount);
        dest.writeString(this.depositAmount);
        dest.writeString(this.depositPaidWhen);
        dest.writeString(this.moveInDate);
        dest.writeString(this.rentDueDay);
        dest.writeString(this.comment);
        dest.writeString(this.idProofUrl);
        dest.writeString(this.tenantImageUrl);
        dest.writeString(this.propertyid);
        dest.writeString(this.currency);
    }
}
