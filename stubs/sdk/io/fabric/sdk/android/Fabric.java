/*
 * Stand-in for Fabric, the crash-reporting host, which no registry serves:
 * it takes the kits and starts nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
