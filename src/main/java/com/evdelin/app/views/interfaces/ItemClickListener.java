/*
 * Click callback that receives the clicked item as an object.
 */
package com.evdelin.app.views.interfaces;

public interface ItemClickListener {
    void onItemClick(Object o);
}
