/*
 * Lets a user set a new password with a reset code. The username arrives in the starting Intent,
 * the three fields are checked when the reset button is clicked, and only valid input is sent
 * through ApiCall with a progress dialog showing. Every outcome ends in a snackbar or an OK
 * dialog, and only a successful reset, once its dialog is acknowledged, opens the sign-in screen
 * and closes this one.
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
import com.evdelin.app.utils.Helper;
import com.evdelin.app.utils.NetworkUtil;
import com.evdelin.app.utils.OKAlertDialogCallback;
import com.evdelin.app.views.interfaces.CallBack;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends AppCompatActivity {

    @BindView(R.id.new_password)
    EditText newPasswordEditText;

    @BindView(R.id.retype_password)
    EditText retypePasswordEditText;

    @BindView(R.id.reset_code)
    EditText resetCodeEditText;

    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Must follow setContentView, since binding searches the window's view tree for the
        // reset_code, new_password and retype_password ids that the click handler reads.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Null if the starting Intent carried no "username" extra; the value is passed unchanged
        // as the first argument of ApiCall.resetPassword.
        username = intent.getStringExtra("username");
    }

    /**
     * Because the checks are nested, only the first failing one is reported: any empty field, then
     * a mismatch between the two passwords, then a length under 8. For example, matching passwords
     * "abc123" fail only the length check (6 < 8), while "abc12345" and "abc12346" stop at the
     * mismatch. The clicked view anchors the snackbars.
     */
    @OnClick(R.id.reset_password)
    public void resetPassword(View view) {
        String resetCode = resetCodeEditText.getText().toString();
        String password = newPasswordEditText.getText().toString();
        String confirmPassword = retypePasswordEditText.getText().toString();
        boolean isValidData = true;
        if(resetCode.isEmpty() || password.isEmpty() || confirmPassword.isEmpty()) {
            isValidData = false;
            Helper.showSnackBar(view, DwellerApplication.getInstance().getAppMessages().getString("FIELDS_ARE_MANDATORY", ""));
        } else {
            // The reset code is checked by the server, which mailed it.
            if (!password.equals(confirmPassword)) {
                isValidData = false;
                Helper.showSnackBar(view, DwellerApplication.getInstance().getAppMessages().getString("PASSWORD_NOT_MATCH", ""));
            } else {
                if (password.length() < 8) {
                    isValidData = false;
                    Helper.showSnackBar(view, DwellerApplication.getInstance().getAppMessages().getString("PASSWORD_LENGTH", ""));
                }
            }
        }
        if(isValidData) {
            resetPassword(resetCode, password);
        }
    }

    /**
     * Nothing is sent while NetworkUtil reports no connection; an OK dialog is shown instead. The
     * password and code travel in a map under the keys "password" and "resetcode", with the
     * username as a separate argument.
     */
    private void resetPassword(String resetCode, String password) {
        if (NetworkUtil.isConnected(this)) {
            Map<String, String> body = new HashMap<>();
            body.put("password", password);
            body.put("resetcode", resetCode);
            final ProgressDialog progressDialog = Helper.getProgressDialog(this, DwellerApplication.getInstance().getAppMessages().getString("MOMENT_PLEASE", ""));
            progressDialog.show();
            ApiCall.resetPassword(username, body, new CallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean dataFetched) {
                    progressDialog.dismiss();
                    Helper.showOKAlertDialog(ResetPasswordActivity.this, new OKAlertDialogCallback() {
                        @Override
                        public void onOKClicked() {
                            Intent intent = new Intent(ResetPasswordActivity.this, SigninActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, "", DwellerApplication.getInstance().getAppMessages().getString("PASSWORD_CHANGED", ""));
                }

                @Override
                public void onFailure(Exception e) {
                    progressDialog.dismiss();
                    Helper.showOKAlertDialog(ResetPasswordActivity.this, new OKAlertDialogCallback() {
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
