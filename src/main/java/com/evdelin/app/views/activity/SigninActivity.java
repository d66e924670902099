/*
 * Signs an owner in with the entered email and password, then calls ApiCall.getProperty with that
 * owner's id before opening HomeActivity, so the two server calls run in sequence under one
 * progress dialog. The owner id for the second call is read from Realm after the first succeeds,
 * not from the callback. Two other buttons lead to sign-up or password recovery, and each route
 * away from this screen also finishes it.
 */
package com.evdelin.app.views.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdelin.app.DwellerApplication;
import com.evdelin.app.R;
import com.evdelin.app.api.ApiCall;
import com.evdelin.app.models.owner.OwnerResponse;
import com.evdelin.app.models.owner.OwnerSigninBody;
import com.evdelin.app.realm.RealmUtil;
import com.evdelin.app.utils.Helper;
import com.evdelin.app.utils.NetworkUtil;
import com.evdelin.app.utils.OKAlertDialogCallback;
import com.evdelin.app.views.interfaces.CallBack;

public class SigninActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.description)
    TextView descriptionView;

    @BindView(R.id.email)
    EditText userNameEditText;

    @BindView(R.id.password)
    EditText passwordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Must run before setSupportActionBar, since toolbar is one of the bound fields and stays
        // null until this call.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // The gap between the description text and its compound drawable comes from a dimension
        // resource, converted to whole pixels.
        descriptionView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.login_desc_padding_right));
    }

    /**
     * When offline it only shows an OK dialog and sends nothing.
     */
    @OnClick(R.id.signin_button)
    public void signin() {
        if (NetworkUtil.isConnected(this)) {
            String userName = userNameEditText.getText().toString();
            String password = passwordEditText.getText().toString();

            OwnerSigninBody body = new OwnerSigninBody(userName, password);
            final ProgressDialog progressDialog = Helper.getProgressDialog(this, DwellerApplication.getInstance().getAppMessages().getString("MOMENT_PLEASE", ""));
            progressDialog.show();
            ApiCall.signin(body, new CallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean dataFetched) {
                    // A successful sign-in alone does not open the home screen: with no owner
                    // record in Realm it reports INVALID_OWNER instead.
                    OwnerResponse ownerResponse = RealmUtil.OwnerRealm.getOwnerResponse();

                    if(ownerResponse != null) {
                        ApiCall.getProperty(ownerResponse.getOwner().getId(), new CallBack<Boolean>() {
                            @Override
                            public void onSuccess(Boolean dataFetched) {
                                // The dialog opened before sign-in is dismissed only here or on a
                                // failure, so it stays up across both requests.
                                progressDialog.dismiss();
                                Intent intent = new Intent(SigninActivity.this, HomeActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onFailure(Exception e) {
                                progressDialog.dismiss();
                                Helper.showErrorMessage(SigninActivity.this, e.getMessage());
                            }
                        });
                    } else {
                        progressDialog.dismiss();
                        Helper.showErrorMessage(SigninActivity.this, DwellerApplication.getInstance().getAppMessages().getString("INVALID_OWNER", ""));
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    progressDialog.dismiss();
                    // A null or empty exception message is replaced by the literal "timeout", so
                    // this branch always passes showErrorMessage non-empty text.
                    if(e.getMessage() != null && !e.getMessage().isEmpty()) {
                        Helper.showErrorMessage(SigninActivity.this, e.getMessage());
                    } else {
                        Helper.showErrorMessage(SigninActivity.this, "timeout");
                    }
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

    /**
     * finish() removes the sign-in screen from the back stack, so Back from sign-up does not
     * return here.
     */
    @OnClick(R.id.new_to_roomer_button)
    public void signup() {
        Intent intent = new Intent(this, SignupActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.forgot)
    public void forgot() {
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        startActivity(intent);
        finish();
    }
}
