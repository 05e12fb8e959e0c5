/*
 * Adapts a Kotlin no-argument function to a dialog cancel listener, so cancelling the dialog runs
 * the given function and ignores the dialog argument.
 */
package com.solmerix.Solmerix.client.purchase;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class SuccessCancelListener implements DialogInterface.OnCancelListener {

    public final Function0 successClosure;

    public SuccessCancelListener(Function0 successClosure) {
        this.successClosure = successClosure;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        successClosure.invoke();
    }
}
