/*
 * Single callback that passes any interaction as an untyped object.
 */
package com.evdelin.app.views.interfaces;

public interface InteractionListener {
	void onInteraction(Object object);
}
