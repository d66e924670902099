/*
 * Declares matching get and set accessors for seven payment attributes, every one a String, so the
 * amount, payment date and period bounds are held as text. The tenantid field stores a tenant
 * identifier with each payment.
 */
package io.realm;

public interface PaymentRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$rentAmount();
    public String realmGet$paymentDate();
    public String realmGet$paymentFrom();
    public String realmGet$paymentTo();
    public String realmGet$comment();
    public String realmGet$tenantid();
    public void realmSet$id(String value);
    public void realmSet$rentAmount(String value);
    public void realmSet$paymentDate(String value);
    public void realmSet$paymentFrom(String value);
    public void realmSet$paymentTo(String value);
    public void realmSet$comment(String value);
    public void realmSet$tenantid(String value);
}
