/*
 * Stand-in for Fabric, the crash reporting service's SDK, which is not available here: it only
 * keeps the kits the app starts it with and sends nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric instance;

    private final List<Object> kits;

    private Fabric(List<Object> kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Object... kits) {
        instance = new Fabric(Arrays.asList(kits));
        return instance;
    }
}
