/*
 * Reads the "appmessages" assets properties so message text can be fetched by key with getString.
 */
package com.evdelin.app.utils;

import android.content.Context;

import com.github.fernandodev.androidproperties.lib.AssetsProperties;

public class AppMessages extends AssetsProperties {

    public AppMessages(Context context) {
        super(context, "appmessages");
    }

}
