/*
 * Robolectric tests drive the payment screens from end to end. A tenant is chosen under a
 * property, that tenant's payments are listed, and payments are added or edited through a form
 * whose result is handed back to the list. setUp builds a new owner, one property and one tenant
 * before every test, and the fields hold their ids as shared state for the helpers. The helpers
 * wait for rows to bind, check which intent the list started for a result, and replay the form's
 * result into the list. Other tests cover field checks, server refusals, lost network and Realm
 * lookup by tenant id.
 */
package com.evdelin.app.views.activity;

import static com.evdelin.app.TestSupport.alertMessage;
import static com.evdelin.app.TestSupport.await;
import static com.evdelin.app.TestSupport.clickMenu;
import static com.evdelin.app.TestSupport.idle;
import static com.evdelin.app.TestSupport.launch;
import static com.evdelin.app.TestSupport.launchNext;
import static com.evdelin.app.TestSupport.message;
import static com.evdelin.app.TestSupport.pickDate;
import static com.evdelin.app.TestSupport.pressOk;
import static com.evdelin.app.TestSupport.signUpNewOwner;
import static com.evdelin.app.TestSupport.snackbarAfter;
import static com.evdelin.app.TestSupport.snackbarText;
import static com.evdelin.app.TestSupport.text;
import static com.evdelin.app.TestSupport.type;
import static com.evdelin.app.TestSupport.waitFor;
import static com.evdelin.app.TestSupport.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.evdelin.app.R;
import com.evdelin.app.TestSupport;
import com.evdelin.app.api.ApiCall;
import com.evdelin.app.models.owner.Owner;
import com.evdelin.app.models.payment.Payment;
import com.evdelin.app.models.payment.PaymentResponse;
import com.evdelin.app.models.tenant.CurrentTenant;
import com.evdelin.app.realm.RealmUtil;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * Set anew by setUp before each test, so nothing may read these before setUp has run.
     */
    private Owner owner;
    private String propertyId;
    private String tenantId;

    @Before
    public void setUp() {
        // Runs before any data is made; the three steps after it must keep their order, since each
        // needs the id made by the one before.
        TestSupport.setUp();
        owner = signUpNewOwner("abcd1234");
        propertyId = addProperty("Lake View");
        tenantId = addTenant(propertyId);
    }

    private String addProperty(String name) {
        // PropertyJobsTest passes the third argument as the property's image URL, so the empty
        // string gives this property no picture.
        return TestSupport.addProperty(owner.getId(), name, "");
    }

    private static String addTenant(String propertyId) {
        // The tenant's currency symbol "€" is the one the add form later shows beside the amount.
        await(cb -> ApiCall.addTenant(propertyId, new CurrentTenant("Meera", "Shah", "Lake View", "1 Main Road", "", "Pune", "MH", "India", "€",
                "411001", "9800000001", "", "", "meera@example.com", "5000", "10000", "01-01-2024", "01-01-2024", "5", "", "", "", propertyId), cb));
        // The id is read back from Realm, so the call must have stored the tenant locally by the
        // time await returns. Taking the last entry gives a second tenant on the same property its
        // own id rather than the first tenant's.
        List<CurrentTenant> tenants = RealmUtil.CurrentTenantRealm.getAllCurrentTenant(propertyId);
        return tenants.get(tenants.size() - 1).getId();
    }

    private static void addPayment(String tenantId, String amount) {
        // Every payment made here is paid 05-01-2024, covers 01-01-2024 to 31-01-2024 and has the
        // comment "January". The list shows only the date part, as "05-01-2024" and "01-01-2024 -
        // 31-01-2024".
        await(cb -> ApiCall.addPayment(tenantId, new Payment(amount, "05-01-2024 10:00:00.000", "01-01-2024 10:00:00.000",
                "31-01-2024 10:00:00.000", "January", tenantId), cb));
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.list);
        // Rows bind after the data arrives, so the holder is polled until it exists; the lookup
        // after the wait then finds it.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private PaymentsActivity openPayments() {
        PaymentsActivity activity = launch(PaymentsActivity.class, new Intent().putExtra("TenantId", tenantId));
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.list)).getAdapter() != null);
        return activity;
    }

    private static ShadowActivity.IntentForResult startedForResult(PaymentsActivity from, String action, int requestCode) {
        // Peek leaves the intent queued, so the launchNext call made right after this in each test
        // still finds it.
        ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(requestCode, next.requestCode);
        assertEquals(action, next.intent.getAction());
        return next;
    }

    private static void saveAndReturn(PaymentsActivity payments, AddPaymentActivity add, Intent started, String messageKey) {
        // The success alert must be dismissed before the form is finishing with RESULT_OK. Only
        // then is its result replayed into the list against the intent that started it, and idle
        // lets the list reload before the caller reads rows.
        clickMenu(add, R.id.save);
        waitForAlert(message(messageKey));
        pressOk();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(payments).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
    }

    @Test
    public void choosingPropertyAndTenantOpensTheirPayments() {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_payment, 0);
        SelectTenantActivity select = launchNext(home, SelectTenantActivity.class);
        ((Spinner) select.findViewById(R.id.property_spinner)).setSelection(0);
        View row = row(select, 0);
        assertEquals("Meera Shah", text(row, R.id.tenant_name));
        row.performClick();
        assertEquals(tenantId, shadowOf(select).peekNextStartedActivity().getStringExtra("TenantId"));
        launchNext(select, PaymentsActivity.class);
    }

    @Test
    public void paymentsListShowsTheTenantsPaymentsFromServer() {
        addPayment(tenantId, "5000");
        // A second tenant with a payment of 7000 shares the property, so the count of 1 below
        // proves only the opened tenant's payments are listed.
        addPayment(addTenant(propertyId), "7000");
        // With the local database wiped, the list can only come from the server.
        RealmUtil.deleteRealmDB();
        PaymentsActivity activity = openPayments();
        View row = row(activity, 0);
        assertEquals("5000", text(row, R.id.payment_amount));
        assertEquals("05-01-2024", text(row, R.id.payment_date));
        assertEquals("01-01-2024 - 31-01-2024", text(row, R.id.payment_period));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void addPaymentSavesAndListShowsIt() {
        PaymentsActivity payments = openPayments();
        assertEquals(View.VISIBLE, payments.findViewById(R.id.no_payment).getVisibility());
        clickMenu(payments, R.id.add_payment);
        // Adding is started for a result with action AddPayment and request code 1004; editing
        // uses EditPayment with 1007.
        Intent started = startedForResult(payments, "AddPayment", 1004).intent;
        AddPaymentActivity add = launchNext(payments, AddPaymentActivity.class);
        assertEquals("€", text(screen(add), R.id.currency_symbol));
        type(add, R.id.payment_amount, "4500");
        // pickDate takes a zero-based month, as Calendar does, so month 1 and day 3 show below as
        // "03-02-2024" and the period as "01-02-2024 - 29-02-2024".
        pickDate(add, R.id.payment_date, 2024, 1, 3);
        pickDate(add, R.id.from, 2024, 1, 1);
        pickDate(add, R.id.to, 2024, 1, 29);
        type(add, R.id.comment, "February");
        saveAndReturn(payments, add, started, "PAYMENT_ADDED");

        View row = row(payments, 0);
        assertEquals("4500", text(row, R.id.payment_amount));
        assertEquals("03-02-2024", text(row, R.id.payment_date));
        assertEquals("01-02-2024 - 29-02-2024", text(row, R.id.payment_period));
        assertEquals(View.GONE, payments.findViewById(R.id.no_payment).getVisibility());
    }

    @Test
    public void editPaymentSavesChangeAndListShowsIt() {
        addPayment(tenantId, "5000");
        PaymentsActivity payments = openPayments();
        row(payments, 0).performClick();
        Intent started = startedForResult(payments, "EditPayment", 1007).intent;
        AddPaymentActivity edit = launchNext(payments, AddPaymentActivity.class);
        // The form gets the Payment and, as a separate PaymentId extra, its id; the two must
        // agree.
        Payment payment = started.getParcelableExtra("Payment");
        assertEquals(payment.getId(), started.getStringExtra("PaymentId"));
        assertEquals("5000", text(screen(edit), R.id.payment_amount));
        assertEquals("05-01-2024", text(screen(edit), R.id.payment_date));
        assertEquals("01-01-2024", text(screen(edit), R.id.from));
        assertEquals("31-01-2024", text(screen(edit), R.id.to));
        assertEquals("January", text(screen(edit), R.id.comment));
        type(edit, R.id.payment_amount, "5200");
        // The month is zero-based again, so the end becomes 04-02-2024 and the period reads
        // "01-01-2024 - 04-02-2024".
        pickDate(edit, R.id.to, 2024, 1, 4);
        saveAndReturn(payments, edit, started, "PAYMENT_UPDATED");

        View row = row(payments, 0);
        assertEquals("5200", text(row, R.id.payment_amount));
        assertEquals("01-01-2024 - 04-02-2024", text(row, R.id.payment_period));
        // There is still one item, because the edit replaced the payment instead of adding a
        // second one.
        assertEquals(1, ((RecyclerView) payments.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void addPaymentReportsFirstMissingFieldAndSendsNothing() {
        AddPaymentActivity add = launch(AddPaymentActivity.class, new Intent("AddPayment").putExtra("TenantId", tenantId));
        // Only the end date is set, so the amount, payment date and from date are missing. Each
        // save reports just the first field still missing.
        pickDate(add, R.id.to, 2024, 1, 29);
        clickMenu(add, R.id.save);
        assertEquals("Required", ((EditText) add.findViewById(R.id.payment_amount)).getError().toString());
        assertNull(snackbarText(add));
        type(add, R.id.payment_amount, "4500");
        assertEquals("Please select payment date", snackbarAfter(add, () -> clickMenu(add, R.id.save)));
        pickDate(add, R.id.payment_date, 2024, 1, 3);
        assertEquals("Please select from date", snackbarAfter(add, () -> clickMenu(add, R.id.save)));
        idle();
        assertNull(alertMessage());
        assertFalse(add.isFinishing());
        // The payments are refreshed from the server, and the tenant's Realm payments are then
        // empty, which shows that no save reached the backend.
        await(cb -> ApiCall.getPayments(tenantId, cb));
        assertTrue(RealmUtil.PaymentRealm.getPayments(tenantId).isEmpty());
    }

    @Test
    public void selectTenantFetchesTenantsFromServerOrSaysNone() {
        addProperty("Hill Top");
        // With the tenant dropped from Realm, the first property's tenant list can only come from
        // the server; Hill Top, at position 1, has no tenants.
        RealmUtil.CurrentTenantRealm.deleteCurrentTenant(tenantId);
        SelectTenantActivity select = launch(SelectTenantActivity.class, new Intent());
        Spinner spinner = select.findViewById(R.id.property_spinner);
        spinner.setSelection(0);
        assertEquals("Meera Shah", text(row(select, 0), R.id.tenant_name));
        spinner.setSelection(1);
        // Once the empty notice shows, the list must be hidden rather than left showing the
        // previous property's tenants.
        waitFor(() -> select.findViewById(R.id.no_tenant).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, select.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void addPaymentShowsServerRefusalOrMissingNetwork() {
        // This payment and the PaymentId "no-such-id" exist nowhere on the server, so saving the
        // edit is refused with the server's message.
        Payment gone = new Payment("100", "05-01-2024 10:00:00.000", "01-01-2024 10:00:00.000", "31-01-2024 10:00:00.000", "", tenantId);
        AddPaymentActivity edit = launch(AddPaymentActivity.class, new Intent("EditPayment").putExtra("TenantId", tenantId)
                .putExtra("Payment", gone).putExtra("PaymentId", "no-such-id"));
        clickMenu(edit, R.id.save);
        waitForAlert("Payment not found");
        pressOk();
        assertTrue(edit.isFinishing());
        // After the message is dismissed, the form closes with RESULT_CANCELED, unlike the
        // RESULT_OK that a saved change returns.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());

        // With no network, the same save shows the no-connection message instead and the form
        // stays open.
        TestSupport.disconnect();
        AddPaymentActivity offline = launch(AddPaymentActivity.class, new Intent("EditPayment").putExtra("TenantId", tenantId)
                .putExtra("Payment", gone).putExtra("PaymentId", "no-such-id"));
        clickMenu(offline, R.id.save);
        assertEquals(message("NO_INTERNET_CONNECTION"), alertMessage());
        assertFalse(offline.isFinishing());
    }

    @Test
    public void paymentsListWithoutNetworkSaysSo() {
        TestSupport.disconnect();
        launch(PaymentsActivity.class, new Intent().putExtra("TenantId", tenantId));
        assertEquals(message("NO_INTERNET_CONNECTION"), alertMessage());
    }

    @Test
    public void paymentCallsReportRefusalsOtherThan500() throws Exception {
        Payment payment = new Payment("5000", "05-01-2024 10:00:00.000", "01-01-2024 10:00:00.000", "31-01-2024 10:00:00.000", "January", tenantId);
        // Each of the three payment calls runs through assertEachRefused with status 409, a
        // refusal other than 500.
        TestSupport.assertEachRefused(409,
                callBack -> ApiCall.addPayment(tenantId, payment, callBack),
                callBack -> ApiCall.getPayments(tenantId, callBack),
                callBack -> ApiCall.updatePayment(tenantId, payment, callBack));
    }

    @Test
    public void paymentsOfATenantLeaveOutThoseOfALongerId() {
        // t12 is saved before t1 and begins with t1, so the lookup below must match the whole
        // tenant id and return only pay-t1.
        for (String id : new String[]{"t12", "t1"}) {
            RealmUtil.PaymentRealm.savePayment(new Gson().fromJson("{\"tenantid\":\"" + id + "\",\"payments\":[{\"_id\":\"pay-" + id
                    + "\",\"rentAmount\":\"5000\",\"tenantid\":\"" + id + "\"}]}", PaymentResponse.class));
        }
        List<Payment> payments = RealmUtil.PaymentRealm.getPayments("t1");
        assertEquals(1, payments.size());
        assertEquals("pay-t1", payments.get(0).getId());
    }
}
