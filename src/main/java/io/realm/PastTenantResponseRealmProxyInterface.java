/*
 * Pairs a property id string with a RealmList of PastTenant records, each read through realmGet$
 * and replaced through realmSet$.
 */
package io.realm;

import com.evdelin.app.models.tenant.PastTenant;

public interface PastTenantResponseRealmProxyInterface {
    public String realmGet$propertyId();
    public RealmList<PastTenant> realmGet$pastTenants();
    public void realmSet$propertyId(String value);
    public void realmSet$pastTenants(RealmList<PastTenant> value);
}
