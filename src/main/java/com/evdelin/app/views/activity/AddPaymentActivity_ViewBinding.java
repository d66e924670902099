/*
 * Binds AddPaymentActivity's six views by id and connects the three date fields to their calendar
 * handlers through debouncing click listeners. unbind clears every field and listener and can run
 * only once.
 */
package com.evdelin.app.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdelin.app.R;

public class AddPaymentActivity_ViewBinding implements Unbinder {
  private AddPaymentActivity target;

  private View paymentDateView;
  private View fromDateView;
  private View toDateView;

  @UiThread
  public AddPaymentActivity_ViewBinding(AddPaymentActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView;
    // AddPaymentActivity calls ButterKnife.bind(this) right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPaymentActivity_ViewBinding(final AddPaymentActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field and method when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.payment_date, "field 'paymentDateEditText' and method 'showPaymentDateCalender'");
    target.paymentDateEditText = Utils.castView(view, R.id.payment_date, "field 'paymentDateEditText'", EditText.class);
    // The clickable views are kept so unbind can remove their listeners later.
    paymentDateView = view;
    // The debouncing listener ignores taps that arrive in quick succession, so one quick double
    // tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPaymentDateCalender();
      }
    });
    view = Utils.findRequiredView(source, R.id.from, "field 'fromDateEditText' and method 'showFromDateCalender'");
    target.fromDateEditText = Utils.castView(view, R.id.from, "field 'fromDateEditText'", EditText.class);
    fromDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFromDateCalender();
      }
    });
    view = Utils.findRequiredView(source, R.id.to, "field 'toDateEditText' and method 'showToDateCalender'");
    target.toDateEditText = Utils.castView(view, R.id.to, "field 'toDateEditText'", EditText.class);
    toDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showToDateCalender();
      }
    });
    // These three fields are only bound, with no click handlers.
    target.paymentAmountEditText = Utils.findRequiredViewAsType(source, R.id.payment_amount, "field 'paymentAmountEditText'", EditText.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comment, "field 'commentEditText'", EditText.class);
    target.currencySymbolView = Utils.findRequiredViewAsType(source, R.id.currency_symbol, "field 'currencySymbolView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPaymentActivity target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentDateEditText = null;
    target.fromDateEditText = null;
    target.toDateEditText = null;
    target.paymentAmountEditText = null;
    target.commentEditText = null;
    target.currencySymbolView = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    paymentDateView.setOnClickListener(null);
    paymentDateView = null;
    fromDateView.setOnClickListener(null);
    fromDateView = null;
    toDateView.setOnClickListener(null);
    toDateView = null;
  }
}
