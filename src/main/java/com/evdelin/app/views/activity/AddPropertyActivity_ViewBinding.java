/*
 * ButterKnife binding for AddPropertyActivity. It finds each annotated view by id in the given
 * root, stores it in the activity's field, and routes taps on the property image to
 * handleUploadImage. unbind reverses this by clearing every field and the click listener, and it
 * may run only once.
 */
package com.evdelin.app.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdelin.app.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class AddPropertyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private AddPropertyActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View propertyImageClickView;

  @UiThread
  public AddPropertyActivity_ViewBinding(AddPropertyActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPropertyActivity_ViewBinding(final AddPropertyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A missing id makes the required lookup fail; the quoted text names the field and the method
    // in that error.
    view = Utils.findRequiredView(source, R.id.property_image, "field 'propertyImageView' and method 'handleUploadImage'");
    target.propertyImageView = Utils.castView(view, R.id.property_image, "field 'propertyImageView'", ImageView.class);
    propertyImageClickView = view;
    // DebouncingOnClickListener drops repeated taps that arrive before the next frame, so one
    // quick double tap opens the menu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleUploadImage();
      }
    });
    target.uploadImageTextView = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'uploadImageTextView'", TextView.class);
    target.propertyNameEditText = Utils.findRequiredViewAsType(source, R.id.property_name, "field 'propertyNameEditText'", EditText.class);
    target.totalRoomEditText = Utils.findRequiredViewAsType(source, R.id.total_room, "field 'totalRoomEditText'", EditText.class);
    target.propertyCapacityEditText = Utils.findRequiredViewAsType(source, R.id.property_capacity, "field 'propertyCapacityEditText'", EditText.class);
    target.addressLine1EditText = Utils.findRequiredViewAsType(source, R.id.addressLine1, "field 'addressLine1EditText'", EditText.class);
    target.addressLine2EditText = Utils.findRequiredViewAsType(source, R.id.addressLine2, "field 'addressLine2EditText'", EditText.class);
    target.cityEditText = Utils.findRequiredViewAsType(source, R.id.city, "field 'cityEditText'", EditText.class);
    target.stateEditText = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateEditText'", EditText.class);
    target.pincodeEditText = Utils.findRequiredViewAsType(source, R.id.pincode, "field 'pincodeEditText'", EditText.class);
    target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'countrySpinner'", SearchableSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPropertyActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.propertyImageView = null;
    target.uploadImageTextView = null;
    target.propertyNameEditText = null;
    target.totalRoomEditText = null;
    target.propertyCapacityEditText = null;
    target.addressLine1EditText = null;
    target.addressLine2EditText = null;
    target.cityEditText = null;
    target.stateEditText = null;
    target.pincodeEditText = null;
    target.countrySpinner = null;

    // Detaching the listener stops the view from keeping a reference back to the activity.
    propertyImageClickView.setOnClickListener(null);
    propertyImageClickView = null;
  }
}
