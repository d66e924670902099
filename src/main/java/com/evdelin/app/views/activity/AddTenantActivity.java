/*
 * Collects a tenant's details in a form and sends them to the server, either as a new tenant for
 * one of the owner's stored properties or as an update to an existing tenant. onCreate binds the
 * views and fills the property and rent-due-day spinners. When the intent action is "EditTenant",
 * it then prefills the form from a parcelled CurrentTenant. The photo and ID proof are uploaded
 * separately, before saving: a bottom-sheet menu reports the user's choice through onInteraction,
 * which opens the gallery or camera once permissions are held. onActivityResult then copies the
 * chosen image to a File, and uploadImage sends it as a multipart part. The uploaded document URLs
 * live in the session preferences under "TenantImageUrl" and "TenantIdUrl". The activity clears
 * these keys on a fresh start, seeds them when editing, and reads them in createTenantBody when
 * Save is tapped.
 */
package com.evdelin.app.views.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.squareup.picasso.Picasso;
import com.evdelin.app.DwellerApplication;
import com.evdelin.app.R;
import com.evdelin.app.api.ApiCall;
import com.evdelin.app.models.property.Property;
import com.evdelin.app.models.tenant.CurrentTenant;
import com.evdelin.app.realm.RealmUtil;
import com.evdelin.app.utils.Constant;
import com.evdelin.app.utils.Helper;
import com.evdelin.app.utils.Logger;
import com.evdelin.app.utils.NetworkUtil;
import com.evdelin.app.utils.OKAlertDialogCallback;
import com.evdelin.app.views.adapter.PropertyNameAdapter;
import com.evdelin.app.views.adapter.UploadImageMenuAdapter;
import com.evdelin.app.views.interfaces.CallBack;
import com.evdelin.app.views.interfaces.InteractionListener;

import id.zelory.compressor.FileUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements InteractionListener so that the upload menu adapter, which receives this activity in
 * showOption, can hand back the chosen action through onInteraction.
 */
public class AddTenantActivity extends AppCompatActivity implements InteractionListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.property_spinner)
    Spinner propertySpinner;
    @BindView(R.id.rent_due_date)
    Spinner rentDueDateSpinner;
    @BindView(R.id.tenant_firstname)
    EditText firstNameEditText;
    @BindView(R.id.tenant_lastname)
    EditText lastNameEditText;
    @BindView(R.id.addressLine1)
    EditText addressLine1EditText;
    @BindView(R.id.addressLine2)
    EditText addressLine2EditText;
    @BindView(R.id.city)
    EditText cityEditText;
    @BindView(R.id.state)
    EditText stateEditText;
    @BindView(R.id.country)
    EditText countryEditText;
    @BindView(R.id.pincode)
    EditText pincodeEditText;
    @BindView(R.id.mobile)
    EditText mobileEditText;
    @BindView(R.id.home_phone)
    EditText homePhoneEditText;
    @BindView(R.id.work_phone)
    EditText workPhoneEditText;
    @BindView(R.id.email)
    EditText emailEditText;
    @BindView(R.id.rent)
    EditText rentEditText;
    @BindView(R.id.deposit)
    EditText depositEditText;
    @BindView(R.id.deposit_date)
    EditText depositDateEditText;
    @BindView(R.id.move_in_date)
    EditText moveInDateEditText;
    @BindView(R.id.id_proof)
    EditText idProofEditText;
    @BindView(R.id.comment)
    EditText commentEditText;
    @BindView(R.id.view_doc)
    TextView viewDocTextView;
    @BindView(R.id.rent_currency_view)
    TextView rentCurrencyView;
    @BindView(R.id.deposit_currency_view)
    TextView depositCurrencyView;
    @BindView(R.id.tenant_image)
    ImageView tenantImageView;
    /**
     * Pattern shown in the two date fields. The values actually sent to the server use the longer
     * "dd-MM-yyyy HH:mm:ss.SSS" pattern built in updateDateField.
     */
    private String dateFormat = "dd-MM-yyyy";
    /**
     * Text of the rent-due-day spinner's current entry, or "" when nothing is selected.
     * createTenantBody turns the entry "Due day" into "" so that validation treats it as missing.
     */
    private String rentDueDay = "";
    /**
     * Set together with propertyId by the property spinner's listener. Both hold the sentinel
     * "Select Property" while the trailing prompt entry is selected.
     */
    private String propertyName;
    private String propertyId;
    /**
     * Full timestamps in the "dd-MM-yyyy HH:mm:ss.SSS" pattern. They stay "" until a date is
     * picked or an edited tenant supplies one, and an empty moveInDate blocks saving.
     */
    private String depositDate = "";
    private String moveInDate = "";
    /**
     * Intent action. "AddTenant" makes Save create a tenant, and any other value makes it update
     * the tenant identified by tenantId.
     */
    private String action;
    /**
     * Set only on the edit path, from the parcelled tenant, and used as the id in updateTenant.
     */
    private String tenantId;
    /**
     * Assigned in showOption and dismissed in prepareFilePart, so a file part is only built after
     * the sheet has been shown.
     */
    private BottomSheetLayout bottomSheetLayout;
    /**
     * Either the MediaStore entry the camera writes into or the URI returned by the gallery
     * picker. prepareFilePart reads its MIME type.
     */
    private Uri imageUri;
    /**
     * Local copy of the chosen image made by FileUtil. It is the body of the multipart upload, and
     * it is reused after the upload for the preview or the file name.
     */
    private File imageFile;
    /**
     * Comes from the "documentType" entry of the interaction map. It is sent as the upload type
     * and selects the success branch in uploadImage ("TenantPic" or "TenantDoc").
     */
    private String documentType;
    /**
     * Remembered so that onRequestPermissionsResult knows whether to resume with the gallery or
     * the camera once a permission is granted.
     */
    private String imageAction;
    private File compressedImage;
    /**
     * Both adapters are kept so that setTenantData can find the spinner positions of an edited
     * tenant's property name and due day.
     */
    private PropertyNameAdapter nameAdapter;
    private ArrayAdapter<String> rentDueAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tenant);
        ButterKnife.bind(this);
        if (savedInstanceState == null) {
            // A new form starts without the uploads of a form left unsaved (editing sets its own).
            DwellerApplication.getInstance().getUserSessionPreferences().edit().remove("TenantIdUrl").remove("TenantImageUrl").apply();
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Both spinners must be set up before the edit branch below, because setTenantData looks
        // up positions in nameAdapter and rentDueAdapter.
        initializePropertySpinner();

        initializeRentDueDaySpinner();

        Intent intent = getIntent();
        action = intent.getAction();
        if (action != null) {
            if (action.equalsIgnoreCase("EditTenant")) {
                // The edit caller passes the tenant under the extra "CurrentTenant". Its id is
                // kept for the update call, and its values fill every form field.
                CurrentTenant currentTenant = intent.getParcelableExtra("CurrentTenant");
                tenantId = currentTenant.getId();
                setTenantData(currentTenant);
                if (actionBar != null) {
                    actionBar.setTitle(R.string.edit_tenant);
                }
            }
        }
    }


    private void initializePropertySpinner() {

        // Properties come from the local Realm store, not the network. With none stored, the user
        // is told to add one first, and OK closes the form.
        ArrayList<Property> propertyList = RealmUtil.PropertyRealm.getOwnerProperties();
        if (propertyList.size() == 0) {
            Helper.showOKAlertDialog(AddTenantActivity.this, new OKAlertDialogCallback() {
                @Override
                public void onOKClicked() {
                    finish();
                }
            }, "", DwellerApplication.getInstance().getAppMessages().getString("ADD_PROPERTY_FIRST", ""));
        } else {
            final ArrayList<String> nameList = new ArrayList<>();
            final ArrayList<String> idList = new ArrayList<>();
            // nameList and idList are filled in step, so any spinner position indexes the matching
            // name and id in both.
            for (Property property : propertyList) {
                idList.add(property.getId());
                nameList.add(property.getPropertyName());
            }

            // The prompt entry goes at the end of both lists. With three properties, for example,
            // it sits at index 3 and is selected initially through getCount().
            nameList.add("Select Property");
            idList.add("Select Property");
            propertySpinner.setPrompt("Select Property");
            nameAdapter = new PropertyNameAdapter(AddTenantActivity.this, android.R.layout.simple_spinner_dropdown_item, nameList);
            propertySpinner.setAdapter(nameAdapter);
            propertySpinner.setSelection(nameAdapter.getCount());
            propertySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    propertyName = nameList.get(position);
                    propertyId = idList.get(position);
                    // Currency labels change only when a real property is chosen. Moving back to
                    // the prompt leaves the previous currency text in place.
                    if (!propertyId.isEmpty() && !propertyId.equalsIgnoreCase("Select Property")) {
                        Property property = RealmUtil.PropertyRealm.getProperty(propertyId);
                        rentCurrencyView.setText(property.getCurrency());
                        depositCurrencyView.setText(property.getCurrency());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    propertyName = "";
                    propertyId = "";
                    rentCurrencyView.setText("");
                    depositCurrencyView.setText("");
                }
            });
        }
    }

    /**
     * Prefills the form for editing. Writing the existing image and ID proof URLs into preferences
     * lets Save resend them even when the user uploads nothing new.
     */
    private void setTenantData(CurrentTenant tenant) {
        String imageUrl = tenant.getTenantImageUrl();
        DwellerApplication.getInstance().getUserSessionPreferences().edit().putString("TenantImageUrl", imageUrl).apply();
        DwellerApplication.getInstance().getUserSessionPreferences().edit().putString("TenantIdUrl", tenant.getIdProofUrl()).apply();
        // The placeholder icon's intrinsic size serves as the target size, so a downloaded photo
        // is resized to match the default person icon.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_person_light);
        int height = drawable.getIntrinsicHeight();
        int width = drawable.getIntrinsicWidth();
        // With an empty URL, Picasso is skipped and the layout's default image stays. A builder
        // with a listener is used only so that load failures get logged.
        if (!imageUrl.isEmpty()) {
            Picasso.Builder builder = new Picasso.Builder(AddTenantActivity.this);
            builder.listener(new Picasso.Listener() {
                @Override
                public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                    Logger.info(exception.getMessage());
                }
            });
            builder.build().load(imageUrl).placeholder(R.drawable.ic_person_light).resize(width, height).into(tenantImageView);
        }
        firstNameEditText.setText(tenant.getFirstname());
        lastNameEditText.setText(tenant.getLastname());
        // The property is found by its display name in nameAdapter. Selecting it lets the spinner
        // listener set propertyName, propertyId and the currency labels.
        int position = nameAdapter.getPosition(tenant.getPropertyname());
        propertySpinner.setSelection(position);
        addressLine1EditText.setText(tenant.getAddressLine1());
        addressLine2EditText.setText(tenant.getAddressLine2());
        cityEditText.setText(tenant.getCity());
        stateEditText.setText(tenant.getState());
        countryEditText.setText(tenant.getCountry());
        pincodeEditText.setText(tenant.getPincode());
        mobileEditText.setText(tenant.getMobile());
        homePhoneEditText.setText(tenant.getHomePhone());
        workPhoneEditText.setText(tenant.getWorkPhone());
        emailEditText.setText(tenant.getEmailAddress());
        rentEditText.setText(tenant.getRentAmount());
        // The stored due day is matched against the text of the due_day entries, and the matching
        // entry's position is selected.
        int dueDayPosition = rentDueAdapter.getPosition(tenant.getRentDueDay());
        rentDueDateSpinner.setSelection(dueDayPosition);
        depositEditText.setText(tenant.getDepositAmount());
        // Kept like moveInDate, so that saving an edit does not clear the deposit date.
        depositDate = tenant.getDepositPaidWhen();
        // Only the text before the first space is shown. A "dd-MM-yyyy HH:mm:ss.SSS" value thus
        // shows as its dd-MM-yyyy part, while the full value stays in depositDate.
        depositDateEditText.setText(depositDate.split(" ")[0]);
        moveInDate = tenant.getMoveInDate();
        moveInDateEditText.setText(moveInDate.split(" ")[0]);
        String idProofUrl = tenant.getIdProofUrl();
        // The last path segment serves as the shown file name, so "a/b/c.pdf" shows as "c.pdf".
        String[] idProofUrlParts = idProofUrl.split("/");
        String filename = idProofUrlParts[idProofUrlParts.length - 1];
        idProofEditText.setText(filename);
        // An existing ID proof means the "view document" link can be used, so it is coloured and
        // enabled as after a fresh upload.
        viewDocTextView.setTextColor(getResources().getColor(android.R.color.holo_blue_light));
        viewDocTextView.setClickable(true);
        viewDocTextView.setEnabled(true);
        SharedPreferences.Editor editor = DwellerApplication.getInstance().getUserSessionPreferences().edit();
        editor.putString("TenantIdUrl", tenant.getIdProofUrl());
        editor.apply();
        commentEditText.setText(tenant.getComment());

    }

    /**
     * Entries come from the due_day string array. No selection is set here, so the spinner starts
     * on its first entry until setTenantData or the user changes it.
     */
    private void initializeRentDueDaySpinner() {
        String[] array = getResources().getStringArray(R.array.due_day);
        final ArrayList<String> dueDayList = new ArrayList<>(Arrays.asList(array));

        rentDueAdapter = new ArrayAdapter<>(AddTenantActivity.this, android.R.layout.simple_spinner_dropdown_item, dueDayList);
        rentDueDateSpinner.setAdapter(rentDueAdapter);
        rentDueDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                rentDueDay = dueDayList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                rentDueDay = "";
            }
        });
    }


    /**
     * Both attachment fields open the same upload menu. The type string ("TenantDoc" or
     * "TenantPic") later becomes documentType and decides how a successful upload updates the
     * screen.
     */
    @OnClick(R.id.id_proof)
    void attachIdProof() {
        showOption("TenantDoc");

    }

    @OnClick(R.id.tenant_image)
    void handleUploadImage() {
        showOption("TenantPic");
    }

    @OnClick(R.id.deposit_date)
    void showDepositCalender() {
        updateDateField(depositDateEditText, "DepositDate");
    }


    @OnClick(R.id.move_in_date)
    void showMoveInCalender() {
        updateDateField(moveInDateEditText, "MoveInDate");
    }

    /**
     * The dialog always opens on today's date, because a new Calendar is created on each call. On
     * a pick, only year, month and day are replaced, so the stored timestamp keeps the current
     * time of day.
     */
    private void updateDateField(final EditText editText, final String dateType) {
        final SimpleDateFormat finalDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS", Locale.getDefault());
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(AddTenantActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The field shows only dd-MM-yyyy. The matching state field receives the full
                // timestamp that is sent with the tenant.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
                editText.setText(simpleDateFormat.format(calendar.getTime()));
                // dateType chooses which state field to update. Any other value would change only
                // the visible text.
                switch (dateType) {
                    case "DepositDate":
                        depositDate = finalDateFormat.format(calendar.getTime());
                        break;
                    case "MoveInDate":
                        moveInDate = finalDateFormat.format(calendar.getTime());
                        break;
                }

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * The sheet view is inflated into the activity's bottomsheet container each time. The adapter
     * gets this activity as its listener along with the image type, and onInteraction reads the
     * resulting map through the keys "Action" and "documentType".
     */
    private void showOption(String imageType) {
        bottomSheetLayout = findViewById(R.id.bottomsheet);
        View view = LayoutInflater.from(AddTenantActivity.this).inflate(R.layout.image_upload, bottomSheetLayout, false);
        RecyclerView recyclerView = view.findViewById(R.id.image_menu);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new UploadImageMenuAdapter(this, AddTenantActivity.this, imageType));
        bottomSheetLayout.showWithSheetView(view);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_tenant_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            CurrentTenant tenant = createTenantBody();
            if (tenant.getFirstname().isEmpty()) {
                firstNameEditText.requestFocus();
                firstNameEditText.setError("Required");
                return false;
            } else if (tenant.getPropertyname().isEmpty()) {
                propertySpinner.requestFocus();
                Helper.showSnackBar(propertySpinner, "Please select property");
                return false;
            } else if (tenant.getAddressLine1().isEmpty()) {
                addressLine1EditText.requestFocus();
                addressLine1EditText.setError("Required");
                return false;
            } else if (tenant.getCity().isEmpty()) {
                cityEditText.requestFocus();
                cityEditText.setError("Required");
                return false;
            } else if (tenant.getState().isEmpty()) {
                stateEditText.requestFocus();
                stateEditText.setError("Required");
                return false;
            } else if (tenant.getCountry().isEmpty()) {
                countryEditText.requestFocus();
                countryEditText.setError("Required");
                return false;
            } else if (tenant.getPincode().isEmpty()) {
                pincodeEditText.requestFocus();
                pincodeEditText.setError("Required");
                return false;
            } else if (tenant.getMobile().isEmpty()) {
                mobileEditText.requestFocus();
                mobileEditText.setError("Required");
                return false;
            } else if (tenant.getEmailAddress().isEmpty()) {
                emailEditText.requestFocus();
                emailEditText.setError("Required");
                return false;
            } else if (tenant.getRentAmount().isEmpty()) {
                rentEditText.requestFocus();
                rentEditText.setError("Required");
                return false;
            } else if (tenant.getRentDueDay().isEmpty()) {
                rentDueDateSpinner.requestFocus();
                Helper.showSnackBar(rentDueDateSpinner, "Please select due day");
                return false;
            } else if (tenant.getMoveInDate().isEmpty()) {
                moveInDateEditText.requestFocus();
                Helper.showSnackBar(moveInDateEditText, "Please select move in date");
                return false;
            } else if (tenant.getIdProofUrl().isEmpty()) {
                idProofEditText.requestFocus();
                Helper.showSnackBar(idProofEditText, "Please attach a valid Id proof");
                return false;
            }
            if (action.equalsIgnoreCase("AddTenant")) {
                addTenant(tenant);
            } else {
                editAndUpdateTenant(tenant);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs a connection before calling the API. The progress dialog is dismissed on both
     * outcomes. On success, the property id goes back to the caller with RESULT_OK and the
     * activity finishes, while on failure the form stays open and shows the error.
     */
    private void editAndUpdateTenant(final CurrentTenant tenant) {
        if (NetworkUtil.isConnected(this)) {
            final ProgressDialog dialog = Helper.getProgressDialog(AddTenantActivity.this, DwellerApplication.getInstance().getAppMessages().getString("MOMENT_PLEASE", ""));
            dialog.show();
            ApiCall.updateTenant(tenantId, tenant, new CallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean value) {
                    dialog.dismiss();
                    Toast.makeText(AddTenantActivity.this, DwellerApplication.getInstance().getAppMessages().getString("TENANT_UPDATED", ""), Toast.LENGTH_LONG).show();
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("PropertyID", propertyId);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }

                @Override
                public void onFailure(Exception exception) {
                    dialog.dismiss();
                    showErrorMessage(exception.getMessage());
                }
            });
        } else Helper.showOKAlertDialog(AddTenantActivity.this, new OKAlertDialogCallback() {
            @Override
            public void onOKClicked() {
            }
        }, "", DwellerApplication.getInstance().getAppMessages().getString("NO_INTERNET_CONNECTION", ""));
    }

    /**
     * Same flow as editAndUpdateTenant, except that the new tenant is posted under the id of the
     * property selected in the body, not under tenantId.
     */
    private void addTenant(final CurrentTenant tenant) {
        if (NetworkUtil.isConnected(this)) {
            final ProgressDialog dialog = Helper.getProgressDialog(AddTenantActivity.this, DwellerApplication.getInstance().getAppMessages().getString("MOMENT_PLEASE", ""));
            dialog.show();
            ApiCall.addTenant(tenant.getPropertyid(), tenant, new CallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean value) {
                    dialog.dismiss();
                    Toast.makeText(AddTenantActivity.this, DwellerApplication.getInstance().getAppMessages().getString("TENANT_ADDED", ""), Toast.LENGTH_LONG).show();
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("PropertyID", propertyId);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }

                @Override
                public void onFailure(Exception exception) {
                    dialog.dismiss();
                    showErrorMessage(exception.getMessage());
                }
            });
        } else Helper.showOKAlertDialog(AddTenantActivity.this, new OKAlertDialogCallback() {
            @Override
            public void onOKClicked() {
            }
        }, "", DwellerApplication.getInstance().getAppMessages().getString("NO_INTERNET_CONNECTION", ""));
    }

    /**
     * Reads every field as text at the moment Save is tapped. Document URLs come from the session
     * preferences rather than from the views, since the views show only file names.
     */
    private CurrentTenant createTenantBody() {
        String firstname = firstNameEditText.getText().toString();
        String lastname = lastNameEditText.getText().toString();
        String address1 = addressLine1EditText.getText().toString();
        String address2 = addressLine2EditText.getText().toString();
        String city = cityEditText.getText().toString();
        String state = stateEditText.getText().toString();
        String country = countryEditText.getText().toString();
        String currency = "";
        // Currency is derived in two steps: the property's country is looked up in the
        // country-code map, and that code is looked up in the currency map. It stays "" when no
        // real property is selected.
        if (!propertyId.isEmpty() && !propertyId.equalsIgnoreCase("Select Property")) {
            Property property = RealmUtil.PropertyRealm.getProperty(propertyId);
            String countryCode = DwellerApplication.getInstance().getCountryCodeMap().get(property.getCountry());
            currency = DwellerApplication.getInstance().getCurrencyMap().get(countryCode);
        }
        String pincode = pincodeEditText.getText().toString();
        String mobile = mobileEditText.getText().toString();
        String homePhone = homePhoneEditText.getText().toString();
        String workPhone = workPhoneEditText.getText().toString();
        String email = emailEditText.getText().toString();
        String rent = rentEditText.getText().toString();
        String deposit = depositEditText.getText().toString();
        String comment = commentEditText.getText().toString();

        String idProofUrl = DwellerApplication.getInstance().getUserSessionPreferences().getString("TenantIdUrl", "");
        String profileImageUrl = DwellerApplication.getInstance().getUserSessionPreferences().getString("TenantImageUrl", "");

        // The sentinels are cleared in the fields themselves, not only in the returned body, so
        // the emptiness checks in onOptionsItemSelected catch an unselected property or due day.
        if (propertyName.equalsIgnoreCase("Select Property")) {
            propertyName = "";
        }

        if (propertyId.equalsIgnoreCase("Select Property")) {
            propertyId = "";
        }

        if (rentDueDay.equalsIgnoreCase("Due day")) {
            rentDueDay = "";
        }


        return new CurrentTenant(firstname, lastname, propertyName, address1, address2, city, state, country, currency, pincode, mobile, homePhone,
                workPhone, email, rent, deposit, depositDate, moveInDate, rentDueDay, comment, idProofUrl, profileImageUrl, propertyId);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The data is cast without checking to a string map. imageAction and documentType are stored
     * before any permission check so that a later permission result can resume the same request.
     */
    @Override
    public void onInteraction(Object data) {
        Map<String, String> map = (Map<String, String>) data;
        imageAction = map.get("Action");
        documentType = map.get("documentType");
        if (imageAction.equalsIgnoreCase("OpenGallery")) {
            // Without the storage permission nothing opens here. Opening then resumes in
            // onRequestPermissionsResult after a grant.
            if (Helper.checkExternalStoragePermission(AddTenantActivity.this)) {
                openGallery();
            }
        } else if (imageAction.equalsIgnoreCase("OpenCamera")) {
            boolean hasStoragePermission = Helper.checkExternalStoragePermission(AddTenantActivity.this);
            boolean hasCameraPermission = Helper.checkCameraPermission(AddTenantActivity.this);
            // The camera path needs both permissions, because the capture is written through the
            // MediaStore and then read back from storage.
            if (hasStoragePermission && hasCameraPermission) {
                openCamera();
            }
        }
    }

    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // SELECT_FILE marks a gallery pick, and REQUEST_CAMERA a camera capture in onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Select File"), Constant.SELECT_FILE);
    }

    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Dweller Picture" + System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
        // The capture is written to a new MediaStore entry. imageUri has to survive until
        // onActivityResult (REQUEST_CAMERA), because the camera returns no data for EXTRA_OUTPUT.
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, Constant.REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first permission and its result are inspected for each request code.
        switch (requestCode) {
            // camera permission request
            case Constant.MY_PERMISSION_REQUEST_CAMERA:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (permissions[0].equals(Manifest.permission.CAMERA)) {
                        openCamera();
                    }
                }
                break;
            // storage permission request
            case Constant.READ_EXTERNAL_STORAGE_PERMISSION:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // After storage is granted, the camera path still needs the camera
                        // permission. If that isn't held yet, Helper's check requests it and
                        // MY_PERMISSION_REQUEST_CAMERA then opens the camera.
                        if (imageAction.equals("OpenGallery")) {
                            openGallery();

                        } else if (imageAction.equals("OpenCamera")) {
                            if (Helper.checkCameraPermission(AddTenantActivity.this)) {
                                openCamera();
                            }
                        }
                    } else if (permissions[0].equals(Manifest.permission.CAMERA)) {
                        openCamera();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely, so imageUri and imageFile keep
        // whatever they held before.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constant.REQUEST_CAMERA:
                    try {
                        // FileUtil copies the content URI to a local file so it can be sent as a
                        // multipart body. If the copy fails, the user is told and nothing is sent.
                        imageFile = FileUtil.from(this, imageUri);
                    } catch (Exception e) {
                        Logger.warn(e.getMessage());
                        showErrorMessage(e.getMessage());
                        return;
                    }
                    MultipartBody.Part imagePart = prepareFilePart("imageFile");
                    uploadImage(imagePart);
                    break;
                case Constant.SELECT_FILE:
                    // A gallery pick is accepted only when its extension, derived by getExtension,
                    // is one of these four. Anything else shows the FILE_FORMAT message and
                    // uploads nothing.
                    String[] imageFormat = new String[]{"jpg", "pdf", "png", "gif"};
                    if (data != null) {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            String extension = getExtension(AddTenantActivity.this, imageUri);
                            List<String> list = Arrays.asList(imageFormat);
                            if (list.contains(extension)) {
                                try {
                                    imageFile = FileUtil.from(this, data.getData());
                                } catch (IOException e) {
                                    Logger.warn(e.getMessage());
                                    showErrorMessage(e.getMessage());
                                    return;
                                }
                            } else {
                                Helper.showOKAlertDialog(AddTenantActivity.this, new OKAlertDialogCallback() {
                                    @Override
                                    public void onOKClicked() {
                                    }
                                }, "", DwellerApplication.getInstance().getAppMessages().getString("FILE_FORMAT", ""));
                                return;
                            }

                        }
                    }
                    // Reuses the imagePart variable declared in the camera case, since both cases
                    // share the switch's scope.
                    imagePart = prepareFilePart("imageFile");
                    uploadImage(imagePart);
                    break;
            }

        }
    }

    /**
     * documentType is passed both as the upload's type argument and as a text/plain request part.
     * Without a connection, only an alert is shown and the part is dropped.
     */
    private void uploadImage(MultipartBody.Part part) {
        if (NetworkUtil.isConnected(this)) {
            RequestBody type = RequestBody.create(MediaType.parse("text/plain"), documentType);
            final ProgressDialog dialog = Helper.getProgressDialog(AddTenantActivity.this, DwellerApplication.getInstance().getAppMessages().getString("MOMENT_PLEASE", ""));
            dialog.show();
            ApiCall.upload(documentType, type, part, new CallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean value) {
                    dialog.dismiss();
                    // After a successful upload, "TenantPic" shows a compressed copy of the local
                    // file scaled to the property icon's intrinsic size. "TenantDoc" shows the
                    // file's name and enables the view link. The server URL is not read here.
                    switch (documentType) {
                        case "TenantPic":
                            compressedImage = Helper.compressUploadImage(AddTenantActivity.this, imageFile);
                            Bitmap bitmap = BitmapFactory.decodeFile(compressedImage.getAbsolutePath());
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_property_light);
                            int height = drawable.getIntrinsicHeight();
                            int width = drawable.getIntrinsicWidth();
                            tenantImageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, false));
                            break;
                        case "TenantDoc":
                            idProofEditText.setText(imageFile.getName());
                            viewDocTextView.setTextColor(getResources().getColor(android.R.color.holo_blue_light));
                            viewDocTextView.setClickable(true);
                            viewDocTextView.setEnabled(true);
                            break;
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                    dialog.dismiss();
                    showErrorMessage(exception.getMessage());
                }
            });
        } else Helper.showOKAlertDialog(AddTenantActivity.this, new OKAlertDialogCallback() {
            @Override
            public void onOKClicked() {
            }
        }, "", DwellerApplication.getInstance().getAppMessages().getString("NO_INTERNET_CONNECTION", ""));
    }

    /**
     * Opens whatever URL "TenantIdUrl" holds with ACTION_VIEW and an image type, leaving it to
     * another app to display.
     */
    @OnClick(R.id.view_doc)
    void showImage() {
        String url = DwellerApplication.getInstance().getUserSessionPreferences().getString("TenantIdUrl", "");
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "image/*");
        startActivity(intent);
    }

    private void showErrorMessage(String message) {
        Helper.showOKAlertDialog(AddTenantActivity.this, new OKAlertDialogCallback() {
            @Override
            public void onOKClicked() {
            }
        }, "", message);
    }

    /**
     * Dismisses the upload sheet first, then builds a form-data part named partName from
     * imageFile, with the MIME type the content resolver reports for imageUri. It returns null
     * when imageUri or its type is missing.
     */
    private MultipartBody.Part prepareFilePart(String partName) {
        bottomSheetLayout.dismissSheet();
        if (imageUri != null) {
            String mimeType = getContentResolver().getType(imageUri);
            if (mimeType != null) {
                RequestBody requestFile = RequestBody.create(MediaType.parse(mimeType), imageFile);
                return MultipartBody.Part.createFormData(partName, imageFile.getName(), requestFile);
            }
        }
        return null;
    }

    /**
     * Content URIs get their extension from the resolver's MIME type through MimeTypeMap. Any
     * other scheme has it taken from the URI's path treated as a file URL.
     */
    private static String getExtension(Context context, Uri uri) {
        String extension;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            extension = mime.getExtensionFromMimeType(context.getContentResolver().getType(uri));
        } else {
            extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
        }
        return extension;
    }
}
