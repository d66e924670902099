/*
 * Groups an ownerid string with a RealmList of Property entries, each exposed through a
 * realmGet$/realmSet$ pair.
 */
package io.realm;

import com.evdelin.app.models.property.Property;

public interface PropertyResponseRealmProxyInterface {
    public String realmGet$ownerid();
    public RealmList<Property> realmGet$properties();
    public void realmSet$ownerid(String value);
    public void realmSet$properties(RealmList<Property> value);
}
