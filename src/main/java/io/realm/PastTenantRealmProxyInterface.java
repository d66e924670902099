/*
 * Declares a pair of accessors for each of 24 past-tenant attributes: a realmGet$ method that
 * reads the value and a realmSet$ method that takes the new one, both typed String. The setters
 * come in the same order as the getters, so the two halves line up field by field. Name, address,
 * contact, rental, deposit and image-link details all pass through these methods as plain text.
 */
package io.realm;

public interface PastTenantRealmProxyInterface {
    public String realmGet$firstname();
    public String realmGet$lastname();
    public String realmGet$addressLine1();
    public String realmGet$addressLine2();
    public String realmGet$city();
    public String realmGet$state();
    public String realmGet$pincode();
    public String realmGet$country();
    public String realmGet$mobile();
    public String realmGet$workPhone();
    public String realmGet$homePhone();
    public String realmGet$emailAddress();
    public String realmGet$comment();
    /**
     * Dates such as the move-in date and the rent due day are exposed as String, so any date
     * parsing or checking happens outside these accessors.
     */
    public String realmGet$moveInDate();
    public String realmGet$rentDueDay();
    public String realmGet$propertyname();
    public String realmGet$currency();
    /**
     * Money amounts are text too: a rent of 1200 comes back as "1200" and must be converted before
     * any arithmetic.
     */
    public String realmGet$rentAmount();
    public String realmGet$depositAmount();
    public String realmGet$depositPaidWhen();
    public String realmGet$propertyid();
    public String realmGet$tenantImageUrl();
    public String realmGet$idProofUrl();
    public String realmGet$id();
    /**
     * Each setter mirrors the getter of the same field above, so adding a field means adding both
     * a realmGet$ and a realmSet$ entry.
     */
    public void realmSet$firstname(String value);
    public void realmSet$lastname(String value);
    public void realmSet$addressLine1(String value);
    public void realmSet$addressLine2(String value);
    public void realmSet$city(String value);
    public void realmSet$state(String value);
    public void realmSet$pincode(String value);
    public void realmSet$country(String value);
    public void realmSet$mobile(String value);
    public void realmSet$workPhone(String value);
    public void realmSet$homePhone(String value);
    public void realmSet$emailAddress(String value);
    public void realmSet$comment(String value);
    public void realmSet$moveInDate(String value);
    public void realmSet$rentDueDay(String value);
    public void realmSet$propertyname(String value);
    public void realmSet$currency(String value);
    public void realmSet$rentAmount(String value);
    public void realmSet$depositAmount(String value);
    public void realmSet$depositPaidWhen(String value);
    public void realmSet$propertyid(String value);
    public void realmSet$tenantImageUrl(String value);
    public void realmSet$idProofUrl(String value);
    public void realmSet$id(String value);
}
