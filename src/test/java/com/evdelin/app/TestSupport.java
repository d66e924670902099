package com.evdelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.evdelin.app.api.ApiCall;
import com.evdelin.app.models.owner.Owner;
import com.evdelin.app.views.interfaces.CallBack;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user would under Robolectric, against the backend stand-in.
 */
public final class TestSupport {

    private static final AtomicInteger COUNTER = new AtomicInteger();

    private TestSupport() {
    }

    public static DwellerApplication application() {
        return (DwellerApplication) RuntimeEnvironment.getApplication();
    }

    public static void startBackend() {
        BackendServer.ensureStarted(application().getAppRegistry().getString("BASE_URL", ""));
    }

    public static String message(String key) {
        return application().getAppMessages().getString(key, "");
    }

    /** Runs the main looper (network callbacks, Picasso, layout) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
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
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Launches the activity the given one started last, as the system would. */
    public static <T extends Activity> T launchNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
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
        View view = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    public static void disconnect() {
        ConnectivityManager manager = (ConnectivityManager) application().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    public static String uniqueEmail() {
        return "owner" + System.nanoTime() + COUNTER.incrementAndGet() + "@example.com";
    }

    /** Signs a new owner up through the app's ApiCall, which stores the owner locally. */
    public static Owner signUpNewOwner(String password) {
        final boolean[] done = new boolean[1];
        ApiCall.signup(new Owner("Asha", "Rao", uniqueEmail(), password), new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                done[0] = true;
            }

            @Override
            public void onFailure(Exception exception) {
                throw new AssertionError(exception.getMessage());
            }
        });
        waitFor(() -> done[0]);
        return com.evdelin.app.realm.RealmUtil.OwnerRealm.getOwnerResponse().getOwner();
    }

    /** Runs an ApiCall (e.g. {@code cb -> ApiCall.addProperty(id, property, cb)}) and waits for its success. */
    public static void await(Consumer<CallBack<Boolean>> call) {
        final boolean[] done = new boolean[1];
        call.accept(new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                done[0] = true;
            }

            @Override
            public void onFailure(Exception exception) {
                throw new AssertionError(exception.getMessage());
            }
        });
        waitFor(() -> done[0]);
    }
}
