/*
 * Adapts a Kotlin no-argument function to a dialog dismiss listener, so every dismissal of the
 * dialog runs the given function and ignores the dialog argument.
 */
package com.solmerix.Solmerix.client.purchase;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class SuccessDismissListener implements DialogInterface.OnDismissListener {

    public final Function0 successClosure;

    public SuccessDismissListener(Function0 successClosure) {
        this.successClosure = successClosure;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        successClosure.invoke();
    }
}
