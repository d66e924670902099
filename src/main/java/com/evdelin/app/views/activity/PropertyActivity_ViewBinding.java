/*
 * Connects a PropertyActivity to its layout by finding the toolbar and the property RecyclerView
 * under a source view and storing them in the activity's fields, and clears those fields again in
 * unbind. The one-argument constructor searches the activity's window decor view, so the layout
 * must already be set.
 */
package com.evdelin.app.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdelin.app.R;

public class PropertyActivity_ViewBinding implements Unbinder {
  private PropertyActivity target;

  @UiThread
  public PropertyActivity_ViewBinding(PropertyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertyActivity_ViewBinding(PropertyActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.propertyList = Utils.findRequiredViewAsType(source, R.id.property_list, "field 'propertyList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyActivity target = this.target;
    // Because target is cleared first, a second unbind finds it null and throws, so each binding
    // can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.propertyList = null;
  }
}
