package com.solmerix.Solmerix.client.common.component.signed_out_view;

import android.view.View;

/**
 * The signed-out view's "sign in" button: runs the callback its owner set, if any.
 */
final class SignInClickListener implements View.OnClickListener {

    private final SignedOutView signedOutView;

    SignInClickListener(SignedOutView signedOutView) {
        this.signedOutView = signedOutView;
    }

    @Override
    public void onClick(View view) {
        if (signedOutView.signInCallback != null) {
            signedOutView.signInCallback.onResult(null);
        }
    }
}
