/*
 * Binds the capacity screen's toolbar and row container into the activity's fields and clears them
 * on unbind; no clicks are wired here. The activity's layout must be set before the binding is
 * built, and a second unbind throws.
 */
package com.evdelin.app.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdelin.app.R;

public class CapacityDialogActivity_ViewBinding implements Unbinder {
  private CapacityDialogActivity target;

  @UiThread
  public CapacityDialogActivity_ViewBinding(CapacityDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CapacityDialogActivity_ViewBinding(CapacityDialogActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.capacityLayout = Utils.findRequiredViewAsType(source, R.id.capacity_layout, "field 'capacityLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CapacityDialogActivity target = this.target;
    // Setting target to null before the fields are cleared means any later unbind reaches this
    // check and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.capacityLayout = null;
  }
}
