package com.evdelin.app.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdelin.app.R;

public class SignupActivity_ViewBinding implements Unbinder {
  private SignupActivity target;

  private View existingAccountView;

  private View signupButtonView;

  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupActivity_ViewBinding(final SignupActivity target, View source) {
    this.target = target;

    View view;
    target.firstNameText = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstNameText'", EditText.class);
    target.lastNameText = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastNameText'", EditText.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailText'", EditText.class);
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.existing_account, "method 'signin'");
    existingAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_button, "method 'signup'");
    signupButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signup(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstNameText = null;
    target.lastNameText = null;
    target.emailText = null;
    target.passwordText = null;

    existingAccountView.setOnClickListener(null);
    existingAccountView = null;
    signupButtonView.setOnClickListener(null);
    signupButtonView = null;
  }
}
