/*
 * Declares a realmGet$ and realmSet$ pair for each of 13 property attributes, with the setters in
 * the same order as the getters. Every value is a String except capacity and totalroom, which are
 * boxed Integer.
 */
package io.realm;

public interface PropertyRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$propertyName();
    /**
     * These counts are boxed Integer rather than int, so they can be null, and unboxing a null
     * into an int throws NullPointerException.
     */
    public Integer realmGet$capacity();
    public Integer realmGet$totalroom();
    public String realmGet$currency();
    public String realmGet$addressLine1();
    public String realmGet$addressLine2();
    public String realmGet$city();
    public String realmGet$state();
    public String realmGet$country();
    public String realmGet$pincode();
    public String realmGet$propertyImageUrl();
    public String realmGet$ownerid();
    public void realmSet$id(String value);
    public void realmSet$propertyName(String value);
    public void realmSet$capacity(Integer value);
    public void realmSet$totalroom(Integer value);
    public void realmSet$currency(String value);
    public void realmSet$addressLine1(String value);
    public void realmSet$addressLine2(String value);
    public void realmSet$city(String value);
    public void realmSet$state(String value);
    public void realmSet$country(String value);
    public void realmSet$pincode(String value);
    public void realmSet$propertyImageUrl(String value);
    public void realmSet$ownerid(String value);
}
