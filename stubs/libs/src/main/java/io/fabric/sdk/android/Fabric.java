// Stand-in for Fabric (io.fabric.sdk.android), which no registry serves. Nothing starts Fabric in
// this build, so isInitialized() is false unless something calls with(..); it reaches no network.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static volatile boolean initialized;

    private Fabric() {
    }

    /** Marks Fabric as started; the kits passed are accepted and not run. */
    public static void with(Context context, Object... kits) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
