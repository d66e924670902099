/*
 * Holds the shared string keys and integer codes that screens exchange: preference names and keys,
 * intent extra names and actions, request codes for activity results and permissions, tab indexes
 * and the Realm schema version. AddPaymentActivity reads TENANT_ID, PAYMENT_ID and PAYMENT as
 * extras and compares EDIT_PAYMENT and ADD_PAYMENT with the intent action, ignoring case.
 */
package com.evdelin.app.utils;

public class Constant {

    /**
     * These values are matched as exact text, so changing one breaks the match with anything
     * written or sent under the old value.
     */
    public static final String USER_SESSION_PREFERENCE = "user_session_preference";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "username";
    public static final String TOKEN = "token";
    public static final String LOGIN_STATUS = "login_status";
    public static final String PASSWORD = "password";
    public static final String RESET_CODE = "reset_code";
    public static final String SETTINGS_PREFERENCE = "settings_preference";
    public static final String DUE_DAY = "Due day";
    public static final String DOWNLOAD_RECEIPT = "download_receipt";
    public static final String CAPACITY = "Capacity";
    /**
     * SELECT_FILE and REQUEST_CAMERA (12 and 11) differ from the permission codes 122 and 123 and
     * from the 1001 to 1007 result codes, so one callback can switch on any of them without a
     * clash.
     */
    public static final int SELECT_FILE = 12;
    public static final int REQUEST_CAMERA = 11;
    public static final String OPEN_CAMERA = "OpenCamera";
    public static final String OPEN_GALLERY = "OpenGallery";
    public static final String PROPERTY_IMAGE_URL = "PropertyImageUrl";
    public static final String TENANT_IMAGE_URL = "TenantImageUrl";
    public static final String PROPERTY_ID = "PropertyID";
    public static final String TENANT_ID = "TenantId";
    public static final String PAYMENT_ID = "PaymentId";
    public static final String TENANT_ID_URL = "TenantIdUrl";
    public static final String PROPERTY = "PropertyImage";
    public static final String TENANT = "TenantPic";
    public static final String TENANT_DOC = "TenantDoc";
    public static final String PAYMENT = "Payment";
    public static final String ACTION = "Action";
    public static final String POSITION = "Position";
    public static final String MOVED_OUT = "MovedOut";
    public static final String CURRENT_TENANT = "CurrentTenant";
    /**
     * Tab positions are zero-based: the current-tenant tab comes first and the past-tenant tab
     * second.
     */
    public static final int CURRENT_TENANT_TAB_INDEX = 0;
    public static final int PAST_TENANT_TAB_INDEX = 1;
    public static final String ADD_TENANT = "AddTenant";
    public static final String SELECT_PROPERTY = "Select Property";
    public static final String ADD_PROPERTY = "AddProperty";
    public static final String ADD_PAYMENT = "AddPayment";
    public static final String EDIT_PROPERTY = "EditProperty";
    public static final String EDIT_TENANT = "EditTenant";
    public static final String EDIT_PAYMENT = "EditPayment";
    public static final String PAYMENT_FROM = "payment_from";
    public static final String PAYMENT_DATE = "payment_date";
    public static final String DOCUMENT_TYPE = "documentType";
    public static final String PAYMENT_AMOUNT = "payment_amount";
    /**
     * Permission request codes; each must stay distinct from every other int code here that could
     * reach the same callback.
     */
    public static final int READ_EXTERNAL_STORAGE_PERMISSION = 123;
    public static final int MY_PERMISSION_REQUEST_CAMERA = 122;
    public static final String PAYMENT_CLICKED = "payment_clicked";
    /**
     * One result code per add or edit flow, numbered 1001 to 1007; a new flow needs an unused
     * number.
     */
    public static final int ADD_PROPERTY_REQUEST_CODE = 1001;
    public static final int ADD_TENANT_REQUEST_CODE = 1002;
    public static final int SET_CAPACITY_REQUEST_CODE = 1003;
    public static final int ADD_PAYMENT_REQUEST_CODE = 1004;
    public static final int EDIT_PROPERTY_REQUEST_CODE = 1005;
    public static final int EDIT_TENANT_REQUEST_CODE = 1006;
    public static final int EDIT_PAYMENT_REQUEST_CODE = 1007;
    /**
     * Realm requires this number to be raised whenever the stored model changes, and an existing
     * database with a lower version needs a migration to open.
     */
    public static final long REALM_SCHEMA_VERSION = 3;
}
