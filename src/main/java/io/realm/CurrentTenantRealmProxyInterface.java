/*
 * Declares a paired realmGet$ and realmSet$ accessor for each stored tenant field, 24 pairs in
 * all, through which Realm reads and writes a CurrentTenant-style record. Every field is a String,
 * including the amounts, dates and day values, so any code that does arithmetic or date handling
 * on them must parse the text itself. The record holds contact details, address, image and
 * ID-proof URLs, and the tenancy terms tied to a property by name and id.
 */
package io.realm;

public interface CurrentTenantRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$firstname();
    public void realmSet$firstname(String value);
    public String realmGet$lastname();
    public void realmSet$lastname(String value);
    public String realmGet$mobile();
    public void realmSet$mobile(String value);
    public String realmGet$workPhone();
    public void realmSet$workPhone(String value);
    public String realmGet$homePhone();
    public void realmSet$homePhone(String value);
    public String realmGet$emailAddress();
    public void realmSet$emailAddress(String value);
    public String realmGet$addressLine1();
    public void realmSet$addressLine1(String value);
    public String realmGet$addressLine2();
    public void realmSet$addressLine2(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$pincode();
    public void realmSet$pincode(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$tenantImageUrl();
    public void realmSet$tenantImageUrl(String value);
    public String realmGet$currency();
    public void realmSet$currency(String value);
    /**
     * Rent is kept as text together with a separate currency string.
     */
    public String realmGet$rentAmount();
    public void realmSet$rentAmount(String value);
    public String realmGet$propertyname();
    public void realmSet$propertyname(String value);
    public String realmGet$propertyid();
    public void realmSet$propertyid(String value);
    /**
     * The move-in date is a String, so its format depends on whoever writes it.
     */
    public String realmGet$moveInDate();
    public void realmSet$moveInDate(String value);
    /**
     * The due day is text as well, not an int.
     */
    public String realmGet$rentDueDay();
    public void realmSet$rentDueDay(String value);
    public String realmGet$depositAmount();
    public void realmSet$depositAmount(String value);
    public String realmGet$depositPaidWhen();
    public void realmSet$depositPaidWhen(String value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    public String realmGet$idProofUrl();
    public void realmSet$idProofUrl(String value);
}
