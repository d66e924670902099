package com.evdelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.evdelin.app.api.ApiCall;
import com.evdelin.app.api.ApiClient;
import com.evdelin.app.models.owner.Owner;
import com.evdelin.app.models.property.Property;
import com.evdelin.app.realm.RealmUtil;
import com.evdelin.app.views.interfaces.CallBack;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user would under Robolectric, against the backend stand-in.
 */
public final class TestSupport {

    /**
     * Joined to nanoTime so two emails made within the same tick still differ.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private TestSupport() {
    }

    public static DwellerApplication application() {
        return (DwellerApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the backend stand-in, and empties the support library's snackbar queue: a static
     * singleton that outlives Robolectric's reset of the main looper, so a snackbar left showing by
     * an earlier test would hold back every later one.
     */
    public static void setUp() {
        BackendServer.ensureStarted(application().getAppRegistry().getString("BASE_URL", ""));
        try {
            // Reaches the private static field by reflection. A missing class or field fails the
            // test through the AssertionError below.
            Field manager = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static String message(String key) {
        // A missing key gives "" rather than null.
        return application().getAppMessages().getString(key, "");
    }

    /** Runs the main looper (network callbacks, Picasso, layout) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 15 seconds of wall-clock time. Each round advances the looper clock by 50
        // ms and then sleeps 10 ms so network threads can deliver their results.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle so that work queued alongside the condition also runs before the caller
        // asserts.
        idle();
    }

    public static void idle() {
        // Advances the main looper clock by 50 ms and runs the tasks that fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Launches the activity the given one started last, as the system would. */
    public static <T extends Activity> T launchNext(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue. Tests that only check for it
        // first use peekNextStartedActivity instead.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        // performClick returns false when the view has no click listener, so tapping a view
        // without a handler fails the test.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    /** Taps a date field and answers the date picker it opens (month from 0). */
    public static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month counts from 0, so 0 is January.
        dialog.updateDate(year, month, day);
        // The positive button delivers the chosen date to the activity's date listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static void clickMenu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The message of the alert shown last, or null when none shows. */
    public static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An older dialog that has been dismissed, or a date picker, also gives null.
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static void waitForAlert(String message) {
        waitFor(() -> message.equals(alertMessage()));
    }

    public static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The text of the snackbar the activity shows, or null. */
    public static String snackbarText(Activity activity) {
        // Searched from the decor view, which contains whatever parent the snackbar attached to.
        View view = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    public static void disconnect() {
        ConnectivityManager manager = (ConnectivityManager) application().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app finds no connection. The test tests below rely on
        // this to check that nothing is sent.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    public static String uniqueEmail() {
        return "owner" + System.nanoTime() + COUNTER.incrementAndGet() + "@example.com";
    }

    /** Signs a new owner up through the app's ApiCall, which stores the owner locally. */
    public static Owner signUpNewOwner(String password) {
        await(callBack -> ApiCall.signup(new Owner("Asha", "Rao", uniqueEmail(), password), callBack));
        // Reads back the owner that signup's success path stored locally.
        return RealmUtil.OwnerRealm.getOwnerResponse().getOwner();
    }

    /** Adds a property of the owner through the app's ApiCall, which stores it locally; gives its id. */
    public static String addProperty(String ownerId, String name, String imageUrl) {
        // Only the name varies; the lookup below uses it to find this property among the stored
        // ones.
        Property property = new Property(name, imageUrl, 4, 8, "1 Main Road", "", "Pune", "MH", "India", "₹", "411001");
        await(callBack -> ApiCall.addProperty(ownerId, property, callBack));
        // The first stored property with this name wins, so names should be unique per owner
        // within a test.
        for (Property stored : RealmUtil.PropertyRealm.getOwnerProperties()) {
            if (name.equals(stored.getPropertyName())) {
                return stored.getId();
            }
        }
        throw new AssertionError("no " + name);
    }

    /** Runs an ApiCall (e.g. {@code cb -> ApiCall.addProperty(id, property, cb)}) and waits for its success. */
    public static void await(Consumer<CallBack<Boolean>> call) {
        // A one-element array because the anonymous callback can only capture effectively final
        // locals.
        final boolean[] done = new boolean[1];
        call.accept(new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                done[0] = true;
            }

            @Override
            public void onFailure(Exception exception) {
                // The callback runs on the main looper, which runs on the test thread during idle,
                // so this error fails the test.
                throw new AssertionError(exception.getMessage());
            }
        });
        waitFor(() -> done[0]);
    }

    /** Runs an ApiCall and gives the message of the failure it reports ("ok" if it succeeds). */
    public static String failure(Consumer<CallBack<Boolean>> call) {
        final String[] message = new String[1];
        call.accept(new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                message[0] = "ok";
            }

            @Override
            public void onFailure(Exception exception) {
                // String.valueOf turns a null message into "null", so the wait below still ends.
                message[0] = String.valueOf(exception.getMessage());
            }
        });
        waitFor(() -> message[0] != null);
        return message[0];
    }

    /**
     * While the body runs, the app talks to a server that answers every request with the status
     * and the "error" text "Refused with (status)"; then again to the backend stand-in.
     */
    public static void answeringWith(int status, Runnable body) throws Exception {
        // Port 0 picks a free port, and the server listens on loopback only.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Reads the whole request body before answering.
            exchange.getRequestBody().readAllBytes();
            byte[] answer = ("{\"error\":\"Refused with " + status + "\"}").getBytes(StandardCharsets.UTF_8);
            // The declared length is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // Replaces ApiClient's private static retrofit with one that points at this server. The
        // finally block sets it back to null even when the body fails.
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        try {
            retrofit.set(null, new Retrofit.Builder().baseUrl("http://localhost:" + server.getAddress().getPort() + "/")
                    .addConverterFactory(GsonConverterFactory.create()).build());
            body.run();
        } finally {
            retrofit.set(null, null);
            server.stop(0);
        }
    }

    /** Runs each ApiCall against a server that answers with the status, and asserts each reports that refusal. */
    @SafeVarargs
    public static void assertEachRefused(int status, Consumer<CallBack<Boolean>>... calls) throws Exception {
        answeringWith(status, () -> {
            for (Consumer<CallBack<Boolean>> call : calls) {
                // Each call must fail with exactly the server's error text.
                assertEquals("Refused with " + status, failure(call));
            }
        });
    }

    /**
     * Presses once the snackbar shown before has timed out, as a user reads one message before
     * the next (one asked for meanwhile was seen never to show under the test clock), and gives
     * the text of the snackbar that follows.
     */
    public static String snackbarAfter(Activity activity, Runnable press) {
        // Waits for any earlier snackbar to go before pressing, so the text returned belongs to
        // this press.
        waitFor(() -> snackbarText(activity) == null);
        press.run();
        waitFor(() -> snackbarText(activity) != null);
        return snackbarText(activity);
    }

    /** A 300 x 200 picture, green on the left half and yellow on the right, as PNG or JPG bytes. */
    public static byte[] picture(String format) throws IOException {
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                // Columns 0 to 149 are green and 150 to 299 are yellow.
                image.setRGB(x, y, x < 150 ? 0x2E7D32 : 0xF9A825);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    /** Serves picked files and the rows MediaStore gives the camera: display name, type, contents. */
    public static class Files extends ContentProvider {
        private static final String AUTHORITY = "com.evdelin.app.test.files";
        /**
         * Static and shared by every instance of the provider. Keys are the Uris handed out;
         * entries are {name, type, file}.
         */
        private static final Map<Uri, Object[]> ENTRIES = new HashMap<>();

        public static void register() {
            ENTRIES.clear();
            Robolectric.setupContentProvider(Files.class, AUTHORITY);
            // Also registered under MediaStore's authority, so the camera's insert of a new image
            // lands here.
            Robolectric.setupContentProvider(Files.class, MediaStore.AUTHORITY);
        }

        public static Uri add(String name, String type, byte[] bytes) throws IOException {
            // The index is the entry count, e.g. the first file added is ".../0". Entries are
            // removed only by register, so indexes do not repeat.
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + ENTRIES.size());
            java.nio.file.Files.write(store(uri, name, type).toPath(), bytes);
            return uri;
        }

        private static File store(Uri uri, String name, String type) {
            // Named with nanoTime in the system temp directory, so files from different tests stay
            // apart.
            File file = new File(System.getProperty("java.io.tmpdir"), "picked" + System.nanoTime());
            ENTRIES.put(uri, new Object[]{name, type, file});
            return file;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            // Gives only the display name, whatever projection is asked for. A Uri that was never
            // stored throws a NullPointerException.
            cursor.addRow(new Object[]{ENTRIES.get(uri)[0]});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return (String) ENTRIES.get(uri)[1];
        }

        @Override
        public Uri insert(Uri collection, ContentValues values) {
            Uri uri = collection.buildUpon().appendPath(String.valueOf(ENTRIES.size())).build();
            // Stores the name as the TITLE plus ".jpg". No file is written here; it comes into
            // being when openFile opens it for writing.
            store(uri, values.getAsString(MediaStore.Images.Media.TITLE) + ".jpg", "image/jpeg");
            return uri;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open((File) ENTRIES.get(uri)[2], ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is deleted, so the Uris stay valid for the whole test.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
