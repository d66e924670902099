/*
 * Robolectric tests, with native graphics so that pixels can be read, cover the property screens.
 * These are the two-column property grid with its trailing add tile, the add and edit form, the
 * capacity dialog, picking a picture from the gallery or camera, and uploads. Each screen is
 * opened by taking the intent its parent started, and a child's result is replayed into its parent
 * with returnResult. Saved data is checked on the backend itself by fetching the owner's property
 * list over HTTP with the shared ownerId, and uploaded pictures are fetched back and compared byte
 * for byte.
 */
package com.evdelin.app.views.activity;

import static com.evdelin.app.TestSupport.alertMessage;
import static com.evdelin.app.TestSupport.click;
import static com.evdelin.app.TestSupport.clickMenu;
import static com.evdelin.app.TestSupport.launch;
import static com.evdelin.app.TestSupport.await;
import static com.evdelin.app.TestSupport.message;
import static com.evdelin.app.TestSupport.picture;
import static com.evdelin.app.TestSupport.signUpNewOwner;
import static com.evdelin.app.TestSupport.snackbarText;
import static com.evdelin.app.TestSupport.text;
import static com.evdelin.app.TestSupport.type;
import static com.evdelin.app.TestSupport.waitFor;
import static com.evdelin.app.TestSupport.waitForAlert;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.evdelin.app.R;
import com.evdelin.app.TestSupport;
import com.evdelin.app.api.ApiCall;
import com.evdelin.app.models.property.Property;
import com.evdelin.app.models.property.PropertyResponse;
import com.evdelin.app.realm.RealmUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PropertyJobsTest {

    /**
     * setUp sets this to a new owner's id. The first list test signs up again and overwrites it,
     * and sent() and addThroughApi read whatever it holds at the time.
     */
    private String ownerId;

    @Before
    public void setUp() {
        TestSupport.setUp();
        // Registered before any test adds files through TestSupport.Files.add for the gallery pick
        // to return.
        TestSupport.Files.register();
        ownerId = signUpNewOwner("abcd1234").getId();
    }

    private PropertyActivity openList() {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_property, 0);
        PropertyActivity list = launch(PropertyActivity.class, next(home, PropertyActivity.class));
        // Waits for bound children with no pending layout, so names() reads cells that match the
        // data. The add tile gives even an owner with no properties one child.
        waitFor(() -> grid(list).getAdapter() != null && grid(list).getChildCount() > 0 && !grid(list).isLayoutRequested());
        return list;
    }

    private static RecyclerView grid(Activity list) {
        return list.findViewById(R.id.property_list);
    }

    private static List<String> names(Activity list) {
        // Only cells on screen are children, listed in on-screen order, so the result depends on
        // the scroll position and not on the whole adapter.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid(list).getChildCount(); i++) {
            names.add(text(grid(list).getChildAt(i), R.id.property_name));
        }
        return names;
    }

    private static View cell(Activity list, String name) {
        // A name not on screen gives index -1, and getChildAt returns null for it.
        return grid(list).getChildAt(names(list).indexOf(name));
    }

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity consumes the intent, so each call moves on to the next activity
        // started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void returnResult(Activity parent, Intent request, Activity child) {
        assertTrue(child.isFinishing());
        // The child's result code and intent reach the parent as the answer to the request that
        // opened the child; idle lets the parent run what that result starts, such as a reload.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestSupport.idle();
    }

    private static Intent tap(PropertyActivity list, String name, String action) {
        // performClick returns true only when the cell has a click listener.
        assertTrue(cell(list, name).performClick());
        Intent intent = next(list, AddPropertyActivity.class);
        // The add tile starts the form with action AddProperty and an existing property starts it
        // with EditProperty.
        assertEquals(action, intent.getAction());
        return intent;
    }

    private static void fill(AddPropertyActivity form, String name, String country) {
        // The two arrays run in parallel: the i-th value goes into the i-th field, which gives 4
        // rooms and a capacity of 8.
        int[] ids = {R.id.property_name, R.id.total_room, R.id.property_capacity, R.id.addressLine1, R.id.city, R.id.state, R.id.pincode};
        String[] values = {name, "4", "8", "1 Main Road", "Pune", "MH", "411001"};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], values[i]);
        }
        pick(form.findViewById(R.id.country_spinner), country);
    }

    private static void pick(Spinner spinner, Object item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are compared as strings, so an int sharing type such as 2 matches a spinner
            // entry "2". If nothing matches, an AssertionError names the item.
            if (String.valueOf(item).equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    private static void saveAndWait(AddPropertyActivity form, String toastKey) {
        clickMenu(form, R.id.save);
        // Waits for the form to close, then checks that the latest toast carries the message for
        // the given key.
        waitFor(form::isFinishing);
        assertEquals(message(toastKey), ShadowToast.getTextOfLatestToast());
    }

    /** The dialog's rows: every child of capacity_layout but its last, fixed one. */
    private static int rows(CapacityDialogActivity dialog) {
        return ((LinearLayout) dialog.findViewById(R.id.capacity_layout)).getChildCount() - 1;
    }

    /** Rows of {sharing type, rooms}; -1 rooms leaves the field empty. */
    private static void fillRows(CapacityDialogActivity dialog, int[][] rows) {
        // Rows are only added here, never removed, so a dialog with more rows than given keeps the
        // extra ones as they were.
        while (rows(dialog) < rows.length) {
            clickMenu(dialog, R.id.add_capacity);
        }
        for (int i = 0; i < rows.length; i++) {
            View row = ((LinearLayout) dialog.findViewById(R.id.capacity_layout)).getChildAt(i);
            pick(row.findViewById(R.id.sharing_spinner), rows[i][0]);
            ((EditText) row.findViewById(R.id.total_room_edittext)).setText(rows[i][1] < 0 ? "" : String.valueOf(rows[i][1]));
        }
    }

    /** Taps the image, then the sheet's Gallery (0) or Camera (1) row. */
    private static void chooseSource(AddPropertyActivity form, int row) {
        click(form, R.id.property_image);
        RecyclerView menu = form.findViewById(R.id.image_menu);
        assertEquals("Gallery", text(menu.getChildAt(0), R.id.image_item_text_view));
        assertEquals("Camera", text(menu.getChildAt(1), R.id.image_item_text_view));
        assertTrue(menu.getChildAt(row).performClick());
        TestSupport.idle();
    }

    /** Answers the system's permission prompt, the only thing started, with "granted". */
    private static void grant(AddPropertyActivity form, String permission) {
        Intent prompt = shadowOf(form).getNextStartedActivity();
        // Nothing else may be queued behind the prompt, so each call answers one prompt, in the
        // order the prompts were started.
        assertNull(shadowOf(form).peekNextStartedActivity());
        String[] asked = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[]{permission}, asked);
        // The permission is granted in the shadow application as well, so later
        // checkSelfPermission calls find it held, matching the result sent back.
        shadowOf(form.getApplication()).grantPermissions(permission);
        shadowOf(form).receiveResult(prompt, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        TestSupport.idle();
    }

    private static void pickFromGallery(AddPropertyActivity form, Uri file) {
        chooseSource(form, 0);
        // The prompt is expected only while the permission is missing, so a second pick in the
        // same test goes straight to the chooser.
        if (form.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            grant(form, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        Intent chooser = shadowOf(form).getNextStartedActivity();
        // The chooser wraps the real request, and that request's type limits the pick to images.
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // The chosen file comes back as the result's data Uri.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        TestSupport.idle();
    }

    /** True when the view shows the test picture (green left, yellow right) at the icon's size. */
    private static boolean showsPicture(ImageView view) {
        // A shown picture must have the placeholder icon's intrinsic width and height.
        Drawable icon = view.getResources().getDrawable(R.drawable.ic_property_light);
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Samples the middle row one pixel in from each edge. Green has little red, so the left
        // sample must be under 100; yellow has full red, so the right sample must be over 200.
        return width == icon.getIntrinsicWidth() && height == icon.getIntrinsicHeight()
                && Color.red(bitmap.getPixel(1, height / 2)) < 100 && Color.red(bitmap.getPixel(width - 2, height / 2)) > 200;
    }

    private static void waitForCellPicture(PropertyActivity list, String name) {
        waitFor(() -> showsPicture(cell(list, name).findViewById(R.id.property_photo)));
    }

    private static void assertNoCellPicture(PropertyActivity list, String name) {
        // The name is the assertion message, so a failure says which cell had a picture.
        assertNull(name, ((ImageView) cell(list, name).findViewById(R.id.property_photo)).getDrawable());
    }

    /** The owner's property of that name as the backend keeps it, or null. */
    private JsonObject sent(String name) throws Exception {
        // Queries the backend directly, not Realm, so the check covers what the server actually
        // stored.
        String url = TestSupport.application().getAppRegistry().getString("BASE_URL", "") + "property/?ownerid=" + ownerId;
        // Returns the first entry in the response's properties array whose propertyName equals the
        // name exactly.
        for (JsonElement property : new JsonParser().parse(new String(fetch(url), "UTF-8")).getAsJsonObject().getAsJsonArray("properties")) {
            if (name.equals(property.getAsJsonObject().get("propertyName").getAsString())) {
                return property.getAsJsonObject();
            }
        }
        return null;
    }

    private static byte[] fetch(String url) throws Exception {
        return new URL(url).openStream().readAllBytes();
    }

    private void addThroughApi(String name, String imageUrl) {
        TestSupport.addProperty(ownerId, name, imageUrl);
    }

    private static String uploadThroughApi() throws Exception {
        // The part is named imageFile and called top.png, and it holds the test picture as PNG.
        MultipartBody.Part file = MultipartBody.Part.createFormData("imageFile", "top.png", RequestBody.create(MediaType.parse("image/png"), picture("png")));
        await(callBack -> ApiCall.upload("PropertyImage", RequestBody.create(MediaType.parse("text/plain"), "PropertyImage"), file, callBack));
        // The upload leaves its result in session preferences under PropertyImageUrl; null here
        // means nothing was stored.
        return TestSupport.application().getUserSessionPreferences().getString("PropertyImageUrl", null);
    }

    @Test
    public void listShowsOwnersPropertiesWithTheirPicturesInTwoColumnsThenAddTile() throws Exception {
        // This property belongs to the first owner and must not appear once a second owner signs
        // up, as the last assertion checks.
        addThroughApi("Other owner's flat", "");
        // Realm is cleared before the new sign-up, so the first owner's data cannot be read
        // locally.
        RealmUtil.deleteRealmDB();
        ownerId = signUpNewOwner("abcd1234").getId();
        String url = uploadThroughApi();
        for (int i = 1; i <= 12; i++) {
            // Twelve flats are added, and only flats 1, 2 and 11 get the uploaded picture.
            addThroughApi("Flat " + i, i == 1 || i == 2 || i == 11 ? url : "");
        }
        PropertyActivity list = openList();
        assertEquals(2, ((GridLayoutManager) grid(list).getLayoutManager()).getSpanCount());
        assertEquals(List.of("Flat 1", "Flat 2", "Flat 3"), names(list).subList(0, 3));
        // The add tile sits at position 12, after the flats at 0 to 11. Scrolling down, back up
        // and down again makes recycled cells rebind, so each visible cell is checked after every
        // scroll for having its own picture or none.
        for (int position : new int[]{12, 0, 12}) {
            grid(list).scrollToPosition(position);
            waitFor(() -> names(list).contains(position == 0 ? "Flat 1" : "Add new property"));
            for (String name : names(list)) {
                // matches needs the whole name to fit, so "Flat 12" fails the pattern while "Flat
                // 1" passes.
                if (name.matches("Flat (1|2|11)")) {
                    waitForCellPicture(list, name);
                } else {
                    assertNoCellPicture(list, name);
                }
            }
        }
        // After the last scroll to position 12, the add tile is the last visible cell.
        assertEquals("Add new property", names(list).get(names(list).size() - 1));
        assertFalse(names(list).contains("Other owner's flat"));
    }

    @Test
    public void addTileSavesPropertyWithCountrysCurrencyAndListShowsIt() throws Exception {
        PropertyActivity list = openList();
        Intent request = tap(list, "Add new property", "AddProperty");
        AddPropertyActivity form = launch(AddPropertyActivity.class, request);
        // The country spinner starts on its select-country prompt, not on a country.
        assertEquals(form.getString(R.string.select_country), ((Spinner) form.findViewById(R.id.country_spinner)).getSelectedItem());
        fill(form, "Lake View", "United States");
        // Capacity is cleared, so the value asserted below can only have come from the dialog.
        type(form, R.id.property_capacity, "");
        click(form, R.id.property_capacity);
        Intent capacityRequest = next(form, CapacityDialogActivity.class);
        CapacityDialogActivity dialog = launch(CapacityDialogActivity.class, capacityRequest);
        // The rows are sharing 2 with 3 rooms and sharing 1 with 2 rooms, giving 2*3 + 1*2 = 8.
        fillRows(dialog, new int[][]{{2, 3}, {1, 2}});
        clickMenu(dialog, R.id.set_capacity);
        returnResult(form, capacityRequest, dialog);
        assertEquals("8", text(form.getWindow().getDecorView(), R.id.property_capacity));

        saveAndWait(form, "PROPERTY_ADDED");
        returnResult(list, request, form);
        waitFor(() -> names(list).equals(List.of("Lake View", "Add new property")));
        JsonObject sent = sent("Lake View");
        assertEquals(8, sent.get("capacity").getAsInt());
        assertEquals("United States", sent.get("country").getAsString());
        // The currency follows the chosen country, here "$" for United States.
        assertEquals("$", sent.get("currency").getAsString());
        assertEquals("411001", sent.get("pincode").getAsString());
    }

    @Test
    public void capacityDialogAddsAndRemovesRowsAndRefusesZero() {
        AddPropertyActivity form = launch(AddPropertyActivity.class, new Intent("AddProperty"));
        click(form, R.id.property_capacity);
        CapacityDialogActivity dialog = launch(CapacityDialogActivity.class, next(form, CapacityDialogActivity.class));
        int start = rows(dialog);
        clickMenu(dialog, R.id.add_capacity);
        assertEquals(start + 1, rows(dialog));
        // After the add there are start + 1 rows, and remove is tapped start + 1 times, yet one
        // row stays: the dialog never drops below one row.
        for (int i = 0; i <= start; i++) {
            clickMenu(dialog, R.id.remove_capacity);
        }
        assertEquals(1, rows(dialog));

        // An empty count with a 0 adds up to zero capacity, which is refused with an alert while
        // the dialog stays open.
        fillRows(dialog, new int[][]{{3, -1}, {2, 0}});
        clickMenu(dialog, R.id.set_capacity);
        waitForAlert(message("ZERO_CAPACITY"));
        TestSupport.pressOk();
        assertFalse(dialog.isFinishing());

        fillRows(dialog, new int[][]{{2, 3}, {4, -1}});
        clickMenu(dialog, R.id.set_capacity);
        // Sharing 2 with 3 rooms plus sharing 4 with an empty field gives 2*3 + 0 = 6, so an empty
        // count adds nothing.
        assertEquals(6, shadowOf(dialog).getResultIntent().getIntExtra("Capacity", 0));
    }

    @Test
    public void addFormRefusesOtherFileTypesAndMissingFieldsAndSendsNothing() throws Exception {
        AddPropertyActivity form = launch(AddPropertyActivity.class, new Intent("AddProperty"));
        ImageView image = form.findViewById(R.id.property_image);
        Drawable before = image.getDrawable();
        // A PDF is refused with the file-format alert, and the image keeps its earlier drawable.
        pickFromGallery(form, TestSupport.Files.add("lease.pdf", "application/pdf", "%PDF-1.4".getBytes("UTF-8")));
        waitForAlert(message("FILE_FORMAT"));
        TestSupport.pressOk();
        assertEquals(before, image.getDrawable());
        pickFromGallery(form, TestSupport.Files.add("lake.png", "image/png", picture("png")));
        assertTrue(showsPicture(image));
        // A 0 in ids marks where the country spinner falls in the order in which the missing
        // fields are reported.
        int[] ids = {R.id.property_name, R.id.total_room, R.id.property_capacity, R.id.addressLine1, R.id.city, R.id.state, 0, R.id.pincode};
        String[] values = {"Lake View", "4", "8", "1 Main Road", "Pune", "MH", "India", "411001"};
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Each save is made with the i-th field still empty and must report that field, which is
        // then filled. The loop never saves with every field set.
        for (int i = 0; i < ids.length; i++) {
            clickMenu(form, R.id.save);
            if (ids[i] == 0) {
                assertEquals("Please select country", snackbarText(form));
                pick(form.findViewById(R.id.country_spinner), values[i]);
            } else {
                // String.valueOf turns a missing error into "null", so a failure shows a readable
                // mismatch.
                assertEquals("Required", String.valueOf(((EditText) form.findViewById(ids[i])).getError()));
                type(form, ids[i], values[i]);
            }
        }
        TestSupport.idle();
        // No save opened a new dialog, and the form stayed open.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(form.isFinishing());
        assertNull(sent("Lake View"));
    }

    @Test
    public void galleryPictureIsShownUploadedAndLoadedInTheList() throws Exception {
        PropertyActivity list = openList();
        byte[] jpg = picture("jpg");
        Intent request = tap(list, "Add new property", "AddProperty");
        AddPropertyActivity form = launch(AddPropertyActivity.class, request);
        fill(form, "Lake View", "India");
        pickFromGallery(form, TestSupport.Files.add("lake.jpg", "image/jpeg", jpg));
        assertTrue(showsPicture(form.findViewById(R.id.property_image)));
        // The picture menu is gone once a picture has been chosen.
        assertNull(form.findViewById(R.id.image_menu));
        saveAndWait(form, "PROPERTY_ADDED");
        returnResult(list, request, form);

        String url = sent("Lake View").get("propertyImageUrl").getAsString();
        // The stored URL keeps the picked file's name, and the bytes served from it equal the
        // picked file.
        assertTrue(url, url.endsWith("/lake.jpg"));
        assertArrayEquals(jpg, fetch(url));
        waitForCellPicture(list, "Lake View");
    }

    @Test
    public void cameraPhotoIsTakenAfterBothPermissionsShownAndUploaded() throws Exception {
        byte[] jpg = picture("jpg");
        AddPropertyActivity form = launch(AddPropertyActivity.class, new Intent("AddProperty"));
        fill(form, "Lake View", "India");
        chooseSource(form, 1);
        // The camera needs the storage permission first and then the camera permission, with one
        // prompt for each, in that order.
        grant(form, Manifest.permission.READ_EXTERNAL_STORAGE);
        grant(form, Manifest.permission.CAMERA);
        Intent capture = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Writes the picture to the output Uri that the form handed to the capture intent.
        try (OutputStream out = form.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(jpg);
        }
        // The result carries no data, so the form must read the photo from that output Uri.
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
        TestSupport.idle();
        assertTrue(showsPicture(form.findViewById(R.id.property_image)));
        saveAndWait(form, "PROPERTY_ADDED");
        assertArrayEquals(jpg, fetch(sent("Lake View").get("propertyImageUrl").getAsString()));
    }

    @Test
    public void cancelledCameraLeavesNoPicture() throws Exception {
        AddPropertyActivity form = launch(AddPropertyActivity.class, new Intent("AddProperty"));
        // Both permissions are granted beforehand, so no prompt appears and the next intent
        // started is the capture itself.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        chooseSource(form, 1);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        fill(form, "Lake View", "India");
        saveAndWait(form, "PROPERTY_ADDED");
        // A cancelled capture leaves the image URL empty on the backend.
        assertEquals("", sent("Lake View").get("propertyImageUrl").getAsString());
    }

    @Test
    public void editFillsFormFromPropertyAndSavesTheChange() throws Exception {
        String url = uploadThroughApi();
        addThroughApi("Lake View", url);
        PropertyActivity list = openList();
        Intent request = tap(list, "Lake View", "EditProperty");
        AddPropertyActivity form = launch(AddPropertyActivity.class, request);
        form.finish(); // looked, changed nothing
        returnResult(list, request, form);
        request = tap(list, "Add new property", "AddProperty");
        form = launch(AddPropertyActivity.class, request);
        fill(form, "Hill Top", "India");
        saveAndWait(form, "PROPERTY_ADDED");
        returnResult(list, request, form);
        // A property added without a picture is stored with an empty image URL.
        assertEquals("", sent("Hill Top").get("propertyImageUrl").getAsString());

        request = tap(list, "Lake View", "EditProperty");
        form = launch(AddPropertyActivity.class, request);
        View root = form.getWindow().getDecorView();
        // Joining the five shown values lets one assertion report every mismatch at once.
        assertEquals("Lake View|8|Pune|India|411001", String.join("|", text(root, R.id.property_name), text(root, R.id.property_capacity),
                text(root, R.id.city), ((Spinner) form.findViewById(R.id.country_spinner)).getSelectedItem().toString(), text(root, R.id.pincode)));
        type(form, R.id.property_name, "Lake View Residency");
        saveAndWait(form, "PROPERTY_UPDATED");
        returnResult(list, request, form);
        // The renamed property keeps its first place, ahead of Hill Top.
        waitFor(() -> names(list).equals(List.of("Lake View Residency", "Hill Top", "Add new property")));
        // The edit keeps the earlier picture's URL, and it replaces the old name instead of adding
        // a second property.
        assertEquals(url, sent("Lake View Residency").get("propertyImageUrl").getAsString());
        assertNull(sent("Lake View"));
        waitForCellPicture(list, "Lake View Residency");
        assertNoCellPicture(list, "Hill Top");
    }

    @Test
    public void pictureThatCannotBeCopiedIsReportedAndTheOneBeforeKept() throws Exception {
        byte[] png = picture("png");
        AddPropertyActivity form = launch(AddPropertyActivity.class, new Intent("AddProperty"));
        ImageView image = form.findViewById(R.id.property_image);
        pickFromGallery(form, TestSupport.Files.add("lake.png", "image/png", png));
        Drawable shown = image.getDrawable();
        // A MediaStore entry with only a title has nothing written behind it, so copying it fails
        // with an alert.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "nothing written");
        pickFromGallery(form, form.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
        waitFor(() -> alertMessage() != null);
        TestSupport.pressOk();
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The gallery pick granted storage and the line above granted the camera, so no prompt
        // appears.
        chooseSource(form, 1);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, null); // the camera wrote nothing
        waitFor(() -> alertMessage() != null);
        TestSupport.pressOk();
        // assertSame requires the very drawable shown after the first pick, so neither failure
        // replaced it.
        assertSame(shown, image.getDrawable());
        fill(form, "Lake View", "India");
        saveAndWait(form, "PROPERTY_ADDED");
        // The saved picture is the first PNG, byte for byte.
        assertArrayEquals(png, fetch(sent("Lake View").get("propertyImageUrl").getAsString()));
    }

    @Test
    public void propertyCallsReportRefusalsOtherThan500() throws Exception {
        Property property = new Property("Lake View", "", 4, 8, "1 Main Road", "", "Pune", "MH", "India", "₹", "411001");
        MultipartBody.Part file = MultipartBody.Part.createFormData("imageFile", "top.png", RequestBody.create(MediaType.parse("image/png"), picture("png")));
        // Each of the four property calls, the upload included, runs through assertEachRefused
        // with status 404.
        TestSupport.assertEachRefused(404,
                callBack -> ApiCall.upload("PropertyImage", RequestBody.create(MediaType.parse("text/plain"), "PropertyImage"), file, callBack),
                callBack -> ApiCall.addProperty(ownerId, property, callBack),
                callBack -> ApiCall.getProperty(ownerId, callBack),
                callBack -> ApiCall.updateProperty(ownerId, property, callBack));
    }

    @Test
    public void propertyIsFoundByItsWholeId() {
        // p12 is saved before p1 and begins with p1, so the lookup must match whole ids. p1 finds
        // Lake View, and p, a prefix of both, finds nothing.
        RealmUtil.PropertyRealm.saveProperty(new Gson().fromJson("{\"ownerid\":\"o1\",\"properties\":["
                + "{\"_id\":\"p12\",\"propertyName\":\"Hill Top\"},{\"_id\":\"p1\",\"propertyName\":\"Lake View\"}]}", PropertyResponse.class));
        assertEquals("Lake View", RealmUtil.PropertyRealm.getProperty("p1").getPropertyName());
        assertNull(RealmUtil.PropertyRealm.getProperty("p"));
    }
}
