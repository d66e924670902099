/*
 * Sends the app's HTTP requests for owners, properties, tenants, payments and password reset, and
 * copies the server's answers into local storage. Each public static method creates a DwellerApi
 * service from ApiClient.getClient() and enqueues one request. On a 200 it passes the returned
 * body to the matching RealmUtil store (owner, property, current tenant, past tenant or payment),
 * or stores nothing for move-out, mail and reset. upload records a returned image URL in the
 * user-session SharedPreferences under a key chosen by its fileName tag, and the property and
 * tenant add and update handlers remove those keys after a 200. Every response branch ends in a
 * single call to the CallBack, either onSuccess(true) or onFailure, so callers read the saved data
 * from Realm or the preferences rather than from the callback.
 */
package com.evdelin.app.api;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.evdelin.app.DwellerApplication;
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
import com.evdelin.app.realm.RealmUtil;
import com.evdelin.app.utils.Logger;
import com.evdelin.app.views.interfaces.CallBack;

import java.io.IOException;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static wrappers around the DwellerApi Retrofit service. Each call is enqueued asynchronously,
 * and on Android, Retrofit delivers both callbacks on the main thread by default, so local Realm
 * writes and the CallBack run on that thread. A 200 response is cached locally and reported as
 * success. Any other response is reported as a failure with the server's "error" text.
 */
public class ApiCall {

    /**
     * Registers an owner and, on a 200, hands the returned OwnerResponse to
     * RealmUtil.OwnerRealm.saveOwner before calling onSuccess. The Boolean passed to onSuccess is
     * always true and carries nothing; a failed request shows up only through onFailure.
     */
    public static void signup(final Owner owner, final CallBack<Boolean> callback) {
        // A fresh service proxy is built from ApiClient.getClient() on every call, and the Call is
        // not returned, so the caller has no handle to cancel the request.
        Call<OwnerResponse> call = ApiClient.getClient().create(DwellerApi.class).signup(owner);
        call.enqueue(new Callback<OwnerResponse>() {
            @Override
            public void onResponse(@NonNull Call<OwnerResponse> call, @NonNull Response<OwnerResponse> response) {
                // Only a status of exactly 200 counts as success. Any other 2xx, such as 201,
                // takes the else branch, where Retrofit provides no error body, so the HTTP status
                // message becomes the failure text.
                if(response.code() == 200) {
                    RealmUtil.OwnerRealm.saveOwner(response.body());
                    callback.onSuccess(true);
                }else {
                    // For a non-2xx response Retrofit exposes the raw payload here. string() reads
                    // the whole stream once, which is why it is read a single time and parsed
                    // directly.
                    ResponseBody body = response.errorBody();
                    try {
                        if (body != null) {
                            // The body must be a JSON object with an "error" member. For example,
                            // {"error":"Email taken"} produces an Exception whose message is Email
                            // taken. An HTML error page, or an object without that key, throws
                            // JSONException and is handled by the catch below.
                            JSONObject jsonObject = new JSONObject(body.string());
                            callback.onFailure(new Exception(jsonObject.getString("error")));
                        }else {
                            callback.onFailure(new Exception(response.message()));
                        }
                    } catch (JSONException | IOException e) {
                        // Both parse and read failures are logged and then still reported, so the
                        // caller is always told on an error response.
                        Logger.warn(e.getMessage());
                        callback.onFailure(e);
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<OwnerResponse> call, @NonNull Throwable t) {
                // Reached for transport problems such as no connection, a timeout or a body that
                // could not be converted. Only the message is copied, so the original exception
                // type and stack trace are not passed on, and a null message yields an Exception
                // with a null message.
                callback.onFailure(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Signs an owner in through the same path as signup. A 200 stores the returned owner with
     * RealmUtil.OwnerRealm.saveOwner, so both entry points leave the owner cached in the same
     * place.
     */
    public static void signin(final OwnerSigninBody body, final CallBack<Boolean> callback) {
        Call<OwnerResponse> call = ApiClient.getClient().create(DwellerApi.class).signin(body);
        call.enqueue(new Callback<OwnerResponse>() {
            @Override
            public void onResponse(@NonNull Call<OwnerResponse> call, @NonNull Response<OwnerResponse> response) {
                if(response.code() == 200) {
                    RealmUtil.OwnerRealm.saveOwner(response.body());
                    callback.onSuccess(true);
                }else {
                    ResponseBody body = response.errorBody();
                    try {
                        if(body != null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            callback.onFailure(new Exception(jsonObject.getString("error")));
                        }else {
                            // Used when there is no error body. message() is the HTTP reason
                            // phrase, which is empty for HTTP/2 responses, so the failure can then
                            // carry an empty message.
                            callback.onFailure(new Exception(response.message()));
                        }
                    }catch (JSONException | IOException e) {
                        // The exception that reaches the callback is the parser's or reader's own,
                        // not one built from the server's text, so its message describes the parse
                        // or read problem.
                        Logger.warn(e.getMessage());
                        callback.onFailure(e);
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<OwnerResponse> call, @NonNull Throwable t) {
                callback.onFailure(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Uploads a single multipart file and remembers the image URL the server returns. fileName
     * serves only as a tag that selects the preference key. It must be non-null, because a switch
     * on a null String throws NullPointerException inside onResponse, and the callback is then
     * never reached.
     */
    public static void upload(final String fileName, RequestBody requestBody, MultipartBody.Part filePart,
                              final CallBack<Boolean> callback) {
        Call<PropertyImageResponse> call = ApiClient.getClient().create(DwellerApi.class).upload(requestBody, filePart);
        call.enqueue(new Callback<PropertyImageResponse>() {
            @Override
            public void onResponse(@NonNull Call<PropertyImageResponse> call, @NonNull Response<PropertyImageResponse> response) {
                if(response.code() == 200) {
                    PropertyImageResponse propertyImageResponse = response.body();
                    if(propertyImageResponse != null) {
                        // Every case below ends with apply(), which updates the in-memory
                        // preferences at once and writes to disk in the background. A read of the
                        // key made right after onSuccess therefore already returns the new URL.
                        SharedPreferences.Editor editor = DwellerApplication.getInstance().getUserSessionPreferences().edit();
                        // The tag maps to a key as follows: "PropertyImage" to PropertyImageUrl,
                        // "TenantPic" to TenantImageUrl and "TenantDoc" to TenantIdUrl. Matching
                        // is exact and case-sensitive, so "tenantpic" falls through to the
                        // default.
                        switch (fileName) {
                            case "PropertyImage":
                                // This key stays set until addProperty or updateProperty gets a
                                // 200. A rejected property save therefore leaves the uploaded URL
                                // in place.
                                editor.putString("PropertyImageUrl", propertyImageResponse.getImageUrl())
                                .apply();
                                break;

                            case "TenantPic":
                                // Cleared only by a 200 from addTenant or updateTenant, together
                                // with TenantIdUrl.
                                editor.putString("TenantImageUrl", propertyImageResponse.getImageUrl())
                                        .apply();
                                break;

                            case "TenantDoc":
                                // Stored independently of TenantImageUrl, so a document can be
                                // uploaded without a photo and the other way round.
                                editor.putString("TenantIdUrl", propertyImageResponse.getImageUrl())
                                        .apply();
                                break;

                            default:

                                // An unrecognised tag still counts as a successful upload, but the
                                // returned URL is not stored under any key.
                                editor.apply();
                        }
                    }
                    // onSuccess is also called when a 200 arrived with no body. In that case no
                    // URL was written, so code that reads these keys afterwards has to allow for
                    // them being absent.
                    callback.onSuccess(true);
                }else {
                    ResponseBody body = response.errorBody();
                    try {
                        if(body != null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            callback.onFailure(new Exception(jsonObject.getString("error")));
                        }else {
                            callback.onFailure(new Exception(response.message()));
                        }
                    }catch (JSONException | IOException e) {
                        Logger.warn(e.getMessage());
                        callback.onFailure(e);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PropertyImageResponse> call, @NonNull Throwable t) {
                callback.onFailure(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Creates a property on the server, passing authToken to the service unchanged. After a 200 it
     * caches the response and then drops the PropertyImageUrl left by upload, so a later read of
     * that key no longer returns the image used for this property.
     */
    public static void addProperty(String authToken, Property property, final CallBack<Boolean> callback) {
        Call<PropertyResponse> call = ApiClient.getClient().create(DwellerApi.class).addProperty(property, authToken);
        call.enqueue(new Callback<PropertyResponse>() {
            @Override
            public void onResponse(@NonNull Call<PropertyResponse> call, @NonNull Response<PropertyResponse> response) {
                if(response.code() == 200) {
                    PropertyResponse propertyResponse = response.body();
                    if(propertyResponse != null) {
                        // Saved without a delete first, unlike getProperty. How an existing cached
                        // property is combined with this one depends on saveProperty.
                        RealmUtil.PropertyRealm.saveProperty(propertyResponse);
                    }
                    // The contains check only avoids an empty edit, since removing an absent key
                    // leaves the preferences unchanged. The removal happens after a 200 even when
                    // the body was null, but never on an error response.
                    if(DwellerApplication.getInstance().getUserSessionPreferences().contains("PropertyImageUrl")) {
                        DwellerApplication.getInstance().getUserSessionPreferences()
                                .edit()
                                .remove("PropertyImageUrl").apply();
                    }
                    callback.onSuccess(true);
                }else {
                    ResponseBody body = response.errorBody();
                    try {
                        if(body != null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            callback.onFailure(new Exception(jsonObject.getString("error")));
                        }else {
                            callback.onFailure(new Exception(response.message()));
                        }
                    }catch (JSONException | IOException e) {
                        Logger.warn(e.getMessage());
                        callback.onFailure(e);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PropertyResponse> call, @NonNull Throwable t) {
                callback.onFailure(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Fetches the property from the server and replaces the local copy:
     * RealmUtil.PropertyRealm.deleteProperty runs and then saveProperty stores the response.
     */
    public static void getProperty(String authToken, final CallBack<Boolean> callback) {
        Call<PropertyResponse> call = ApiClient.getClient().create(DwellerApi.class).getProperty(authToken);
        call.enqueue(new Callback<PropertyResponse>() {
            @Override
            public void onResponse(@NonNull Call<PropertyResponse> call, @NonNull Response<PropertyResponse> response) {
                if(response.code() == 200) {
                    PropertyResponse propertyResponse = response.body();
                    if(propertyResponse != null) {
                        // Both the delete and the save sit inside the null check, so a 200 without
                        // a body keeps the existing cache instead of emptying it. Deleting before
                        // saving means the save writes into a store the delete has just cleared,
                        // not the other way round.
                        RealmUtil.PropertyRealm.deleteProperty();
                        RealmUtil.PropertyRealm.saveProperty(propertyResponse);
                    }
                    callback.onSuccess(true);
                }else {
                    ResponseBody body = response.errorBody();
                    try {
                        if(body != null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            callback.onFailure(new Exception(jsonObject.getString("error")));
                        }else {
                            callback.onFailure(new Exception(response.message()));
                        }
                    }catch (JSONException | IOException e) {
                        Logger.warn(e.getMessage());
                        callback.onFailure(e);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PropertyResponse> call, @NonNull Throwable t) {
                // This is the only onFailure handler in this class that also logs the transport
                // error before reporting it.
                Logger.warn(t.getMessage());
                callback.onFailure(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Adds the current tenant. After a 200 it caches the CurrentTenantResponse and removes both
     * TenantImageUrl and TenantIdUrl, the keys that upload writes for the "TenantPic" and
     * "TenantDoc" tags.
     */
    public static void addTenant(String authToken, CurrentTenant currentTenant, final CallBack<Boolean> callback) {
        Call<CurrentTenantResponse> call = ApiClient.getClient().create(DwellerApi.class).addTenant(currentTenant, authToken);
        call.enqueue(new Callback<CurrentTenantResponse>() {
            @Override
            public void onResponse(@NonNull Call<CurrentTenantResponse> call, @NonNull Response<CurrentTenantResponse> response) {
                if(response.code() == 200) {
                    CurrentTenantResponse currentTenantResponse = response.body();
                    if(currentTenantResponse != null) {
                        // No delete runs before this save; compare getProperty, which clears its
                        // store first.
                        RealmUtil.CurrentTenantRealm.saveCurrentTenant(currentTenantResponse);
                    }

                    if(DwellerApplication.getInstance().getUserSessionPreferences().contains("TenantImageUrl")) {
                        DwellerApplication.getInstance().getUserSessionPreferences()
                                .edit()
                                .remove("TenantImageUrl").apply();
                    }

                    // Each key is checked and removed on its own, because either one may have been
                    // set without the other.
                    if(DwellerApplication.getInstance().getUserSessionPreferences().contains("TenantIdUrl")) {
                        DwellerApplication.getInstance().getUserSessionPreferences()
                                .edit()
                                .remove("TenantIdUrl").apply();
                    }

                    callback.onSuccess(true);

                }else {

                    ResponseBody body = response.errorBody();
                    try {
                        if(body != null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            callback.onFailure(new Exception(jsonObject.getString("error")));
                        }else {
                            callback.onFailure(new Exception(response.message()));
                        }
                    }catch (JSONException | IOException e) {
                        Logger.warn(e.getMessage());
                        callback.onFailure(e);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CurrentTenantResponse> call, @NonNull Throwable t) {
                callback.onFailure(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Refreshes the cached current tenant. Unlike getProperty, it does not delete first, so what
     * happens to an existing record depends on saveCurrentTenant. A 200 with no body reports
     * success and changes nothing.
     */
    public static void getCurrentTenant(String authToken, final CallBack<Boolean> callback) {
        Call<CurrentTenantResponse> call = ApiClient.getClient().create(DwellerApi.class).getCurrentTenant(authToken);
        call.enqueue(new Callback<CurrentTenantResponse>() {
            @Override
            public void onResponse(@NonNull Call<CurrentTenantResponse> call, @NonNull Response<CurrentTenantResponse> response) {
                if(response.code() == 200) {
                    CurrentTenantResponse currentTenantResponse = response.body();
                    if(currentTenantResponse != null) {
                        RealmUtil.CurrentTenantRealm.saveCurrentTenant(currentTenantResponse);
                    }
                    callback.onSuccess(true);
                }else {
                    ResponseBody body = response.errorBody();
                    try {
                        if(body != null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            callback.onFailure(new Exception(jsonObject.getString("error")));
                        }else {
                            callback.onFailure(new Exception(response.message()));
                        }
                    }catch (JSONException | IOException e) {
                        Logger.warn(e.getMessage());
                        callback.onFailure(e);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CurrentTenantResponse> call, @NonNull Throwable t) {
                callback.onFailure(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Sends the move-out request and reports only the status. No Realm store or preference is
     * touched here, so refreshing the tenant data afterwards is left to calls such as
     * getCurrentTenant and getPastTenant.
     */
    public static void movedOutTenant(String authToken, final CallBack<Boolean> callback) {
        Call<JsonObject> call = ApiClient.getClient().create(DwellerApi.class).movedOutTenant(authToken);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // The Gson JsonObject body is never read, so any 200 counts as success whatever it
                // contains.
                if(response.code() == 200) {
                    callback.onSuccess(true);
                }else {
                    ResponseBody body = response.errorBody();
                    try {
                        if (body != null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            callback.onFailure(new Exception(jsonObject.getString("error")));
                        }else {
                            callback.onFailure(new Exception(response.message()));
                        }
                    } catch (JSONException | IOException e) {
                        Logger.warn(e.getMessage());
                        callback.onFailure(e);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFailure(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Loads past tenants and passes the response to RealmUtil.PastTenantRealm.savePastTenant. A
     * 200 without a body reports success and leaves that store as it was.
     */
    public static void getPastTenant(String authToken, final CallBack<Boolean> callback) {
        Call<PastTenantResponse> call = ApiClient.getClient().create(DwellerApi.class).getPastTenant(authToken);
        call.enqueue(new Callback<PastTenantResponse>() {
            @Override
            public void onResponse(@NonNull Call<PastTenantResponse> call, @NonNull Response<PastTenantResponse> response) {
                if(response.code() == 200) {
                    PastTenantResponse pastTenantResponse = response.body();
                    if(pastTenantResponse != null) {
                        RealmUtil.PastTenantRealm.savePastTenant(pastTenantResponse);
                    }
                    callback.onSuccess(true);
                }else {
                    ResponseBody body = response.errorBody();
                    try {
                        if(body != null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            callback.onFailure(new Exception(jsonObject.getString("error")));
                        }else {
                            callback.onFailure(new Exception(response.message()));
                        }
                    }catch (JSONException | IOException e) {
                        Logger.warn(e.getMessage());
                        callback.onFailure(e);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PastTenantResponse> call, @NonNull Throwable t) {
                callback.onFailure(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Records a payment, forwarding the payment and authToken, and caches the returned
     * PaymentResponse in the same Realm store that getPayments and updatePayment write to.
     */
    public static void addPayment(String authToken, Payment payment, final CallBack<Boolean> callback) {
        Call<PaymentResponse> call = ApiClient.getClient().create(DwellerApi.class).addPayment(payment, authToken);
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<PaymentResponse> call, @NonNull Response<PaymentResponse> response) {
               if(response.code() == 200) {
                   PaymentResponse paymentResponse = response.body();
                   if (paymentResponse != null) {
                       // This cache write is issued before onSuccess. Whether it has completed by
                       // the time the callback runs depends on RealmUtil.
                       RealmUtil.PaymentRealm.savePayment(paymentResponse);
                   }
                    callback.onSuccess(true);
               }else {
                   ResponseBody body = response.errorBody();
                   try {
                       if (body != null) {
                           JSONObject jsonObject = new JSONObject(body.string());
                           callback.onFailure(new Exception(jsonObject.getString("error")));
                       }else {
                           callback.onFailure(new Exception(response.message()));
                       }
                   } catch (JSONException | IOException e) {
                       Logger.warn(e.getMessage());
                       callback.onFailure(e);
                   }
               }
            }

            @Override
            public void onFailure(@NonNull Call<PaymentResponse> call, @NonNull Throwable t) {
                callback.onFailure(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Loads payments into the shared payment store. The method issues no delete of its own, so
     * whether entries missing from the response stay cached depends on savePayment.
     */
    public static void getPayments(String authToken, final CallBack<Boolean> callback) {
        Call<PaymentResponse> call = ApiClient.getClient().create(DwellerApi.class).getPayments(authToken);
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<PaymentResponse> call, @NonNull Response<PaymentResponse> response) {
                if(response.code() == 200) {
                    PaymentResponse paymentResponse = response.body();
                    if(paymentResponse != null) {
                        RealmUtil.PaymentRealm.savePayment(paymentResponse);
                    }
                    callback.onSuccess(true);
                }else {
                    ResponseBody body = response.errorBody();
                    try {
                        if (body != null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            callback.onFailure(new Exception(jsonObject.getString("error")));
                        }else {
                            callback.onFailure(new Exception(response.message()));
                        }
                    } catch (JSONException | IOException e) {
                        Logger.warn(e.getMessage());
                        callback.onFailure(e);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PaymentResponse> call, @NonNull Throwable t) {
                callback.onFailure(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Asks the server to mail a reset code to the given username. The response body is ignored,
     * and success depends only on the status code.
     */
    public static void sendMail(String authToken, final CallBack<Boolean> callback) {
        // Only authToken is forwarded to the service, and the response is typed as org.json's
        // JSONObject rather than Gson's JsonObject, which movedOutTenant uses.
        Call<JSONObject> call = ApiClient.getClient().create(DwellerApi.class).sendMail(authToken);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(@NonNull Call<JSONObject> call, @NonNull Response<JSONObject> response) {
                if(response.code() == 200) {
                    callback.onSuccess(true);
                }else {
                    ResponseBody body = response.errorBody();
                    try {
                        if (body != null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            callback.onFailure(new Exception(jsonObject.getString("error")));
                        }else {
                            callback.onFailure(new Exception(response.message()));
                        }
                    } catch (JSONException | IOException e) {
                        Logger.warn(e.getMessage());
                        callback.onFailure(e);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JSONObject> call, @NonNull Throwable t) {
                callback.onFailure(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Sends the owner map together with authToken. The map goes to the service unchanged, with no
     * check here that any particular field is present. Nothing is cached on success, because the
     * response body is never read.
     */
    public static void resetPassword(String authToken, Map<String, String> owner, final CallBack<Boolean> callback) {
        Call<JSONObject> call = ApiClient.getClient().create(DwellerApi.class).resetPassword(authToken, owner);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(@NonNull Call<JSONObject> call, @NonNull Response<JSONObject> response) {
                if(response.code() == 200) {
                    callback.onSuccess(true);
                }else {
                    ResponseBody body = response.errorBody();
                    try {
                        if (body != null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            // The same error contract as every other method: the server's "error"
                            // text becomes the message shown to the caller, so a JSON body without
                            // that key surfaces as a JSONException.
                            callback.onFailure(new Exception(jsonObject.getString("error")));
                        }else {
                            callback.onFailure(new Exception(response.message()));
                        }
                    } catch (JSONException | IOException e) {
                        Logger.warn(e.getMessage());
                        callback.onFailure(e);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JSONObject> call, @NonNull Throwable t) {
                callback.onFailure(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Follows the same steps after a 200 as addProperty: it caches the response, then drops
     * PropertyImageUrl. The service arguments here are (authToken, property), the reverse of the
     * order addProperty uses.
     */
    public static void updateProperty(String authToken, Property property, final CallBack<Boolean> callback) {
        Call<PropertyResponse> call = ApiClient.getClient().create(DwellerApi.class).updateProperty(authToken, property);
        call.enqueue(new Callback<PropertyResponse>() {
            @Override
            public void onResponse(@NonNull Call<PropertyResponse> call, @NonNull Response<PropertyResponse> response) {
                if(response.code() == 200) {
                    PropertyResponse propertyResponse = response.body();
                    if(propertyResponse != null) {
                        RealmUtil.PropertyRealm.saveProperty(propertyResponse);
                    }
                    // A failed update leaves PropertyImageUrl in place, so the upload result is
                    // still there for a later attempt to read.
                    if(DwellerApplication.getInstance().getUserSessionPreferences().contains("PropertyImageUrl")) {
                        DwellerApplication.getInstance().getUserSessionPreferences()
                                .edit()
                                .remove("PropertyImageUrl").apply();
                    }
                    callback.onSuccess(true);
                }else {
                    ResponseBody body = response.errorBody();
                    try {
                        if(body != null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            callback.onFailure(new Exception(jsonObject.getString("error")));
                        }else {
                            callback.onFailure(new Exception(response.message()));
                        }
                    }catch (JSONException | IOException e) {
                        Logger.warn(e.getMessage());
                        callback.onFailure(e);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PropertyResponse> call, @NonNull Throwable t) {
                callback.onFailure(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Mirrors addTenant, including removing both tenant image keys after a 200. The service
     * receives (authToken, currentTenant) here, the reverse of addTenant's order.
     */
    public static void updateTenant(String authToken, CurrentTenant currentTenant, final CallBack<Boolean> callback) {
        Call<CurrentTenantResponse> call = ApiClient.getClient().create(DwellerApi.class).updateTenant(authToken, currentTenant);
        call.enqueue(new Callback<CurrentTenantResponse>() {
            @Override
            public void onResponse(@NonNull Call<CurrentTenantResponse> call, @NonNull Response<CurrentTenantResponse> response) {
                if(response.code() == 200) {

                    CurrentTenantResponse tenantResponse = response.body();
                    if(tenantResponse != null) {
                        RealmUtil.CurrentTenantRealm.saveCurrentTenant(tenantResponse);
                    }

                    // Cleared after the Realm save and before onSuccess, so by the time the
                    // callback runs neither tenant key from upload remains in the in-memory
                    // preferences.
                    if(DwellerApplication.getInstance().getUserSessionPreferences().contains("TenantImageUrl")) {
                        DwellerApplication.getInstance().getUserSessionPreferences()
                                .edit()
                                .remove("TenantImageUrl").apply();
                    }

                    if(DwellerApplication.getInstance().getUserSessionPreferences().contains("TenantIdUrl")) {
                        DwellerApplication.getInstance().getUserSessionPreferences()
                                .edit()
                                .remove("TenantIdUrl").apply();
                    }

                    callback.onSuccess(true);

                }else {

                    ResponseBody body = response.errorBody();
                    try {
                        if(body != null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            callback.onFailure(new Exception(jsonObject.getString("error")));
                        }else {
                            callback.onFailure(new Exception(response.message()));
                        }
                    }catch (JSONException | IOException e) {
                        Logger.warn(e.getMessage());
                        callback.onFailure(e);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CurrentTenantResponse> call, @NonNull Throwable t) {
                callback.onFailure(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Updates a payment and caches the returned PaymentResponse in the same way as addPayment. The
     * service again receives (payment, authToken), matching addPayment's order.
     */
    public static void updatePayment(String authToken, Payment payment, final CallBack<Boolean> callback) {
        Call<PaymentResponse> call = ApiClient.getClient().create(DwellerApi.class).updatePayment(payment, authToken);
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<PaymentResponse> call, @NonNull Response<PaymentResponse> response) {
                if(response.code() == 200) {
                    PaymentResponse paymentResponse = response.body();
                    if(paymentResponse != null) {
                        RealmUtil.PaymentRealm.savePayment(paymentResponse);
                    }
                    callback.onSuccess(true);
                }else {
                    ResponseBody body = response.errorBody();
                    try {
                        if (body != null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            callback.onFailure(new Exception(jsonObject.getString("error")));
                        }else {
                            callback.onFailure(new Exception(response.message()));
                        }
                    } catch (JSONException | IOException e) {
                        Logger.warn(e.getMessage());
                        callback.onFailure(e);
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<PaymentResponse> call, @NonNull Throwable t) {
                // As in the other methods, a transport failure reaches the caller only as a new
                // Exception built from the throwable's message.
                callback.onFailure(new Exception(t.getMessage()));
            }
        });
    }
}
