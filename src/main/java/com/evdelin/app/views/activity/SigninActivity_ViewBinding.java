/*
 * Binds a SigninActivity to its layout: the toolbar, description, email and password views are
 * found by id under a source view and assigned to the activity, and three clickable views are
 * wired to signin, signup and forgot through Butter Knife DebouncingOnClickListeners. Each clicked
 * view is kept in its own field so that unbind, after nulling the activity's fields, can detach
 * exactly those listeners.
 */
package com.evdelin.app.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdelin.app.R;

public class SigninActivity_ViewBinding implements Unbinder {
  private SigninActivity target;

  private View signinButtonView;

  private View newToRoomerButtonView;

  private View forgotView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  @UiThread
  public SigninActivity_ViewBinding(SigninActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SigninActivity_ViewBinding(final SigninActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view; the no-argument target methods ignore the
    // clicked view p0.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'userNameEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.signin_button, "method 'signin'");
    signinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signin();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_to_roomer_button, "method 'signup'");
    newToRoomerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signup();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot, "method 'forgot'");
    forgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgot();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of reaching the listener
    // fields nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.descriptionView = null;
    target.userNameEditText = null;
    target.passwordEditText = null;

    signinButtonView.setOnClickListener(null);
    signinButtonView = null;
    newToRoomerButtonView.setOnClickListener(null);
    newToRoomerButtonView = null;
    forgotView.setOnClickListener(null);
    forgotView = null;
  }
}
