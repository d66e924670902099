/*
 * Connects PropertyFragment's toolbar and propertyList fields to views found in the inflated
 * layout. Each lookup fails when its id is missing or of the wrong type, and unbind nulls both
 * fields.
 */
package com.evdelin.app.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdelin.app.R;

public class PropertyFragment_ViewBinding implements Unbinder {
  private PropertyFragment target;

  @UiThread
  public PropertyFragment_ViewBinding(final PropertyFragment target, View source) {
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.propertyList = Utils.findRequiredViewAsType(source, R.id.property_list, "field 'propertyList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyFragment target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.propertyList = null;
  }
}
