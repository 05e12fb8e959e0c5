package com.solmerix.Solmerix.client.common.component.signed_out_view;

import android.view.View;

/**
 * The signed-out view's "sign up" button: runs the callback its owner set, if any.
 */
final class SignUpClickListener implements View.OnClickListener {

    private final SignedOutView signedOutView;

    SignUpClickListener(SignedOutView signedOutView) {
        this.signedOutView = signedOutView;
    }

    @Override
    public void onClick(View view) {
        if (signedOutView.signUpCallback != null) {
            signedOutView.signUpCallback.onResult(null);
        }
    }
}
