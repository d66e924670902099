/*
 * Screen for creating or editing one tenant's rent payment. onCreate reads the tenant id and
 * intent action, shows the tenant's currency from the record RealmUtil returns, and in edit mode
 * fills the form from the Payment passed in the intent. Tapping a date field opens a picker that
 * shows dd-MM-yyyy in the field but stores a full timestamp in paymentDate, fromDate or toDate.
 * The Save menu item checks connectivity and required fields, then calls the add or update API.
 * Success returns RESULT_OK with the tenant id, and OK on either outcome's dialog closes the
 * screen.
 */
package com.evdelin.app.views.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdelin.app.DwellerApplication;
import com.evdelin.app.R;
import com.evdelin.app.api.ApiCall;
import com.evdelin.app.models.payment.Payment;
import com.evdelin.app.models.tenant.CurrentTenant;
import com.evdelin.app.realm.RealmUtil;
import com.evdelin.app.utils.AppMessages;
import com.evdelin.app.utils.Constant;
import com.evdelin.app.utils.Helper;
import com.evdelin.app.utils.NetworkUtil;
import com.evdelin.app.utils.OKAlertDialogCallback;
import com.evdelin.app.views.interfaces.CallBack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AddPaymentActivity extends AppCompatActivity {

    @BindView(R.id.payment_date)
    EditText paymentDateEditText;
    @BindView(R.id.from)
    EditText fromDateEditText;
    @BindView(R.id.to)
    EditText toDateEditText;
    @BindView(R.id.payment_amount)
    EditText paymentAmountEditText;
    @BindView(R.id.comment)
    EditText commentEditText;
    @BindView(R.id.currency_symbol)
    TextView currencySymbolView;

    /**
     * The three dates start empty so save can tell a date that was never picked; once set they
     * hold picker text in the full timestamp pattern, or in edit mode whatever Payment returned.
     */
    private String paymentDate = "";
    private String fromDate = "";
    private String toDate = "";
    private String paymentAmount;
    private String comment;
    /**
     * Set only in edit mode; updatePayment sends it as the id of the payment to change.
     */
    private String paymentid;
    /**
     * At save, only ADD_PAYMENT (ignoring case) creates a payment; every other action goes to
     * updatePayment.
     */
    private String action;
    private String tenantId;
    /**
     * Display pattern for the date fields, shorter than the stored timestamp pattern used in
     * updateDateField.
     */
    private String dateFormat = "dd-MM-yyyy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment);
        ButterKnife.bind(this);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null)
            ab.setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // In edit mode this is later replaced by the tenant id stored on the Payment.
        tenantId = intent.getStringExtra(Constant.TENANT_ID);
        CurrentTenant currentTenant = RealmUtil.CurrentTenantRealm.getTenant(tenantId);
        currencySymbolView.setText(currentTenant.getCurrency());
        action = intent.getAction();
        // Any action other than EDIT_PAYMENT leaves the form empty with the default title.
        if (action != null && action.equalsIgnoreCase(Constant.EDIT_PAYMENT)) {
            Payment payment = intent.getParcelableExtra(Constant.PAYMENT);
            paymentid = intent.getStringExtra(Constant.PAYMENT_ID);
            setPaymentData(payment);
            if (ab != null)
                ab.setTitle(R.string.edit_payment);
        }
    }

    /**
     * Copies the stored dates straight into the fields so an edit can be saved without picking
     * them again. Each field shows only the text before the first space, so a value "D T" displays
     * as "D", while a value with no space shows whole.
     */
    private void setPaymentData(Payment payment) {
        paymentDate = payment.getPaymentDate();
        fromDate = payment.getPaymentFrom();
        toDate = payment.getPaymentTo();
        tenantId = payment.getTenantid();
        paymentAmountEditText.setText(payment.getRentAmount());
        paymentDateEditText.setText(paymentDate.split(" ")[0]);
        fromDateEditText.setText(fromDate.split(" ")[0]);
        toDateEditText.setText(toDate.split(" ")[0]);
        commentEditText.setText(payment.getComment());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_payment_menu, menu);
        return true;
    }

    /**
     * Each click handler passes its field and a tag that onDateSet matches in its switch, so the
     * tags must equal the case labels exactly.
     */
    @OnClick(R.id.payment_date)
    void showPaymentDateCalender() {
        updateDateField(paymentDateEditText, "PaymentDate");
    }

    @OnClick(R.id.from)
    void showFromDateCalender() {
        updateDateField(fromDateEditText, "FromDate");
    }

    @OnClick(R.id.to)
    void showToDateCalender() {
        updateDateField(toDateEditText, "ToDate");
    }

    /**
     * The picker opens on today, not on the field's current value, because myCalendar is a fresh
     * Calendar.getInstance(). Only year, month and day are overwritten, so the stored timestamp
     * keeps the hour, minute, second and millisecond at which the picker was opened.
     */
    private void updateDateField(final EditText editText, final String dateType) {
        final String finalDateFormat = "dd-MM-yyyy HH:mm:ss.SSS";
        final SimpleDateFormat sdf = new SimpleDateFormat(finalDateFormat, Locale.getDefault());
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // DatePicker months are zero-based like Calendar.MONTH, so no adjustment is
                // needed.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The field shows only the date; the stored value keeps the full timestamp format
                SimpleDateFormat displayFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
                editText.setText(displayFormat.format(myCalendar.getTime()));
                // A tag that matches no case updates the field text but stores no date.
                switch (dateType) {
                    case "PaymentDate":
                        paymentDate = sdf.format(myCalendar.getTime());
                        break;
                    case "FromDate":
                        fromDate = sdf.format(myCalendar.getTime());
                        break;
                    case "ToDate":
                        toDate = sdf.format(myCalendar.getTime());
                        break;
                }
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this, date, myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here; any other item returns false so the default handling
        // applies.
        if (item.getItemId() == R.id.save) {
            // When offline, a dialog with an empty title shows the NO_INTERNET_CONNECTION message,
            // its OK does nothing, and the form stays as it is.
            if(NetworkUtil.isConnected(this)) {
                // The amount is kept as the raw text from the field and is not parsed into a
                // number.
                paymentAmount = paymentAmountEditText.getText().toString();
                comment = commentEditText.getText().toString();

                // Checks run in order: amount, payment date, from date, to date. The first failure
                // focuses that field and returns without calling the API; the amount shows an
                // inline error, and the dates show a snackbar.
                if (paymentAmount.isEmpty()) {
                    paymentAmountEditText.requestFocus();
                    paymentAmountEditText.setError("Required");
                    return false;
                }

                if (paymentDate.isEmpty()) {
                    paymentDateEditText.requestFocus();
                    Helper.showSnackBar(paymentDateEditText, "Please select payment date");
                    return false;
                }

                if (fromDate.isEmpty()) {
                    fromDateEditText.requestFocus();
                    Helper.showSnackBar(fromDateEditText, "Please select from date");
                    return false;
                }

                if (toDate.isEmpty()) {
                    toDateEditText.requestFocus();
                    Helper.showSnackBar(toDateEditText, "Please select to date");
                    return false;
                }

                if (action.equalsIgnoreCase(Constant.ADD_PAYMENT)) {
                    addPayment();
                } else {
                    updatePayment();
                }
            }
            else
                Helper.showOKAlertDialog(this, new OKAlertDialogCallback() {
                    @Override
                    public void onOKClicked() {
                    }
                },"", DwellerApplication.getInstance().getAppMessages().getString(
                        "NO_INTERNET_CONNECTION", ""));

            // Returns true once the save item is handled, including the offline and dispatched
            // cases.
            return true;
        }
        return false;
    }

    private void addPayment() {
        // The tenant id goes both into the Payment body and as the first argument of the API call.
        Payment payment = new Payment(paymentAmount, paymentDate, fromDate, toDate, comment, tenantId);
        ApiCall.addPayment(tenantId, payment, new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                AppMessages appMessages = DwellerApplication.getInstance().getAppMessages();
                Helper.showOKAlertDialog(AddPaymentActivity.this, new OKAlertDialogCallback() {
                    @Override
                    public void onOKClicked() {
                        Intent intent = new Intent();
                        intent.putExtra(Constant.TENANT_ID, tenantId);
                        AddPaymentActivity.this.setResult(RESULT_OK, intent);
                        AddPaymentActivity.this.finish();
                    }
                }, "", appMessages.getString("PAYMENT_ADDED", ""));
            }

            @Override
            public void onFailure(Exception e) {
                String message = e.getMessage();
                Helper.showOKAlertDialog(AddPaymentActivity.this, new OKAlertDialogCallback() {
                    @Override
                    public void onOKClicked() {
                        AddPaymentActivity.this.finish();
                    }
                }, "", message);
            }
        });
    }

    private void updatePayment() {
        paymentAmount = paymentAmountEditText.getText().toString();
        comment = commentEditText.getText().toString();
        Payment payment = new Payment(paymentAmount, paymentDate, fromDate, toDate, comment, tenantId);
        // Uses the payment id taken from the intent in onCreate; its success and failure paths
        // match addPayment, apart from the PAYMENT_UPDATED message.
        ApiCall.updatePayment(paymentid, payment, new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                AppMessages appMessages = DwellerApplication.getInstance().getAppMessages();
                Helper.showOKAlertDialog(AddPaymentActivity.this, new OKAlertDialogCallback() {
                    @Override
                    public void onOKClicked() {
                        Intent intent = new Intent();
                        intent.putExtra(Constant.TENANT_ID, tenantId);
                        AddPaymentActivity.this.setResult(RESULT_OK, intent);
                        AddPaymentActivity.this.finish();
                    }
                }, "", appMessages.getString("PAYMENT_UPDATED", ""));
            }

            @Override
            public void onFailure(Exception e) {
                String message = e.getMessage();
                Helper.showOKAlertDialog(AddPaymentActivity.this, new OKAlertDialogCallback() {
                    @Override
                    public void onOKClicked() {
                        AddPaymentActivity.this.finish();
                    }
                }, "", message);
            }
        });
    }
}
