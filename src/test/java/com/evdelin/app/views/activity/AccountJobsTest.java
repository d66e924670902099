package com.evdelin.app.views.activity;

import static com.evdelin.app.TestSupport.alertMessage;
import static com.evdelin.app.TestSupport.await;
import static com.evdelin.app.TestSupport.failure;
import static com.evdelin.app.TestSupport.click;
import static com.evdelin.app.TestSupport.launch;
import static com.evdelin.app.TestSupport.launchNext;
import static com.evdelin.app.TestSupport.message;
import static com.evdelin.app.TestSupport.pressOk;
import static com.evdelin.app.TestSupport.signUpNewOwner;
import static com.evdelin.app.TestSupport.snackbarAfter;
import static com.evdelin.app.TestSupport.text;
import static com.evdelin.app.TestSupport.type;
import static com.evdelin.app.TestSupport.uniqueEmail;
import static com.evdelin.app.TestSupport.waitFor;
import static com.evdelin.app.TestSupport.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.evdelin.app.R;
import com.evdelin.app.TestSupport;
import com.evdelin.app.api.ApiCall;
import com.evdelin.app.models.owner.Owner;
import com.evdelin.app.models.owner.OwnerSigninBody;
import com.evdelin.app.realm.RealmUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        // Requests need the backend running, and the snackbar checks need the queue emptied first.
        TestSupport.setUp();
    }

    /**
     * Reaches sign-up through the sign-in screen's link, so that link's intent is checked on the
     * way.
     */
    private SignupActivity openSignup() {
        SigninActivity signin = launch(SigninActivity.class, new Intent());
        click(signin, R.id.new_to_roomer_button);
        return launchNext(signin, SignupActivity.class);
    }

    private void fillSignup(SignupActivity activity, String first, String last, String email, String password) {
        type(activity, R.id.firstName, first);
        type(activity, R.id.lastName, last);
        type(activity, R.id.email, email);
        type(activity, R.id.password, password);
    }

    @Test
    public void signUpStoresOwnerAndOpensHome() {
        String email = uniqueEmail();
        SignupActivity activity = openSignup();
        fillSignup(activity, "Ravi", "Kumar", email, "abcd1234");
        click(activity, R.id.signup_button);

        // Sign-up replies asynchronously; peek leaves the intent in place for launchNext, which
        // consumes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        launchNext(activity, HomeActivity.class);
        // The stored owner's user name is the email typed.
        assertEquals(email, RealmUtil.OwnerRealm.getOwnerResponse().getOwner().getUserName());
    }

    @Test
    public void signUpRefusesBadFieldsWithoutSending() {
        SignupActivity activity = openSignup();
        // Each row breaks one rule: empty first name, malformed email, a 7-character password, a
        // non-alphanumeric password. The last column is the message key expected.
        String[][] cases = {
                {"", "Kumar", uniqueEmail(), "abcd1234", "FIELDS_ARE_MANDATORY"},
                {"Ravi", "Kumar", "not-an-email", "abcd1234", "INVALID_EMAIL"},
                {"Ravi", "Kumar", uniqueEmail(), "abcd123", "PASSWORD_LENGTH"},
                {"Ravi", "Kumar", uniqueEmail(), "abcd-123", "ALPHANUMERIC_PASSWORD"},
        };
        for (String[] row : cases) {
            fillSignup(activity, row[0], row[1], row[2], row[3]);
            // The same activity is reused for every row, so snackbarAfter waits out the previous
            // snackbar before clicking.
            assertEquals(message(row[4]), snackbarAfter(activity, () -> click(activity, R.id.signup_button)));
        }
        TestSupport.idle();
        // With the looper drained, no started screen and no stored owner show the checks stopped
        // any request.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(RealmUtil.OwnerRealm.getOwnerResponse());
    }

    @Test
    public void signUpWithTakenEmailShowsServerReason() {
        // Registering the email first makes the second sign-up refused; only the word "exist" in
        // the reason is checked, not its full wording.
        String email = signUpNewOwner("abcd1234").getUserName();
        SignupActivity activity = openSignup();
        fillSignup(activity, "Ravi", "Kumar", email, "abcd1234");
        click(activity, R.id.signup_button);
        waitFor(() -> alertMessage() != null);
        assertTrue(alertMessage().toLowerCase().contains("exist"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signInStoresOwnerFetchesPropertiesAndOpensHome() {
        Owner owner = signUpNewOwner("abcd1234");
        TestSupport.addProperty(owner.getId(), "Lake View", "");
        // With the local store cleared, the property can reappear below only if sign-in fetched it
        // from the backend.
        RealmUtil.deleteRealmDB();

        SigninActivity activity = launch(SigninActivity.class, new Intent());
        type(activity, R.id.email, owner.getUserName());
        type(activity, R.id.password, "abcd1234");
        click(activity, R.id.signin_button);

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        launchNext(activity, HomeActivity.class);
        assertEquals(owner.getId(), RealmUtil.OwnerRealm.getOwnerResponse().getOwner().getId());
        assertEquals("Lake View", RealmUtil.PropertyRealm.getOwnerProperties().get(0).getPropertyName());
    }

    @Test
    public void signInWithWrongPasswordShowsServerReason() {
        Owner owner = signUpNewOwner("abcd1234");
        // Clears the owner that signUpNewOwner stored locally before signing in.
        RealmUtil.deleteRealmDB();
        SigninActivity activity = launch(SigninActivity.class, new Intent());
        type(activity, R.id.email, owner.getUserName());
        type(activity, R.id.password, "wrong123");
        click(activity, R.id.signin_button);
        waitFor(() -> alertMessage() != null);
        assertTrue(alertMessage().toLowerCase().contains("invalid"));
        // A refused sign-in starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signInLinksOpenSignupAndForgotPassword() {
        SigninActivity activity = launch(SigninActivity.class, new Intent());
        click(activity, R.id.new_to_roomer_button);
        launchNext(activity, SignupActivity.class);
        // A new sign-in screen is launched for the second link; launchNext checks each started
        // class.
        activity = launch(SigninActivity.class, new Intent());
        click(activity, R.id.forgot);
        launchNext(activity, ForgotPasswordActivity.class);
        SignupActivity signup = launch(SignupActivity.class, new Intent());
        click(signup, R.id.existing_account);
        launchNext(signup, SigninActivity.class);
    }

    @Test
    public void forgotPasswordMailsCodeAndOpensReset() throws Exception {
        String email = signUpNewOwner("abcd1234").getUserName();
        ForgotPasswordActivity activity = launch(ForgotPasswordActivity.class, new Intent());
        type(activity, R.id.username, email);
        click(activity, R.id.send_code_button);
        waitForAlert(message("RESET_CODE_MESSAGE"));
        pressOk();

        // Peek, not get, so launchNext below can still take this intent.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        assertEquals(email, next.getStringExtra("username"));
        assertFalse(next.hasExtra("reset_code")); // the code reaches the mailbox alone
        launchNext(activity, ResetPasswordActivity.class);
        // The code is read from the outbox file and must be exactly six digits.
        assertTrue(mailedCode(email).matches("\\d{6}"));
    }

    /** The reset code the backend last mailed to this address, as its owner reads it. */
    private static String mailedCode(String email) throws Exception {
        // lastIndexOf finds the latest "To: <email> " header, so an older code for the same
        // address is skipped. The regex then takes the first code after it. substring throws if no
        // such header exists.
        String outbox = new String(Files.readAllBytes(Paths.get("target/backend/outbox.txt")), StandardCharsets.UTF_8);
        Matcher code = Pattern.compile("Your reset code is (\\d+)").matcher(outbox.substring(outbox.lastIndexOf("To: " + email + " ")));
        assertTrue(code.find());
        return code.group(1);
    }

    @Test
    public void forgotPasswordForUnknownEmailShowsServerReason() {
        ForgotPasswordActivity activity = launch(ForgotPasswordActivity.class, new Intent());
        String email = uniqueEmail();
        type(activity, R.id.username, email);
        click(activity, R.id.send_code_button);
        waitFor(() -> alertMessage() != null);
        // The server's exact wording, which includes the email.
        assertEquals("No account found for username " + email, alertMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private ResetPasswordActivity openReset(String email) {
        Intent intent = new Intent().putExtra("username", email);
        return launch(ResetPasswordActivity.class, intent);
    }

    private void fillReset(ResetPasswordActivity activity, String code, String password, String retyped) {
        type(activity, R.id.reset_code, code);
        type(activity, R.id.new_password, password);
        type(activity, R.id.retype_password, retyped);
    }

    @Test
    public void resetPasswordChangesItAndOpensSignin() throws Exception {
        String email = signUpNewOwner("abcd1234").getUserName();
        // Has the backend mail a code without going through the forgot screen.
        await(callBack -> ApiCall.sendMail(email, callBack));
        ResetPasswordActivity activity = openReset(email);
        fillReset(activity, "99999999999", "newpass99", "newpass99"); // not the code mailed
        click(activity, R.id.reset_password);
        // A wrong code leaves the screen open with the server's alert; OK dismisses it before the
        // retry.
        waitForAlert("Invalid reset code");
        pressOk();
        fillReset(activity, mailedCode(email), "newpass99", "newpass99");
        click(activity, R.id.reset_password);
        waitForAlert(message("PASSWORD_CHANGED"));
        pressOk();
        launchNext(activity, SigninActivity.class);

        // signIn gives "ok" on success or the failure message, so the new password works and the
        // old one is now refused.
        assertEquals("ok", signIn(email, "newpass99"));
        assertTrue(signIn(email, "abcd1234").toLowerCase().contains("invalid"));
    }

    @Test
    public void resetPasswordRefusesBadFieldsWithoutSending() {
        // Any email works here, since every case fails validation.
        ResetPasswordActivity activity = openReset(uniqueEmail());
        // Rows: empty code, mismatched passwords, a 5-character password.
        String[][] cases = {
                {"", "newpass99", "newpass99", "FIELDS_ARE_MANDATORY"},
                {"123456", "newpass99", "newpass98", "PASSWORD_NOT_MATCH"},
                {"123456", "short", "short", "PASSWORD_LENGTH"},
        };
        for (String[] row : cases) {
            fillReset(activity, row[0], row[1], row[2]);
            assertEquals(message(row[3]), snackbarAfter(activity, () -> click(activity, R.id.reset_password)));
        }
        TestSupport.idle();
        // No alert showed, as a server reply would have raised one.
        assertNull(alertMessage());
    }

    @Test
    public void homeDrawerShowsOwnerOpensScreensAndSignsOut() {
        Owner owner = signUpNewOwner("abcd1234");
        // Launched directly; the drawer header reads the owner signUpNewOwner stored.
        HomeActivity activity = launch(HomeActivity.class, new Intent());
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        View header = navigationView.getHeaderView(0);
        assertEquals("Asha Rao", text(header, R.id.user_fullname));
        assertEquals(owner.getUserName(), text(header, R.id.user_emailid));

        int[] items = {R.id.nav_property, R.id.nav_tenant, R.id.nav_payment};
        Class<?>[] screens = {PropertyActivity.class, TenantActivity.class, SelectTenantActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction fires the drawer item's handler as a tap would;
            // getNextStartedActivity consumes each intent in turn.
            navigationView.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        navigationView.getMenu().performIdentifierAction(R.id.nav_sign_out, 0);
        assertEquals(SigninActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Sign-out clears the stored owner, and home is finishing.
        assertNull(RealmUtil.OwnerRealm.getOwnerResponse());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkScreensSayNoConnectionAndSendNothing() {
        // Removes the active network so the screens refuse before sending anything.
        TestSupport.disconnect();
        SigninActivity signin = launch(SigninActivity.class, new Intent());
        type(signin, R.id.email, uniqueEmail());
        type(signin, R.id.password, "abcd1234");
        click(signin, R.id.signin_button);
        // Checked right after the click with no waitFor, because no network reply is involved.
        assertEquals(message("NO_INTERNET_CONNECTION"), alertMessage());

        SignupActivity signup = launch(SignupActivity.class, new Intent());
        fillSignup(signup, "Ravi", "Kumar", uniqueEmail(), "abcd1234");
        click(signup, R.id.signup_button);
        assertEquals(message("NO_INTERNET_CONNECTION"), alertMessage());
        // Draining the looper first makes sure no late reply stored an owner.
        TestSupport.idle();
        assertNull(RealmUtil.OwnerRealm.getOwnerResponse());
    }

    @Test
    public void accountCallsReportRefusalsOtherThan500() throws Exception {
        // Every request goes to a local server answering 401. The sign-in screen shows the error
        // text as an alert, and the other three ApiCalls report it as their failure message.
        TestSupport.answeringWith(401, () -> {
            SigninActivity activity = launch(SigninActivity.class, new Intent());
            type(activity, R.id.email, uniqueEmail());
            type(activity, R.id.password, "abcd1234");
            click(activity, R.id.signin_button);
            waitForAlert("Refused with 401");
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals("Refused with 401", failure(callBack -> ApiCall.signup(new Owner("Ravi", "Kumar", uniqueEmail(), "abcd1234"), callBack)));
            assertEquals("Refused with 401", failure(callBack -> ApiCall.sendMail(uniqueEmail(), callBack)));
            // An empty map suffices because the stub server reads the body and ignores it.
            assertEquals("Refused with 401", failure(callBack -> ApiCall.resetPassword(uniqueEmail(), new HashMap<>(), callBack)));
        });
    }

    /**
     * Gives "ok" on success, otherwise the message of the reported failure.
     */
    private static String signIn(String email, String password) {
        return failure(callBack -> ApiCall.signin(new OwnerSigninBody(email, password), callBack));
    }
}
