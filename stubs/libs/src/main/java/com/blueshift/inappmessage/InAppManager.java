// Stand-in for the Blueshift SDK's InAppManager (com.blueshift.inappmessage), which no registry
// serves. The app's merged dispatcher (androidx/activity/compose/a_2.kt) hands it the outcome of an
// in-app fetch through the one static call below; there is no fetch here (no network), so the
// outcome only reaches the callback.
package com.blueshift.inappmessage;

public final class InAppManager {
    private InAppManager() {
    }

    /** Reports a fetch outcome to the callback: true is success, anything else a failure. */
    public static void a(InAppApiCallback callback, Boolean success) {
        if (callback == null) {
            return;
        }
        if (Boolean.TRUE.equals(success)) {
            callback.onSuccess();
        } else {
            callback.onFailure(0, "in-app messages are not fetched by this stand-in");
        }
    }
}
