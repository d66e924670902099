/*
 * Creates an owner account from first name, last name, email and password, validating the fields
 * on the sign-up click before one ApiCall.signup request. The checks run in a fixed order and the
 * first failure shows its snackbar and returns, so at most one message appears per click. On
 * success it opens HomeActivity and finishes; the existing-account link opens SigninActivity and
 * also finishes this screen.
 */
package com.evdelin.app.views.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdelin.app.DwellerApplication;
import com.evdelin.app.R;
import com.evdelin.app.api.ApiCall;
import com.evdelin.app.models.owner.Owner;
import com.evdelin.app.utils.Helper;
import com.evdelin.app.utils.NetworkUtil;
import com.evdelin.app.utils.OKAlertDialogCallback;
import com.evdelin.app.views.interfaces.CallBack;

public class SignupActivity extends AppCompatActivity {

    @BindView(R.id.firstName)
    EditText firstNameText;

    @BindView(R.id.lastName)
    EditText lastNameText;

    @BindView(R.id.email)
    EditText emailText;

    @BindView(R.id.password)
    EditText passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // Runs right after setContentView so the four EditText fields are filled before any click
        // can read them.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @OnClick(R.id.existing_account)
    public void signin(View view) {
        Intent intent = new Intent(this, SigninActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The connection check comes before validation, so offline users see the no-internet dialog
     * even with empty fields.
     */
    @OnClick(R.id.signup_button)
    public void signup(View view) {
        if (NetworkUtil.isConnected(this)) {

            String firstName = firstNameText.getText().toString();
            String lastName = lastNameText.getText().toString();
            String email = emailText.getText().toString();
            String password = passwordText.getText().toString();

            // Any one empty field stops the request; for example, a missing last name reports
            // FIELDS_ARE_MANDATORY before the email format is checked.
            if(firstName.isEmpty() || lastName.isEmpty() || email.isEmpty() || password.isEmpty()) {
                Helper.showSnackBar(view, DwellerApplication.getInstance().getAppMessages().getString("FIELDS_ARE_MANDATORY", ""));
                return;
            }
            if(!Helper.isValidEmail(email)) {
                Helper.showSnackBar(view, DwellerApplication.getInstance().getAppMessages().getString("INVALID_EMAIL", ""));
                return;
            }
            if(password.length() != 8) {
                Helper.showSnackBar(view, DwellerApplication.getInstance().getAppMessages().getString("PASSWORD_LENGTH", ""));
                return;
            }
            // The pattern must match the whole string, so only ASCII letters and digits pass:
            // "abcd1234" passes while "abcd_123" fails.
            if(!password.matches("[A-Za-z0-9]+")) {
                Helper.showSnackBar(view, DwellerApplication.getInstance().getAppMessages().getString("ALPHANUMERIC_PASSWORD", ""));
                return;
            }

            // The Owner is built only after every check above has passed.
            Owner owner = new Owner(firstName, lastName, email, password);

            final ProgressDialog progressDialog = Helper.getProgressDialog(this, DwellerApplication.getInstance().getAppMessages().getString("MOMENT_PLEASE", ""));
            progressDialog.show();
            ApiCall.signup(owner, new CallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean dataFetched) {
                    // Navigation follows directly from success; the callback's Boolean is not
                    // examined.
                    progressDialog.dismiss();
                    Intent intent = new Intent(SignupActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure(Exception e) {
                    // Shows the exception message in an OK dialog and keeps the form filled so the
                    // user can correct it.
                    progressDialog.dismiss();
                    Helper.showOKAlertDialog(SignupActivity.this, new OKAlertDialogCallback() {
                        @Override
                        public void onOKClicked() {

                        }
                    }, "", e.getMessage());
                }
            });
        } else {
            Helper.showOKAlertDialog(this, new OKAlertDialogCallback() {
                @Override
                public void onOKClicked() {

                }
            }, "", DwellerApplication.getInstance().getAppMessages().getString("NO_INTERNET_CONNECTION", ""));
        }
    }
}
