/*
 * Wires a ResetPasswordActivity to its views: the three EditText fields are looked up by id under
 * a source view and stored on the activity, and the reset_password view gets a Butter Knife
 * DebouncingOnClickListener that forwards the clicked view to resetPassword(View). unbind reverses
 * both by nulling the fields and detaching the listener.
 */
package com.evdelin.app.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdelin.app.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was attached to.
   */
  private View resetPasswordView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.resetCodeEditText = Utils.findRequiredViewAsType(source, R.id.reset_code, "field 'resetCodeEditText'", EditText.class);
    target.newPasswordEditText = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPasswordEditText'", EditText.class);
    target.retypePasswordEditText = Utils.findRequiredViewAsType(source, R.id.retype_password, "field 'retypePasswordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reset_password, "method 'resetPassword'");
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the activity anchor its snackbars to the clicked button.
        target.resetPassword(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // Clearing target first makes a repeated call throw here instead of reaching resetPasswordView
    // after it was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resetCodeEditText = null;
    target.newPasswordEditText = null;
    target.retypePasswordEditText = null;

    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
  }
}
