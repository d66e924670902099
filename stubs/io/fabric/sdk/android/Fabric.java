/*
 * Stand-in for Fabric, the crash reporting service's SDK, which is not available here: starting it
 * with its kits sends nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        // Kits are ignored and nothing is started, unlike Fabric.
        return new Fabric();
    }
}
