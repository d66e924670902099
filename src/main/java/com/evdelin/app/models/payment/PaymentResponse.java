/*
 * Pairs a tenant id, used as the Realm primary key, with that tenant's payment list, so the store
 * holds one such record per tenant.
 */
package com.evdelin.app.models.payment;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class PaymentResponse extends RealmObject{

    @SerializedName("tenantid")
    @Required
    @PrimaryKey
    private String tenantid;

    /**
     * Payments are a RealmList so the nested records are saved together with this response.
     */
    @SerializedName("payments")
    private RealmList<Payment> payments;



    public String getTenantId() {
        return tenantid;
    }

    public RealmList<Payment> getPayments() {
        return payments;
    }

}
