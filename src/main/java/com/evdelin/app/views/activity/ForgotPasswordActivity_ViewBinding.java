/*
 * Binds the username field and send button into the activity and routes the button's clicks to
 * sendResetCode, passing the clicked view. The clicked view is kept in a field so unbind can
 * detach its listener after the target's fields are cleared. Unbinding twice throws.
 */
package com.evdelin.app.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdelin.app.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View sendCodeButtonView;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code_button, "field 'sendCodeButton' and method 'sendResetCode'");
    target.sendCodeButton = Utils.castView(view, R.id.send_code_button, "field 'sendCodeButton'", Button.class);
    sendCodeButtonView = view;
    // The debouncing listener ignores taps that arrive in quick succession, so a double tap does
    // not send two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendResetCode(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameEditText = null;
    target.sendCodeButton = null;

    sendCodeButtonView.setOnClickListener(null);
    sendCodeButtonView = null;
  }
}
