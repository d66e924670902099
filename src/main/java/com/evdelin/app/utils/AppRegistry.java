/*
 * Reads the "appregistry" assets properties so its values can be looked up by key through the
 * inherited accessors.
 */
package com.evdelin.app.utils;

import android.content.Context;

import com.github.fernandodev.androidproperties.lib.AssetsProperties;

public class AppRegistry extends AssetsProperties {

    public AppRegistry(Context context) {
        super(context, "appregistry");
    }

}
