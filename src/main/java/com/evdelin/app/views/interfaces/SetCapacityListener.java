/*
 * Callback that reports a chosen occupant count as an int.
 */
package com.evdelin.app.views.interfaces;

public interface SetCapacityListener {
	void onCapacitySet(int occupantCount);
}
