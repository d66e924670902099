/*
 * Declares the app's REST endpoints for Retrofit, which builds the implementation and resolves
 * each relative path against the base URL it is given. Every method returns a Call that runs only
 * when the caller executes or enqueues it. Callers sign in first to get an OwnerResponse. The
 * owner id it carries selects properties, a property id selects tenants, and a tenant id selects
 * payments, so each level is reached by ids taken from the previous one.
 */
package com.evdelin.app.api;

import com.google.gson.JsonObject;
import com.evdelin.app.models.owner.Owner;
import com.evdelin.app.models.owner.OwnerResponse;
import com.evdelin.app.models.owner.OwnerSigninBody;
import com.evdelin.app.models.payment.Payment;
import com.evdelin.app.models.payment.PaymentResponse;
import com.evdelin.app.models.property.Property;
import com.evdelin.app.models.property.PropertyImageResponse;
import com.evdelin.app.models.property.PropertyResponse;
import com.evdelin.app.models.tenant.CurrentTenant;
import com.evdelin.app.models.tenant.CurrentTenantResponse;
import com.evdelin.app.models.tenant.PastTenantResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface DwellerApi {
    //Auth
    @Headers("Content-Type: application/json")
    @POST("signup/")
    Call<OwnerResponse> signup(@Body Owner owner);

    /**
     * Sign-in answers with the same OwnerResponse shape as sign-up, a token plus the owner record,
     * so both flows can share one handler.
     */
    @Headers("Content-Type: application/json")
    @POST("signin/")
    Call<OwnerResponse> signin(@Body OwnerSigninBody owner);

    /**
     * The username travels in the query string while the new credentials and the mailed reset code
     * go in the JSON body built from the map.
     */
    @Headers("Content-Type: application/json")
    @POST("reset-password/")
    Call<JSONObject> resetPassword(@Query("username") String username, @Body Map<String, String> params);

    /**
     * No body is sent here despite the JSON content type; the username travels as a query
     * parameter. The server picks the reset code and mails it.
     */
    @Headers("Content-Type: application/json")
    @POST("mailer/")
    Call<JSONObject> sendMail(@Query("username") String username);

    //Properties
    @Headers("Content-Type: application/json")
    @GET("property/")
    Call<PropertyResponse> getProperty(@Query("ownerid") String ownerid);

    /**
     * Gson serializes the property as the JSON body, and the ownerid query parameter links the new
     * record to its owner.
     */
    @Headers("Content-Type: application/json")
    @POST("property/")
    Call<PropertyResponse> addProperty(@Body Property property, @Query("ownerid") String ownerid);

    /**
     * The propertyid in the query string picks the record to change; the body carries its new
     * field values.
     */
    @Headers("Content-Type: application/json")
    @POST("property/update/")
    Call<PropertyResponse> updateProperty(@Query("propertyid") String propertyid, @Body Property property);

    //Tenant-Current
    @Headers("Content-Type: application/json")
    @GET("tenant/current/")
    Call<CurrentTenantResponse> getCurrentTenant(@Query("propertyid") String propertyid);

    /**
     * New tenants are attached to a property through the propertyid query parameter, just as
     * properties are attached to an owner.
     */
    @Headers("Content-Type: application/json")
    @POST("tenant/current/")
    Call<CurrentTenantResponse> addTenant(@Body CurrentTenant currentTenant, @Query("propertyid") String propertyid);

    /**
     * The tenant being edited is picked by tenantid, not by property, so the caller needs the id
     * from a previous tenant lookup.
     */
    @Headers("Content-Type: application/json")
    @POST("tenant/current/update/")
    Call<CurrentTenantResponse> updateTenant(@Query("tenantid") String tenantid, @Body CurrentTenant currentTenant);
    //Tenant-Past

    @Headers("Content-Type: application/json")
    @POST("tenant/past/")
    Call<JsonObject> movedOutTenant(@Query("tenantid") String tenantid);

    /**
     * Past tenants are listed per property, using the same key as the current-tenant lookup.
     */
    @Headers("Content-Type: application/json")
    @GET("tenant/past/")
    Call<PastTenantResponse> getPastTenant(@Query("propertyid") String propertyid);

    //Payment
    @Headers("Content-Type: application/json")
    @GET("payment/")
    Call<PaymentResponse> getPayments(@Query("tenantid") String tenantid);

    /**
     * A payment is created under the tenant named in the query string, and the reply is a
     * PaymentResponse keyed by that tenant.
     */
    @Headers("Content-Type: application/json")
    @POST("payment/")
    Call<PaymentResponse> addPayment(@Body Payment payment, @Query("tenantid") String tenantid);

    /**
     * The paymentid query parameter picks which stored payment the body replaces.
     */
    @Headers("Content-Type: application/json")
    @POST("payment/update")
    Call<PaymentResponse> updatePayment(@Body Payment payment, @Query("paymentid") String paymentid);

    //Uploads
    @Multipart
    @POST("upload/")
    Call<PropertyImageResponse> upload(@Part("imageType") RequestBody desc,@Part MultipartBody.Part file);
}
