/*
 * Shows the signed-out prompt with sign-up and sign-in buttons. The constructor inflates the
 * layout into this view, finds both buttons through a binder, and gives each a click listener
 * built with this view. The two callback fields have package access, so classes in this package,
 * such as those listeners, can reach them. Callbacks can therefore be set through the setters
 * after construction without registering the listeners again.
 */
package com.solmerix.Solmerix.client.common.component.signed_out_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.button.FlatButton;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.util.application.Callback;

public class SignedOutView extends FrameLayout {

    private SignedOutViewBinder binder;
    Callback<Void> signUpCallback;
    Callback<Void> signInCallback;

    public SignedOutView(Context context) {
        this(context, null);
    }

    public SignedOutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignedOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, inflate returns this FrameLayout, so the binder looks up the
        // button ids inside this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_signed_out, this, true);
        binder = new SignedOutViewBinder(view);
        // Listeners are registered only here, in the shared constructor that both shorter
        // constructors reach.
        binder.getSignUpButton().setOnClickListener(new SignUpClickListener(this));
        binder.getSignInButton().setOnClickListener(new SignInClickListener(this));
    }

    public void setSignUpCallback(Callback<Void> signUpCallback) {
        this.signUpCallback = signUpCallback;
    }

    public void setSignInCallback(Callback<Void> signInCallback){
        this.signInCallback = signInCallback;
    }

    final class SignedOutViewBinder extends ViewBinder {

        private FlatButton signUpButton;
        private FlatButton signInButton;

        public SignedOutViewBinder(View view) {
            super(view);
        }

        public final FlatButton getSignUpButton(){
            // The field is passed to getView on each call, and the result is stored back into the
            // same field.
            return signUpButton = getView(signUpButton, R.id.logged_out_layout_sign_up_button);
        }

        public final FlatButton getSignInButton(){
            return signInButton = getView(signInButton, R.id.logged_out_layout_sign_in_button);
        }

    }
}
