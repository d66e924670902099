/*
 * Binds the views of the add-tenant screen into the activity's fields, wires five of them to click
 * handlers on the activity, and undoes all of it on unbind. The two-argument constructor does the
 * work. It looks up each required view by id under the given root, casts it and stores it on the
 * target. Views that also take a click are kept in fields of this class so unbind can later detach
 * their listeners. The binding must be built after the activity's layout is set, and a second
 * unbind throws.
 */
package com.evdelin.app.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdelin.app.R;

public class AddTenantActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks this binding as
   * cleared.
   */
  private AddTenantActivity target;

  /**
   * Views that carry a click listener are also kept here, apart from the typed fields on the
   * target, so unbind can still remove their listeners after it nulls the target's fields.
   */
  private View tenantImageClickView;

  private View depositDateView;

  private View moveInDateView;

  private View idProofView;

  private View viewDocView;

  /**
   * Searches the whole activity hierarchy from the window's decor view, so setContentView must
   * already have run or the required lookups fail.
   */
  @UiThread
  public AddTenantActivity_ViewBinding(AddTenantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTenantActivity_ViewBinding(final AddTenantActivity target, View source) {
    this.target = target;

    // Reused for each view that has both a field and a click handler: it is found once untyped,
    // cast for the field, then kept for unbinding.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description string is used only in the error that ButterKnife raises when the id is
    // missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tenant_image, "field 'tenantImageView' and method 'handleUploadImage'");
    target.tenantImageView = Utils.castView(view, R.id.tenant_image, "field 'tenantImageView'", ImageView.class);
    tenantImageClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start the image upload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleUploadImage();
      }
    });
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.tenant_firstname, "field 'firstNameEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.tenant_lastname, "field 'lastNameEditText'", EditText.class);
    target.addressLine1EditText = Utils.findRequiredViewAsType(source, R.id.addressLine1, "field 'addressLine1EditText'", EditText.class);
    target.addressLine2EditText = Utils.findRequiredViewAsType(source, R.id.addressLine2, "field 'addressLine2EditText'", EditText.class);
    target.cityEditText = Utils.findRequiredViewAsType(source, R.id.city, "field 'cityEditText'", EditText.class);
    target.stateEditText = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateEditText'", EditText.class);
    target.countryEditText = Utils.findRequiredViewAsType(source, R.id.country, "field 'countryEditText'", EditText.class);
    target.pincodeEditText = Utils.findRequiredViewAsType(source, R.id.pincode, "field 'pincodeEditText'", EditText.class);
    target.mobileEditText = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobileEditText'", EditText.class);
    target.homePhoneEditText = Utils.findRequiredViewAsType(source, R.id.home_phone, "field 'homePhoneEditText'", EditText.class);
    target.workPhoneEditText = Utils.findRequiredViewAsType(source, R.id.work_phone, "field 'workPhoneEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailEditText'", EditText.class);
    target.rentEditText = Utils.findRequiredViewAsType(source, R.id.rent, "field 'rentEditText'", EditText.class);
    target.depositEditText = Utils.findRequiredViewAsType(source, R.id.deposit, "field 'depositEditText'", EditText.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comment, "field 'commentEditText'", EditText.class);
    // The deposit date field is an EditText that also opens a calendar through the activity when
    // clicked.
    view = Utils.findRequiredView(source, R.id.deposit_date, "field 'depositDateEditText' and method 'showDepositCalender'");
    target.depositDateEditText = Utils.castView(view, R.id.deposit_date, "field 'depositDateEditText'", EditText.class);
    depositDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDepositCalender();
      }
    });
    view = Utils.findRequiredView(source, R.id.move_in_date, "field 'moveInDateEditText' and method 'showMoveInCalender'");
    target.moveInDateEditText = Utils.castView(view, R.id.move_in_date, "field 'moveInDateEditText'", EditText.class);
    moveInDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoveInCalender();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_proof, "field 'idProofEditText' and method 'attachIdProof'");
    target.idProofEditText = Utils.castView(view, R.id.id_proof, "field 'idProofEditText'", EditText.class);
    idProofView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attachIdProof();
      }
    });
    target.propertySpinner = Utils.findRequiredViewAsType(source, R.id.property_spinner, "field 'propertySpinner'", Spinner.class);
    target.rentDueDateSpinner = Utils.findRequiredViewAsType(source, R.id.rent_due_date, "field 'rentDueDateSpinner'", Spinner.class);
    // This TextView works as a link: a click calls showImage on the activity.
    view = Utils.findRequiredView(source, R.id.view_doc, "field 'viewDocTextView' and method 'showImage'");
    target.viewDocTextView = Utils.castView(view, R.id.view_doc, "field 'viewDocTextView'", TextView.class);
    viewDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImage();
      }
    });
    target.rentCurrencyView = Utils.findRequiredViewAsType(source, R.id.rent_currency_view, "field 'rentCurrencyView'", TextView.class);
    target.depositCurrencyView = Utils.findRequiredViewAsType(source, R.id.deposit_currency_view, "field 'depositCurrencyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTenantActivity target = this.target;
    // Target is read into a local first, so the check and the clearing below use the same
    // reference; a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity holds no view references once unbound; any later
    // use of these fields in the activity sees null.
    target.toolbar = null;
    target.tenantImageView = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.addressLine1EditText = null;
    target.addressLine2EditText = null;
    target.cityEditText = null;
    target.stateEditText = null;
    target.countryEditText = null;
    target.pincodeEditText = null;
    target.mobileEditText = null;
    target.homePhoneEditText = null;
    target.workPhoneEditText = null;
    target.emailEditText = null;
    target.rentEditText = null;
    target.depositEditText = null;
    target.commentEditText = null;
    target.depositDateEditText = null;
    target.moveInDateEditText = null;
    target.idProofEditText = null;
    target.propertySpinner = null;
    target.rentDueDateSpinner = null;
    target.viewDocTextView = null;
    target.rentCurrencyView = null;
    target.depositCurrencyView = null;

    // Listeners are detached before the stored views are dropped, so the views no longer hold the
    // anonymous listeners that reference the activity.
    tenantImageClickView.setOnClickListener(null);
    tenantImageClickView = null;
    depositDateView.setOnClickListener(null);
    depositDateView = null;
    moveInDateView.setOnClickListener(null);
    moveInDateView = null;
    idProofView.setOnClickListener(null);
    idProofView = null;
    viewDocView.setOnClickListener(null);
    viewDocView = null;
  }
}
