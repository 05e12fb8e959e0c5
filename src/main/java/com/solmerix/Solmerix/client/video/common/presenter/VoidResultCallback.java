/*
 * Callback<Void> that ignores its result, for calls where only the side effect matters.
 */
package com.solmerix.Solmerix.client.video.common.presenter;

import com.solmerix.Solmerix.util.application.Callback;

public final class VoidResultCallback implements Callback<Void> {

    @Override
    public final void onResult(final Object result) {
        /* no-op */
    }
}
