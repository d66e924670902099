/*
 * Asks the server to mail a password-reset code for the entered username and, on success, passes
 * that username to the reset screen. sendResetCode checks the network first and shows a progress
 * dialog during the call. It dismisses the dialog on either outcome before showing a message.
 * Message texts come from the application's message store, with an empty default.
 */
package com.evdelin.app.views.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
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

public class ForgotPasswordActivity extends AppCompatActivity {

  @BindView(R.id.username)
  EditText usernameEditText;

  @BindView(R.id.send_code_button)
  Button sendCodeButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forgot_password);

    // The toolbar is looked up directly, but the annotated fields are filled only by the bind call
    // below, so they must not be used before it.
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    ButterKnife.bind(this);
  }

  @OnClick(R.id.send_code_button)
  public void sendResetCode(View view) {
    // Read once and captured as final, so the reset screen receives the same text that was sent
    // even if the field is edited while the request runs.
    final String email = usernameEditText.getText().toString();
    if (NetworkUtil.isConnected(this)) {
      final ProgressDialog progressDialog = Helper.getProgressDialog(ForgotPasswordActivity.this,
          DwellerApplication
          .getInstance()
          .getAppMessages()
          .getString("MOMENT_PLEASE", ""));
      progressDialog.show();
      // The server picks the reset code and mails it; only the mailbox's owner learns it.
      ApiCall.sendMail(email, new CallBack<Boolean>() {
        @Override
        public void onSuccess(Boolean result) {
          progressDialog.dismiss();
          // The reset screen opens only after the user presses OK; finish then removes this screen
          // from the back stack.
          Helper.showOKAlertDialog(ForgotPasswordActivity.this,
              new OKAlertDialogCallback() {
                @Override
                public void onOKClicked() {
                  Intent resetPasswordIntent = new Intent(ForgotPasswordActivity.this,
                      ResetPasswordActivity.class);
                  resetPasswordIntent.putExtra("username", email);
                  startActivity(resetPasswordIntent);
                  finish();
                }
              }, "",
              DwellerApplication
              .getInstance()
              .getAppMessages()
              .getString("RESET_CODE_MESSAGE", ""));
        }

        @Override
        public void onFailure(Exception e) {
          progressDialog.dismiss();
          // The exception's own message is shown to the user as the dialog text.
          Helper.showOKAlertDialog(ForgotPasswordActivity.this,
              new OKAlertDialogCallback() {
                @Override
                public void onOKClicked() {
                  // do nothing
                }
              }, "", e.getMessage());
        }
      });
    } else {
      // Without a connection no request is sent and no progress dialog appears.
      Helper.showOKAlertDialog(ForgotPasswordActivity.this,
          new OKAlertDialogCallback() {
            @Override
            public void onOKClicked() {
              // do nothing
            }
          }, "",
          DwellerApplication
          .getInstance()
          .getAppMessages()
          .getString("NO_INTERNET_CONNECTION", ""));

    }
  }
}
