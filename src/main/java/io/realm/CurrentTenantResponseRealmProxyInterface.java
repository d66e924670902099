/*
 * Realm accessor pairs linking one property id to a list of CurrentTenant records.
 */
package io.realm;

import com.evdelin.app.models.tenant.CurrentTenant;

public interface CurrentTenantResponseRealmProxyInterface {
    public String realmGet$propertyId();
    public void realmSet$propertyId(String value);
    /**
     * Returns a RealmList, the Realm-managed list type.
     */
    public RealmList<CurrentTenant> realmGet$currentTenants();
    public void realmSet$currentTenants(RealmList<CurrentTenant> value);
}
