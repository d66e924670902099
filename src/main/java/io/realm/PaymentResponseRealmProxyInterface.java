/*
 * Groups a tenantid string with a RealmList of Payment entries, each exposed through a
 * realmGet$/realmSet$ pair.
 */
package io.realm;

import com.evdelin.app.models.payment.Payment;

public interface PaymentResponseRealmProxyInterface {
    public String realmGet$tenantid();
    public RealmList<Payment> realmGet$payments();
    public void realmSet$tenantid(String value);
    public void realmSet$payments(RealmList<Payment> value);
}
