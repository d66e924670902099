/*
 * Lets the user fill in a property's details and either add it as a new property or update an
 * existing one, chosen by the launching intent's action. On save, createPropertyBody reads the
 * form into a Property and checkForEmptyField stops at the first missing required field. If an
 * image is attached, uploadImage sends it first, and its success callback runs addProperty or
 * updateProperty, which rebuild the body with the uploaded image URL and call the API. The image
 * comes from the gallery or camera through a bottom-sheet menu whose choice arrives in
 * onInteraction, may pass through onRequestPermissionsResult, and lands in onActivityResult. The
 * fields action, imageAction, documentType, imageUri, imageFile and propertyImageUrl carry state
 * between these callbacks.
 */
package com.evdelin.app.views.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.evdelin.app.models.owner.OwnerResponse;
import com.evdelin.app.models.property.Property;
import com.evdelin.app.realm.RealmUtil;
import com.evdelin.app.utils.Constant;
import com.evdelin.app.utils.Helper;
import com.evdelin.app.utils.Logger;
import com.evdelin.app.utils.NetworkUtil;
import com.evdelin.app.utils.OKAlertDialogCallback;
import com.evdelin.app.views.adapter.UploadImageMenuAdapter;
import com.evdelin.app.views.interfaces.CallBack;
import com.evdelin.app.views.interfaces.InteractionListener;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import id.zelory.compressor.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements InteractionListener so the bottom-sheet menu adapter can hand the chosen image action
 * back through onInteraction.
 */
public class AddPropertyActivity extends AppCompatActivity implements InteractionListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.property_image)
    ImageView propertyImageView;

    @BindView(R.id.upload_image)
    TextView uploadImageTextView;

    @BindView(R.id.property_name)
    EditText propertyNameEditText;

    @BindView(R.id.total_room)
    EditText totalRoomEditText;

    @BindView(R.id.property_capacity)
    EditText propertyCapacityEditText;

    @BindView(R.id.addressLine1)
    EditText addressLine1EditText;

    @BindView(R.id.addressLine2)
    EditText addressLine2EditText;

    @BindView(R.id.city)
    EditText cityEditText;

    @BindView(R.id.state)
    EditText stateEditText;

    @BindView(R.id.country_spinner)
    SearchableSpinner countrySpinner;


    @BindView(R.id.pincode)
    EditText pincodeEditText;

    /**
     * Looked up in showOption when the menu opens, and dismissed by attachImageToUI once a picked
     * image is shown.
     */
    private BottomSheetLayout bottomSheetLayout;

    /**
     * Taken from the launching intent. "EditProperty" pre-fills the form in onCreate. On save and
     * after an upload, only "AddProperty" leads to addProperty; every other value leads to
     * updateProperty.
     */
    private String action;
    /**
     * Set from the camera or the gallery result once a picture is accepted. A non-null value here
     * makes the next save try an upload first.
     */
    private Uri imageUri;
    /**
     * Local copy of the chosen image made by FileUtil.from; prepareFilePart uploads this file's
     * bytes.
     */
    private File imageFile;
    /** The row openCamera made; it becomes imageUri once the camera answers RESULT_OK. */
    private Uri cameraUri;
    /** The image URL sent with the property: the edited property's own, or the one just uploaded. */
    private String propertyImageUrl = "";

    /**
     * Comes from the menu adapter's map in onInteraction. uploadImage sends it both as an argument
     * and as a text/plain request part.
     */
    private String documentType;
    /**
     * The last menu choice, "OpenGallery" or "OpenCamera". It is kept so a storage permission
     * granted later resumes the same action in onRequestPermissionsResult.
     */
    private String imageAction;
    /**
     * Kept as a field so setPropertyData can find an existing country's position in the spinner
     * list.
     */
    private ArrayAdapter<String> countryAdapter;


    /**
     * Set only in edit mode; updateProperty sends it to say which property to change.
     */
    private String propertyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_property);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        // Capacity is chosen in a separate dialog activity. Its result comes back under
        // SET_CAPACITY_REQUEST_CODE in onActivityResult.
        propertyCapacityEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddPropertyActivity.this, CapacityDialogActivity.class);
                startActivityForResult(intent, Constant.SET_CAPACITY_REQUEST_CODE);
            }
        });


        // Country names map to country codes. The same map is read again in createPropertyBody,
        // and its codes key the currency map.
        Map<String, String> countryCodeMap = DwellerApplication.getInstance().getCountryCodeMap();

        // The spinner lists the country map's keys in the map's own iteration order, after a
        // first entry for no country chosen. createPropertyBody later looks the selected key up
        // in the same map to get the country code.
        ArrayList<String> items = new ArrayList<>(countryCodeMap.keySet());
        items.add(0, getString(R.string.select_country));

        countryAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, items);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setClickable(true);


        Intent intent = getIntent();
        action = intent.getAction();

        // In edit mode the Property arrives as a parcelable extra. Its id is kept for the update
        // call and its values fill the form before the title changes.
        if (action != null && action.equalsIgnoreCase("EditProperty")) {
            Property property = intent.getParcelableExtra("PropertyImage");
            propertyId = property.getId();
            setPropertyData(property);

            if (actionBar != null) {
                actionBar.setTitle(R.string.edit_property);
            }
        }
    }

    /**
     * Fills every form field from an existing property. The remote image is loaded only when its
     * URL is non-empty; otherwise the layout's own image stays.
     */
    private void setPropertyData(Property property) {
        // The existing image URL is sent back unchanged when no new image is picked.
        propertyImageUrl = property.getPropertyImageUrl();

        Drawable drawable = getResources().getDrawable(R.drawable.ic_property_light);
        // The placeholder's intrinsic size is the target size, so a loaded photo takes the same
        // dimensions as the placeholder it replaces.
        int requiredHeight = drawable.getIntrinsicHeight();
        int requiredWidth = drawable.getIntrinsicWidth();

        if (!propertyImageUrl.isEmpty()) {
            // A Picasso instance is built here so a listener can log load failures; the
            // placeholder stays visible while loading or after a failure.
            Picasso.Builder builder = new Picasso.Builder(this);
            builder.listener(new Picasso.Listener() {
                @Override
                public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                    Logger.info(exception.getMessage());
                }
            });
            builder.build()
                    .load(propertyImageUrl)
                    .placeholder(R.drawable.ic_property_light)
                    .resize(requiredWidth, requiredHeight)
                    .into(propertyImageView);
        }

        propertyNameEditText.setText(property.getPropertyName());
        totalRoomEditText.setText(String.valueOf(property.getTotalroom()));
        propertyCapacityEditText.setText(String.valueOf(property.getCapacity()));
        addressLine1EditText.setText(property.getAddressLine1());
        addressLine2EditText.setText(property.getAddressLine2());
        cityEditText.setText(property.getCity());
        stateEditText.setText(property.getState());
        // ArrayAdapter.getPosition finds the stored country name by equals among the spinner's
        // entries, which are the country map's keys plus the first prompt entry.
        int position = countryAdapter.getPosition(property.getCountry());
        countrySpinner.setSelection(position);
        pincodeEditText.setText(property.getPincode());

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu provides the save item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.add_property_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.save) {
            // The form is checked first, so nothing is sent while a field is missing. Both
            // branches then upload a new image first when one is attached, and the add or update
            // call runs from the upload's success callback.
            if (checkForEmptyField(createPropertyBody()) == 0) {
                return true;
            }
            // An action of "EditProperty", or any value other than "AddProperty", takes the update
            // branch.
            if (action.equalsIgnoreCase("AddProperty")) {

                // prepareFilePart returns null when no image was picked or its MIME type is
                // unknown. In that case the property is saved straight away with the current
                // propertyImageUrl.
                MultipartBody.Part filePart = prepareFilePart();
                if (filePart != null) {
                    uploadImage(filePart);
                } else {
                    addProperty();
                }
            } else {

                MultipartBody.Part filePart = prepareFilePart();
                if (filePart != null) {
                    uploadImage(filePart);
                } else {
                    updateProperty();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Uploads the picked image and, on success, continues to addProperty or updateProperty with
     * the new URL in propertyImageUrl. The progress dialog stays up until either callback. With no
     * connection only an alert is shown and nothing is sent.
     */
    private void uploadImage(MultipartBody.Part filePart) {

        if (NetworkUtil.isConnected(AddPropertyActivity.this)) {

            // The document type from the menu choice travels as a plain-text multipart field next
            // to the file part.
            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), documentType);
            final ProgressDialog progressDialog = Helper.getProgressDialog(this, DwellerApplication.getInstance().getAppMessages().getString("MOMENT_PLEASE", ""));
            progressDialog.show();

            ApiCall.upload(documentType, requestBody, filePart, new CallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    progressDialog.dismiss();
                    // ApiCall.upload keeps the uploaded file's URL under this key.
                    propertyImageUrl = DwellerApplication.getInstance().getUserSessionPreferences().getString("PropertyImageUrl", propertyImageUrl);

                    // Same branch rule as onOptionsItemSelected, so an upload started from either
                    // save path ends in the matching API call.
                    if (action.equalsIgnoreCase("AddProperty")) {
                        addProperty();
                    } else {
                        updateProperty();
                    }

                }

                @Override
                public void onFailure(Exception e) {
                    progressDialog.dismiss();
                    showErrorMessage(e.getMessage());
                }
            });

        } else {
            // The OK callback is empty because the dialog only informs; the user can retry save.
            Helper.showOKAlertDialog(AddPropertyActivity.this, new OKAlertDialogCallback() {
                @Override
                public void onOKClicked() {

                }
            }, "", DwellerApplication.getInstance().getAppMessages().getString("NO_INTERNET_CONNECTION", ""));
        }
    }

    /**
     * Sends the edited form for propertyId. It builds and checks the body again because it is also
     * reached from uploadImage's callback, after propertyImageUrl has changed. Nothing is sent
     * when no owner response is cached. On success it returns RESULT_OK and closes the screen.
     */
    private void updateProperty() {

        if (NetworkUtil.isConnected(AddPropertyActivity.this)) {
            OwnerResponse ownerResponse = RealmUtil.OwnerRealm.getOwnerResponse();
            if (ownerResponse != null) {

                // The body is rebuilt here instead of being passed in, so a URL just stored by the
                // upload callback is included.
                Property propertyBody = createPropertyBody();

                if (checkForEmptyField(propertyBody) == 0) {
                    return;
                }

                // For an update the owner id goes inside the body, while addProperty passes it as
                // a separate argument.
                propertyBody.setOwnerid(ownerResponse.getOwner().getId());

                final ProgressDialog progressDialog = Helper.getProgressDialog(AddPropertyActivity.this, DwellerApplication.getInstance().getAppMessages().getString("MOMENT_PLEASE", ""));
                progressDialog.show();

                ApiCall.updateProperty(propertyId, propertyBody, new CallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {

                        progressDialog.dismiss();
                        Toast.makeText(AddPropertyActivity.this, DwellerApplication.getInstance().getAppMessages().getString("PROPERTY_UPDATED", ""), Toast.LENGTH_LONG).show();
                        // RESULT_OK tells the launching screen that the property changed, so it
                        // can refresh.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        progressDialog.dismiss();
                        showErrorMessage(e.getMessage());
                    }
                });
            }
        } else {
            Helper.showOKAlertDialog(AddPropertyActivity.this, new OKAlertDialogCallback() {
                @Override
                public void onOKClicked() {

                }
            }, "", DwellerApplication.getInstance().getAppMessages().getString("NO_INTERNET_CONNECTION", ""));
        }
    }

    /**
     * Creates a new property for the cached owner with the same rebuild, check, progress and
     * finish sequence as updateProperty. Nothing is sent when no owner response is cached.
     */
    private void addProperty() {

        if (NetworkUtil.isConnected(AddPropertyActivity.this)) {
            OwnerResponse ownerResponse = RealmUtil.OwnerRealm.getOwnerResponse();
            if (ownerResponse != null) {

                Property propertyBody = createPropertyBody();

                if (checkForEmptyField(propertyBody) == 0) {
                    return;
                }

                // The owner id comes from the locally stored owner response, not from the form.
                String ownerId = ownerResponse.getOwner().getId();
                final ProgressDialog progressDialog = Helper.getProgressDialog(AddPropertyActivity.this, DwellerApplication.getInstance().getAppMessages().getString("MOMENT_PLEASE", ""));
                progressDialog.show();

                ApiCall.addProperty(ownerId, propertyBody, new CallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {

                        progressDialog.dismiss();
                        Toast.makeText(AddPropertyActivity.this, DwellerApplication.getInstance().getAppMessages().getString("PROPERTY_ADDED", ""), Toast.LENGTH_LONG).show();
                        // The caller sees RESULT_OK only after the server accepted the new
                        // property; on failure the screen stays open with its data.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        progressDialog.dismiss();
                        showErrorMessage(e.getMessage());
                    }
                });
            }
        } else {
            Helper.showOKAlertDialog(AddPropertyActivity.this, new OKAlertDialogCallback() {
                @Override
                public void onOKClicked() {

                }
            }, "", DwellerApplication.getInstance().getAppMessages().getString("NO_INTERNET_CONNECTION", ""));
        }


    }

    private int checkForEmptyField(Property propertyBody) {
        if (propertyBody.getPropertyName().isEmpty()) {
            propertyNameEditText.requestFocus();
            propertyNameEditText.setError("Required");
            return 0;
        }

        // Rooms and capacity are tested for null because createPropertyBody turns empty numeric
        // text into null, not into 0.
        if (propertyBody.getTotalroom() == null) {
            totalRoomEditText.requestFocus();
            totalRoomEditText.setError("Required");
            return 0;
        }

        if (propertyBody.getCapacity() == null) {
            propertyCapacityEditText.requestFocus();
            propertyCapacityEditText.setError("Required");
            return 0;
        }

        if (propertyBody.getAddressLine1().isEmpty()) {
            addressLine1EditText.requestFocus();
            addressLine1EditText.setError("Required");
            return 0;
        }

        if (propertyBody.getCity().isEmpty()) {
            cityEditText.requestFocus();
            cityEditText.setError("Required");
            return 0;
        }
        if (propertyBody.getState().isEmpty()) {
            stateEditText.requestFocus();
            stateEditText.setError("Required");
            return 0;
        }
        if (propertyBody.getCountry().isEmpty()) {
            // A spinner has no setError, so the country prompt is a snackbar instead.
            countrySpinner.requestFocus();
            Helper.showSnackBar(countrySpinner, "Please select country");
            return 0;
        }

        if (propertyBody.getPincode().isEmpty()) {
            pincodeEditText.requestFocus();
            pincodeEditText.setError("Required");
            return 0;
        }
        return 1;
    }

    /**
     * Builds a Property from the current view contents and the current propertyImageUrl. It also
     * derives the currency from the chosen country. It reads widgets only and does no validation.
     */
    private Property createPropertyBody() {
        String propertyName = propertyNameEditText.getText().toString();
        String total_room = totalRoomEditText.getText().toString();

        // Empty text becomes null so checkForEmptyField can tell it apart. For example, "12"
        // becomes 12 and "" becomes null.
        Integer totalRoom = TextUtils.isEmpty(total_room) ? null : Integer.valueOf(total_room);

        String maxTenant = propertyCapacityEditText.getText().toString();
        Integer maxTenants = TextUtils.isEmpty(maxTenant) ? null : Integer.valueOf(maxTenant);

        String addressLine1 = addressLine1EditText.getText().toString();
        String addressLine2 = addressLine2EditText.getText().toString();
        String city = cityEditText.getText().toString();
        String state = stateEditText.getText().toString();
        String country = "";
        String currencyType = "";
        // With no country chosen (the first entry), country and currency stay "" and
        // checkForEmptyField rejects the form. A country missing from either map gives a null
        // currency.
        if (countrySpinner.getSelectedItemPosition() > 0) {
            country = countrySpinner.getSelectedItem().toString();
            // Two lookups: the country name gives its code, and the code gives the currency type.
            String countryCode = DwellerApplication.getInstance().getCountryCodeMap().get(country);
            currencyType = DwellerApplication.getInstance().getCurrencyMap().get(countryCode);
        }
        String pincode = pincodeEditText.getText().toString();
        // propertyImageUrl is "" for a new property with no upload, the existing URL in edit mode,
        // or the URL stored by a successful upload.
        return new Property(propertyName, propertyImageUrl, totalRoom, maxTenants, addressLine1, addressLine2, city, state, country, currencyType, pincode);
    }

    /**
     * Wraps imageFile in a multipart part named "imageFile", typed with the MIME type the content
     * resolver reports for imageUri. It returns null when no image was picked or that type is
     * unknown, and callers then skip the upload.
     */
    private MultipartBody.Part prepareFilePart() {
        if (imageUri != null) {
            String type = getContentResolver().getType(imageUri);
            if (type != null) {
                RequestBody requestBody = RequestBody.create(MediaType.parse(type), imageFile);
                // The part carries the uncompressed local copy; the compressed file from
                // attachImageToUI is used only for the preview.
                return MultipartBody.Part.createFormData("imageFile", imageFile.getName(), requestBody);
            }
        }
        return null;
    }

    /**
     * Shows the message in an OK-only dialog with an empty title; used by every API failure
     * callback here.
     */
    private void showErrorMessage(String errorMessage) {
        Helper.showOKAlertDialog(AddPropertyActivity.this, new OKAlertDialogCallback() {
            @Override
            public void onOKClicked() {

            }
        }, "", errorMessage);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button.
        onBackPressed();
        return true;
    }

    /**
     * The binding class calls this through a debouncing listener when the property image is
     * tapped.
     */
    @OnClick(R.id.property_image)
    void handleUploadImage() {
        showOption();
    }

    /**
     * Inflates the image-source menu into the bottom sheet each time it opens. The adapter gets
     * this activity as its listener along with the "PropertyImage" tag, and the user's choice
     * comes back through onInteraction.
     */
    private void showOption() {
        bottomSheetLayout = findViewById(R.id.bottomsheet);
        View view = LayoutInflater.from(this).inflate(R.layout.image_upload, bottomSheetLayout, false);
        RecyclerView imageTypeRecyclerView = view.findViewById(R.id.image_menu);
        imageTypeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        imageTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        imageTypeRecyclerView.setAdapter(new UploadImageMenuAdapter(AddPropertyActivity.this, this, "PropertyImage"));
        bottomSheetLayout.showWithSheetView(view);
    }

    /**
     * The menu sends a String map with "Action" and "documentType". The gallery needs storage
     * permission and the camera needs storage and camera permission. When a check returns false
     * nothing opens here, and a later grant can resume through onRequestPermissionsResult.
     */
    @Override
    public void onInteraction(Object object) {
        Map<String, String> map = (Map<String, String>) object;

        imageAction = map.get("Action");
        documentType = map.get("documentType");

        if (imageAction.equalsIgnoreCase("OpenGallery")) {

            if (Helper.checkExternalStoragePermission(AddPropertyActivity.this)) {
                openGallery();
            }
        } else if (imageAction.equalsIgnoreCase("OpenCamera")) {
            boolean isStoragePermissionAvailable = Helper.checkExternalStoragePermission(AddPropertyActivity.this);
            boolean isCameraPermissionAvailable = Helper.checkCameraPermission(AddPropertyActivity.this);
            if (isStoragePermissionAvailable && isCameraPermissionAvailable) {
                openCamera();
            }
        }
    }

    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lets the user pick which app supplies an image; its answer returns under
        // SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Select File"), Constant.SELECT_FILE);
    }

    private void openCamera() {
        ContentValues values = new ContentValues();
        // The millisecond timestamp gives each captured picture's MediaStore entry a distinct
        // title.
        values.put(MediaStore.Images.Media.TITLE, "Dweller Picture" + System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
        // The MediaStore row is created before capture so the camera writes full-size output to a
        // known URI. Request code REQUEST_CAMERA reads it back from cameraUri.
        cameraUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(cameraIntent, Constant.REQUEST_CAMERA);
    }

    /**
     * Resumes the image action that was waiting on a permission. Only a grant is acted on; a
     * denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            // Only the first permission in each result is examined.
            case Constant.MY_PERMISSION_REQUEST_CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (permissions[0].equals(Manifest.permission.CAMERA)) {
                        openCamera();
                    }
                }
                break;

            case Constant.READ_EXTERNAL_STORAGE_PERMISSION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // The stored imageAction decides whether a storage grant opens the gallery
                        // or, once camera permission is also present, the camera.
                        if (imageAction.equals("OpenGallery")) {

                            openGallery();
                        } else if (imageAction.equals("OpenCamera")) {

                            if (Helper.checkCameraPermission(AddPropertyActivity.this)) {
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
    protected void onActivityResult(int requestCode, int result, Intent data) {

        // Any result other than RESULT_OK, such as a cancelled camera or picker, is ignored and
        // the earlier image stays.
        if (result == RESULT_OK) {

            switch (requestCode) {

                case Constant.REQUEST_CAMERA:
                    try {
                        // If the copy fails, the user is told and the image chosen before stays.
                        imageFile = FileUtil.from(AddPropertyActivity.this, cameraUri);
                        // imageUri is set only after the copy succeeds, so prepareFilePart never
                        // sees a URI without its file.
                        imageUri = cameraUri;
                        attachImageToUI(imageFile);
                    } catch (Exception exception) {
                        Logger.warn(exception.getMessage());
                        Helper.showErrorMessage(AddPropertyActivity.this, exception.getMessage());
                    }
                    break;

                case Constant.SELECT_FILE:
                    // Only these image extensions are accepted, taken from the MIME type for
                    // content URIs. Anything else shows the FILE_FORMAT dialog and keeps the image
                    // chosen before.
                    String[] imageTypes = {"jpg", "png"};
                    if (data != null) {
                        Uri pickedUri = data.getData();
                        if (pickedUri != null) {
                            String extension = getExtension(AddPropertyActivity.this, pickedUri);
                            // For example, a picked PNG gives "png" and is accepted, while a GIF
                            // gives "gif" and shows the FILE_FORMAT dialog. A null extension is
                            // rejected as well.
                            if (Arrays.asList(imageTypes).contains(extension)) {
                                try {
                                    imageFile = FileUtil.from(AddPropertyActivity.this, pickedUri);
                                    imageUri = pickedUri;
                                    attachImageToUI(imageFile);
                                } catch (IOException exception) {
                                    Logger.warn(exception.getMessage());
                                    Helper.showErrorMessage(AddPropertyActivity.this, exception.getMessage());
                                }
                            } else {
                                Helper.showOKAlertDialog(AddPropertyActivity.this, new OKAlertDialogCallback() {
                                    @Override
                                    public void onOKClicked() {

                                    }
                                }, "", DwellerApplication.getInstance().getAppMessages().getString("FILE_FORMAT", ""));
                            }
                        }
                    }
                    break;
                case Constant.SET_CAPACITY_REQUEST_CODE:
                    // The capacity dialog returns its choice as an int extra; a missing extra
                    // shows 0.
                    int capacity = data.getIntExtra("Capacity", 0);
                    propertyCapacityEditText.setText(String.valueOf(capacity));
                    break;
            }
        }
    }

    /**
     * Shows a picked image. The image is compressed, decoded, scaled to the placeholder drawable's
     * intrinsic size, and then the menu sheet is dismissed. The sheet stays open if an earlier
     * step in onActivityResult threw, because this is not reached.
     */
    private void attachImageToUI(File originalImageFile) {

        File compressImage = Helper.compressUploadImage(this, originalImageFile);
        Bitmap bitmap = BitmapFactory.decodeFile(compressImage.getAbsolutePath());

        Drawable drawable = getResources().getDrawable(R.drawable.ic_property_light);
        int requiredHeight = drawable.getIntrinsicHeight();
        int requiredWidth = drawable.getIntrinsicWidth();

        // Passing false skips bilinear filtering, so scaling picks nearest pixels.
        propertyImageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, requiredWidth, requiredHeight, false));
        bottomSheetLayout.dismissSheet();
    }

    /**
     * Finds a URI's file extension. For content URIs it maps the resolver's MIME type through
     * MimeTypeMap; for others it takes the extension from the path. The result is null when
     * neither gives one.
     */
    private static String getExtension(Context context, @NonNull Uri uri) {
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
