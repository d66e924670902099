/*
 * Robolectric tests that drive the tenant screens and check both the UI and what reached the
 * backend and the local Realm store. Each test starts from setUp, which signs up an owner and
 * creates the Lake View property. Tests then seed or read the backend directly through http,
 * postTenant and list, and they read the screens through tab, choose, rows and detail. The add and
 * edit forms are run as separately launched activities, so their results are handed back to the
 * tenant list by saveAndReturn. The form helpers also answer permission prompts and the gallery or
 * camera pickers by hand.
 */
package com.evdelin.app.views.activity;

import static com.evdelin.app.TestSupport.alertMessage;
import static com.evdelin.app.TestSupport.application;
import static com.evdelin.app.TestSupport.click;
import static com.evdelin.app.TestSupport.clickMenu;
import static com.evdelin.app.TestSupport.idle;
import static com.evdelin.app.TestSupport.launch;
import static com.evdelin.app.TestSupport.launchNext;
import static com.evdelin.app.TestSupport.message;
import static com.evdelin.app.TestSupport.pickDate;
import static com.evdelin.app.TestSupport.pressOk;
import static com.evdelin.app.TestSupport.signUpNewOwner;
import static com.evdelin.app.TestSupport.picture;
import static com.evdelin.app.TestSupport.snackbarAfter;
import static com.evdelin.app.TestSupport.text;
import static com.evdelin.app.TestSupport.type;
import static com.evdelin.app.TestSupport.waitFor;
import static com.evdelin.app.TestSupport.waitForAlert;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.evdelin.app.R;
import com.evdelin.app.TestSupport;
import com.evdelin.app.api.ApiCall;
import com.evdelin.app.models.tenant.CurrentTenant;
import com.evdelin.app.models.tenant.CurrentTenantResponse;
import com.evdelin.app.models.tenant.PastTenant;
import com.evdelin.app.models.tenant.PastTenantResponse;
import com.evdelin.app.realm.RealmUtil;
import com.evdelin.app.views.fragment.CurrentTenantFragment;
import com.evdelin.app.views.fragment.PastTenantFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TenantJobsTest {

    /**
     * One plain client used only by the test's own HTTP calls, which seed and inspect the backend
     * apart from the app's own requests.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Set by setUp and required by addProperty, so the owner must be signed up before any property
     * is added.
     */
    private String ownerId;
    /**
     * Id of the Lake View property made in setUp; list and postTenant both scope their requests to
     * it.
     */
    private String lakeViewId;

    @Before
    public void setUp() {
        // Shared setup runs first, then file registration, so attachProof can hand the form
        // content URIs from TestSupport.Files.
        TestSupport.setUp();
        TestSupport.Files.register();
        ownerId = signUpNewOwner("abcd1234").getId();
        lakeViewId = addProperty("Lake View");
    }

    /**
     * Covers the prompt shown before any property is chosen, the empty state for a property
     * without tenants, a backend-seeded row, and reading the same row back offline.
     */
    @Test
    public void currentTenantsComeFromBackendThenLocalStore() {
        addProperty("Hill Top");
        postTenant("Meera", "Shah");
        View tab = tab(openTenantsFromHome(), 0);
        assertTrue(tab.findViewById(R.id.select_property_message).isShown());

        choose(tab, "Hill Top");
        waitFor(() -> tab.findViewById(R.id.no_tenant).isShown());
        choose(tab, "Lake View");
        waitFor(() -> rows(tab).contains("Meera Shah"));
        assertFalse(tab.findViewById(R.id.no_tenant).isShown());
        // The detail line is the mobile number, two spaces, the currency and the rent, all taken
        // from the JSON that postTenant sent.
        assertEquals("9000000001  ₹ 12000", detail(tab, "Meera Shah"));

        // After disconnecting, a fresh TenantActivity can only show Meera from what the first load
        // stored locally; the null alert shows the offline path raises no dialog.
        TestSupport.disconnect();
        View again = tab(launch(TenantActivity.class, new Intent()), 0);
        choose(again, "Lake View");
        waitFor(() -> rows(again).contains("Meera Shah"));
        assertNull(alertMessage());
    }

    /**
     * Full add flow: a form with an ID proof and a camera photo is saved, the stored fields are
     * checked on the backend, and the tenant is then moved to the past tab.
     */
    @Test
    public void addTenantWithProofAndPhotoThenMoveOut() throws Exception {
        TenantActivity tenants = openTenantsFromHome();
        View tab = tab(tenants, 0);
        choose(tab, "Lake View");
        waitFor(() -> tab.findViewById(R.id.no_tenant).isShown());

        clickMenu(tenants, R.id.add_tenant);
        IntentForResult started = shadowOf(tenants).peekNextStartedActivityForResult();
        // The list starts the form for a result with request code 1002 and the action "AddTenant";
        // the edit flow below uses 1006 and "EditTenant".
        assertEquals(1002, started.requestCode);
        assertEquals("AddTenant", started.intent.getAction());
        AddTenantActivity add = launchNext(tenants, AddTenantActivity.class);
        fill(add, "Anil", "9876543210");
        assertEquals("₹", textOf(add, R.id.rent_currency_view));
        assertEquals("₹", textOf(add, R.id.deposit_currency_view));
        // fill picks the deposit date with month 0 and day 15, and the field shows "15-01-2024",
        // so pickDate's month argument counts from zero.
        assertEquals("15-01-2024", textOf(add, R.id.deposit_date));
        type(add, R.id.addressLine2, "Near the park");
        type(add, R.id.home_phone, "0201234567");
        type(add, R.id.work_phone, "0207654321");
        type(add, R.id.comment, "Pays by transfer");
        byte[] proof = picture("png");
        // The view button stays disabled until a proof is attached; attachProof waits for it to
        // turn on.
        assertFalse(add.findViewById(R.id.view_doc).isEnabled());
        attachProof(add, TestSupport.Files.add("passport.png", "image/png", proof));
        assertEquals("passport.png", textOf(add, R.id.id_proof));

        click(add, R.id.view_doc);
        Intent view = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URL in the view intent is fetched directly, and matching bytes show the proof was
        // uploaded, not just referenced locally.
        String proofUrl = view.getData().toString();
        assertArrayEquals(proof, http(proofUrl, null));

        // The placeholder drawable is kept so the wait below can detect when the captured photo
        // replaces it.
        Object placeholder = ((ImageView) add.findViewById(R.id.tenant_image)).getDrawable();
        click(add, R.id.tenant_image);
        clickSheetRow(add, 1, "Camera");
        grantAsked(add, Manifest.permission.CAMERA, 122);
        IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        byte[] photo = picture("jpg");
        // Acts as the camera app by writing the photo into the URI the form passed as
        // EXTRA_OUTPUT; the result then carries no data, so the form has to read its own output
        // URI.
        try (OutputStream out = application().getContentResolver()
                .openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(photo);
        }
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitFor(() -> ((ImageView) add.findViewById(R.id.tenant_image)).getDrawable() != placeholder);

        saveAndReturn(tenants, add, started);
        assertEquals(message("TENANT_ADDED"), ShadowToast.getTextOfLatestToast());
        // Only the new tenant should exist for Lake View, so only fails if the form sent it twice
        // or sent nothing.
        JsonObject saved = only(list("tenant/current/"));
        String[][] expected = {{"lastname", "Verma"}, {"addressLine2", "Near the park"}, {"homePhone", "0201234567"},
                {"workPhone", "0207654321"}, {"emailAddress", "anil@example.com"}, {"depositAmount", "24000"},
                {"rentDueDay", "5"}, {"comment", "Pays by transfer"}, {"currency", "₹"}, {"idProofUrl", proofUrl}};
        for (String[] field : expected) {
            assertEquals(field[0], field[1], str(saved, field[0]));
        }
        // Dates are stored as the picked day followed by a time part, so only the prefix is
        // compared; move-in day 1 of month 1 gives "01-02-2024".
        assertTrue(str(saved, "depositPaidWhen").startsWith("15-01-2024 "));
        assertTrue(str(saved, "moveInDate").startsWith("01-02-2024 "));
        assertArrayEquals(photo, http(str(saved, "tenantImageUrl"), null));
        waitFor(() -> rows(tab).contains("Anil Verma"));

        // Moving out asks for confirmation, and after OK the row must be gone from both the list
        // and the local store before it shows on the past tab.
        press(tab, "Anil Verma", R.id.moved_out);
        waitForAlert(message("MOVED_OUT"));
        pressOk();
        assertTrue(rows(tab).isEmpty());
        assertTrue(RealmUtil.CurrentTenantRealm.getAllCurrentTenant(lakeViewId).isEmpty());
        View past = tab(tenants, 1);
        choose(past, "Lake View");
        waitFor(() -> rows(past).contains("Anil Verma"));
    }

    /**
     * The activity is opened without picking a property on the tab, yet the tenant saved for Lake
     * View in the form still appears in the list.
     */
    @Test
    public void editTenantAddedBeforeChoosingProperty() throws Exception {
        TenantActivity tenants = launch(TenantActivity.class, new Intent());
        View tab = tab(tenants, 0);
        clickMenu(tenants, R.id.add_tenant);
        IntentForResult added = shadowOf(tenants).peekNextStartedActivityForResult();
        AddTenantActivity add = launchNext(tenants, AddTenantActivity.class);
        fill(add, "Nisha", "9811111111");
        // A PDF proof checks that non-image files are accepted and that their display name is kept
        // for the edit form.
        attachProof(add, TestSupport.Files.add("aadhaar.pdf", "application/pdf", "%PDF-1.4".getBytes("UTF-8")));
        saveAndReturn(tenants, add, added);
        waitFor(() -> rows(tab).contains("Nisha Verma"));
        String proofUrl = str(only(list("tenant/current/")), "idProofUrl");

        press(tab, "Nisha Verma", R.id.edit_tenant);
        IntentForResult started = shadowOf(tenants).peekNextStartedActivityForResult();
        assertEquals(1006, started.requestCode);
        assertEquals("EditTenant", started.intent.getAction());
        AddTenantActivity edit = launchNext(tenants, AddTenantActivity.class);
        // The edit form is pre-filled from the saved tenant: property, name, deposit date, due day
        // and proof file name.
        assertEquals("Lake View", ((Spinner) edit.findViewById(R.id.property_spinner)).getSelectedItem());
        assertEquals("Nisha", textOf(edit, R.id.tenant_firstname));
        assertEquals("15-01-2024", textOf(edit, R.id.deposit_date));
        assertEquals("5", ((Spinner) edit.findViewById(R.id.rent_due_date)).getSelectedItem());
        assertEquals("aadhaar.pdf", textOf(edit, R.id.id_proof));
        click(edit, R.id.view_doc);
        assertEquals(proofUrl, shadowOf(edit).getNextStartedActivity().getData().toString());

        type(edit, R.id.rent, "13500");
        saveAndReturn(tenants, edit, started);
        assertEquals(message("TENANT_UPDATED"), ShadowToast.getTextOfLatestToast());
        JsonObject saved = only(list("tenant/current/"));
        assertEquals("13500", str(saved, "rentAmount"));
        assertTrue(str(saved, "depositPaidWhen").startsWith("15-01-2024 "));
        // The proof is not re-attached during the edit, so the saved URL must carry over
        // unchanged.
        assertEquals(proofUrl, str(saved, "idProofUrl"));
        waitFor(() -> "9811111111  ₹ 13500".equals(detail(tab, "Nisha Verma")));
    }

    @Test
    public void pastTenantsComeFromBackendOrSayNoTenant() {
        addProperty("Hill Top");
        // Passing an empty body makes http send a POST, which moves the new tenant to past on the
        // backend before the app loads anything.
        http("tenant/past/?tenantid=" + postTenant("Sara", "Khan"), "");
        View past = tab(launch(TenantActivity.class, new Intent()), 1);
        assertTrue(past.findViewById(R.id.select_property_message).isShown());
        choose(past, "Hill Top");
        waitFor(() -> past.findViewById(R.id.no_tenant).isShown());
        choose(past, "Lake View");
        waitFor(() -> rows(past).contains("Sara Khan"));
        assertFalse(past.findViewById(R.id.no_tenant).isShown());
        // Past rows show only the mobile number, without the currency and rent that current rows
        // add.
        assertEquals("9000000001", detail(past, "Sara Khan"));
    }

    @Test
    public void addTenantRefusesMissingFieldsOrNoPropertyAndSendsNothing() throws IOException {
        postTenant("Meera", "Shah");
        TenantActivity tenants = launch(TenantActivity.class, new Intent());
        View tab = tab(tenants, 0);
        choose(tab, "Lake View");
        waitFor(() -> rows(tab).contains("Meera Shah"));
        // Opening the edit form and backing out of it must not disturb the add flow that follows.
        press(tab, "Meera Shah", R.id.edit_tenant);
        launchNext(tenants, AddTenantActivity.class).onBackPressed();

        clickMenu(tenants, R.id.add_tenant);
        AddTenantActivity add = launchNext(tenants, AddTenantActivity.class);
        // Fields are listed in the order the form validates them: each save reports only the first
        // missing field, so every step fills just that one and saves again.
        int[] fields = {R.id.tenant_firstname, R.id.property_spinner, R.id.addressLine1, R.id.city, R.id.state,
                R.id.country, R.id.pincode, R.id.mobile, R.id.email, R.id.rent, R.id.rent_due_date, R.id.move_in_date};
        String[] values = {"Anil", "Lake View", "12 MG Road", "Pune", "MH", "India", "411001", "9876543210",
                "anil@example.com", "12000", "5", null};
        // A null entry marks an EditText that shows "Required" as its error; other entries are the
        // snackbar expected for spinners and the date.
        String[] snackbars = {null, "Please select property", null, null, null, null, null, null, null, null,
                "Please select due day", "Please select move in date"};
        for (int i = 0; i < fields.length; i++) {
            View field = add.findViewById(fields[i]);
            if (snackbars[i] == null) {
                clickMenu(add, R.id.save);
                assertEquals("Required", String.valueOf(((EditText) field).getError()));
                type(add, fields[i], values[i]);
            } else {
                saveExpectingSnackbar(add, snackbars[i]);
                // The property and due-day fields are spinners and are chosen by label; the
                // move-in date is set with the date picker.
                if (field instanceof Spinner) {
                    choose((Spinner) field, values[i]);
                } else {
                    pickDate(add, fields[i], 2024, 1, 1);
                }
            }
        }
        // Every field is now filled, but with no ID proof the save is still refused, the form
        // stays open and the backend keeps its single seeded tenant.
        saveExpectingSnackbar(add, "Please attach a valid Id proof");
        assertFalse(add.isFinishing());
        assertEquals(1, list("tenant/current/").size());

        // With properties cleared locally, the add form shows an alert on opening and closes
        // itself once OK is pressed.
        RealmUtil.PropertyRealm.deleteProperty();
        clickMenu(tenants, R.id.add_tenant);
        AddTenantActivity none = launchNext(tenants, AddTenantActivity.class);
        assertEquals(message("ADD_PROPERTY_FIRST"), alertMessage());
        pressOk();
        assertTrue(none.isFinishing());
    }

    @Test
    public void tenantCallsReportRefusalsOtherThan500() throws Exception {
        CurrentTenant tenant = new CurrentTenant();
        // Each lambda starts one tenant API call with the callback that assertEachRefused
        // supplies, using status 400.
        TestSupport.assertEachRefused(400,
                callBack -> ApiCall.addTenant(lakeViewId, tenant, callBack),
                callBack -> ApiCall.getCurrentTenant(lakeViewId, callBack),
                callBack -> ApiCall.movedOutTenant("t1", callBack),
                callBack -> ApiCall.getPastTenant(lakeViewId, callBack),
                callBack -> ApiCall.updateTenant("t1", tenant, callBack));
    }

    /**
     * Ids "1" and "12" are chosen so that a lookup done by prefix or substring would wrongly match
     * t12 or p12 when asking for t1 or p1.
     */
    @Test
    public void tenantsAreFoundByWholeIdsAndAMissingOneDeletesNothing() {
        Gson gson = new Gson();
        for (String id : new String[]{"12", "1"}) {
            String json = "{\"propertyid\":\"p" + id + "\",\"tenants\":[{\"_id\":\"t" + id + "\",\"firstname\":\"Tenant " + id + "\",\"propertyid\":\"p" + id + "\"}]}";
            RealmUtil.CurrentTenantRealm.saveCurrentTenant(gson.fromJson(json, CurrentTenantResponse.class));
            RealmUtil.PastTenantRealm.savePastTenant(gson.fromJson(json, PastTenantResponse.class));
        }
        assertEquals("Tenant 1", RealmUtil.CurrentTenantRealm.getTenant("t1").getFirstname());
        assertEquals(List.of("t1"), ids(RealmUtil.CurrentTenantRealm.getAllCurrentTenant("p1")));
        assertEquals(List.of("t1"), ids(RealmUtil.PastTenantRealm.getAllPastTenant("p1")));
        // Deleting t9, which was never saved, must leave both stores unchanged before the real
        // deletes run.
        RealmUtil.CurrentTenantRealm.deleteCurrentTenant("t9");
        RealmUtil.PastTenantRealm.deletePastTenant("t9");
        RealmUtil.CurrentTenantRealm.deleteCurrentTenant("t1");
        RealmUtil.PastTenantRealm.deletePastTenant("t1");
        assertEquals(List.of("t12"), ids(RealmUtil.CurrentTenantRealm.getAllCurrentTenant("p12")));
        assertEquals(List.of("t12"), ids(RealmUtil.PastTenantRealm.getAllPastTenant("p12")));
        assertNull(RealmUtil.CurrentTenantRealm.getTenant("t1"));
    }

    /**
     * Accepts lists of either tenant type; anything that is not a PastTenant is cast to
     * CurrentTenant.
     */
    private static List<String> ids(List<?> tenants) {
        List<String> ids = new ArrayList<>();
        for (Object tenant : tenants) {
            ids.add(tenant instanceof PastTenant ? ((PastTenant) tenant).getId() : ((CurrentTenant) tenant).getId());
        }
        return ids;
    }

    /**
     * Reaches the tenant screen through the home navigation drawer, as a user would, instead of
     * launching it directly.
     */
    private TenantActivity openTenantsFromHome() {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_tenant, 0);
        return launchNext(home, TenantActivity.class);
    }

    /**
     * Selects the tab and idles so its fragment is attached, then finds that fragment by type
     * (index 0 is current, any other index is past) and fails if it is not present.
     */
    private static View tab(TenantActivity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(index).select();
        idle();
        Class<?> type = index == 0 ? CurrentTenantFragment.class : PastTenantFragment.class;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type);
    }

    private static void choose(View tab, String entry) {
        choose((Spinner) tab.findViewById(R.id.property_spinner), entry);
    }

    /**
     * Matches entries with equals against the adapter items, so the items must be the display
     * strings; idling lets the selection listener run before the caller checks the screen.
     */
    private static void choose(Spinner spinner, String entry) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (entry.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    private static void fill(AddTenantActivity add, String first, String mobile) {
        choose((Spinner) add.findViewById(R.id.property_spinner), "Lake View");
        type(add, R.id.tenant_firstname, first);
        type(add, R.id.tenant_lastname, "Verma");
        type(add, R.id.addressLine1, "12 MG Road");
        type(add, R.id.city, "Pune");
        type(add, R.id.state, "MH");
        type(add, R.id.country, "India");
        type(add, R.id.pincode, "411001");
        type(add, R.id.mobile, mobile);
        type(add, R.id.email, first.toLowerCase() + "@example.com");
        type(add, R.id.rent, "12000");
        type(add, R.id.deposit, "24000");
        pickDate(add, R.id.deposit_date, 2024, 0, 15);
        pickDate(add, R.id.move_in_date, 2024, 1, 1);
        choose((Spinner) add.findViewById(R.id.rent_due_date), "5");
    }

    /**
     * Waits until the form finishes, then passes its result code and intent to the list by hand,
     * keyed by the intent the list started it with, so the list reacts as it would to
     * onActivityResult.
     */
    private static void saveAndReturn(TenantActivity tenants, AddTenantActivity form, IntentForResult started) {
        clickMenu(form, R.id.save);
        waitFor(form::isFinishing);
        shadowOf(tenants).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /**
     * Row 0 of the sheet is Gallery; after the storage permission (request code 123) the started
     * intent wraps an ACTION_GET_CONTENT picker in EXTRA_INTENT, and the file URI is returned as
     * the result data.
     */
    private static void attachProof(AddTenantActivity add, Uri file) {
        click(add, R.id.id_proof);
        clickSheetRow(add, 0, "Gallery");
        grantAsked(add, Manifest.permission.READ_EXTERNAL_STORAGE, 123);
        IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
        Intent picker = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(file));
        waitFor(() -> add.findViewById(R.id.view_doc).isEnabled());
    }

    /**
     * Checks that the last request asked for exactly this one permission with the expected code,
     * grants it in the shadow application so later checks pass, and then calls the activity's
     * callback by hand.
     */
    private static void grantAsked(Activity activity, String permission, int requestCode) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
        shadowOf(application()).grantPermissions(permission);
        activity.onRequestPermissionsResult(requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
    }

    private static void clickSheetRow(Activity activity, int index, String label) {
        // The picture menu is created only when the sheet opens, so the wait guards against
        // reading a row too early.
        waitFor(() -> activity.findViewById(R.id.image_menu) != null);
        View row = ((RecyclerView) activity.findViewById(R.id.image_menu)).getChildAt(index);
        // The label is checked before clicking so a reordered menu fails here instead of opening
        // the wrong picker.
        assertEquals(label, text(row, R.id.image_item_text_view));
        assertTrue(row.performClick());
        idle();
    }

    /**
     * Searches from the content root, so any view in the activity's layout can be read by id.
     */
    private static String textOf(Activity activity, int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    private static List<String> rows(View tab) {
        RecyclerView list = tab.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        // A hidden list yields no names even if it still holds stale child views; only attached
        // children are read.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tenant_name));
        }
        return names;
    }

    private static View row(View tab, String name) {
        return ((RecyclerView) tab.findViewById(R.id.list)).getChildAt(rows(tab).indexOf(name));
    }

    private static String detail(View tab, String name) {
        // Gives null when no row with that name is shown, so it can be polled inside waitFor.
        return rows(tab).contains(name) ? text(row(tab, name), R.id.tenant_detail) : null;
    }

    private static void press(View tab, String name, int button) {
        assertTrue(row(tab, name).findViewById(button).performClick());
        idle();
    }

    private static void saveExpectingSnackbar(Activity activity, String expected) {
        // Saves from the menu and compares the snackbar text shown as a result.
        assertEquals(expected, snackbarAfter(activity, () -> clickMenu(activity, R.id.save)));
    }

    private String addProperty(String name) {
        return TestSupport.addProperty(ownerId, name, "");
    }

    /** A tenant of Lake View on the backend only, as added from another device; gives its id. */
    private String postTenant(String first, String last) {
        // Mobile 9000000001, rent 12000 and the currency are what detail checks later; the tenant
        // is tied to Lake View by lakeViewId.
        String json = "{\"firstname\":\"" + first + "\",\"lastname\":\"" + last + "\",\"propertyname\":\"Lake View\","
                + "\"mobile\":\"9000000001\",\"currency\":\"₹\",\"rentAmount\":\"12000\",\"rentDueDay\":\"7\","
                + "\"depositPaidWhen\":\"\",\"moveInDate\":\"01-02-2024 09:30:00.000\",\"idProofUrl\":\"http://example.invalid/id.png\","
                + "\"tenantImageUrl\":\"\",\"propertyid\":\"" + lakeViewId + "\"}";
        http("tenant/current/?propertyid=" + lakeViewId, json);
        JsonArray tenants = list("tenant/current/");
        // The last entry of the property's list is taken as the tenant just posted, so its id can
        // be used in later requests.
        return str(tenants.get(tenants.size() - 1).getAsJsonObject(), "_id");
    }

    private static byte[] http(String url, String json) {
        // Relative paths are prefixed with the app's BASE_URL; full URLs, such as upload links
        // read from saved tenants, are used as given.
        Request.Builder request = new Request.Builder().url(url.startsWith("http") ? url
                : application().getAppRegistry().getString("BASE_URL", "") + url);
        // A null body means GET; any other body, including an empty string, is sent as a JSON
        // POST.
        if (json != null) {
            request.post(RequestBody.create(MediaType.parse("application/json"), json));
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            // Any status other than 200 fails the test, and an IOException becomes an
            // AssertionError so it also fails as an assertion.
            assertEquals(200, response.code());
            return response.body().bytes();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private JsonArray list(String path) {
        // Always scoped to Lake View; the reply is a JSON object whose "tenants" array is
        // returned.
        String json = new String(http(path + "?propertyid=" + lakeViewId, null), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, JsonObject.class).getAsJsonArray("tenants");
    }

    private static JsonObject only(JsonArray tenants) {
        assertEquals(1, tenants.size());
        return tenants.get(0).getAsJsonObject();
    }

    private static String str(JsonObject object, String key) {
        // A missing key makes get return null, so the call throws and the test fails.
        return object.get(key).getAsString();
    }
}
