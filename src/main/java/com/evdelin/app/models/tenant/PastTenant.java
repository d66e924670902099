/*
 * Describes one former tenant as both a Realm-stored object and a Gson-mapped JSON record, with
 * each field bound to a JSON key through @SerializedName. Records are held inside
 * PastTenantResponse's tenants list. RealmUtil.PastTenantRealm saves them, looks them up by
 * propertyid and deletes them by id. All values, including amounts, dates and the due day, are
 * kept as strings, so any parsing or formatting happens in the code that reads them. Fields are
 * exposed only through getters.
 */
package com.evdelin.app.models.tenant;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class PastTenant extends RealmObject {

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
     * Stored as text exactly as received, such as 1200.50; nothing in this class checks or
     * converts it, and the same holds for the other amount and date fields.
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
     * Links this tenant to a property; RealmUtil filters past tenants by this value.
     */
    @SerializedName("propertyid")
    private String propertyid;

    @SerializedName("currency")
    private String currency;

    /**
     * No-argument constructor, which Realm needs to build managed instances and which Gson can use
     * when parsing JSON.
     */
    public PastTenant(){

    }

    /**
     * Takes the fields in a different order from their declaration: currency comes right after
     * country and before pincode, so callers must pass arguments in this parameter order. id is
     * not a parameter and stays null here, since this class has no setter and its value comes from
     * the JSON _id key.
     */
    public PastTenant(String firstname, String lastname, String propertyname, String addressLine1, String addressLine2,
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

    /**
     * Null for an object built with the field constructor, because that constructor never sets id.
     */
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
}
