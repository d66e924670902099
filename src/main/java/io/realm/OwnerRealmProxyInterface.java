/*
 * Realm accessor pairs for an owner's identity, login and status fields.
 */
package io.realm;

public interface OwnerRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$firstname();
    public void realmSet$firstname(String value);
    public String realmGet$lastname();
    public void realmSet$lastname(String value);
    public String realmGet$username();
    public void realmSet$username(String value);
    public String realmGet$password();
    public void realmSet$password(String value);
    /**
     * The flags are boxed Booleans, so they can read as null as well as true or false.
     */
    public Boolean realmGet$verified();
    public void realmSet$verified(Boolean value);
    public Boolean realmGet$isNewOwner();
    public void realmSet$isNewOwner(Boolean value);
}
