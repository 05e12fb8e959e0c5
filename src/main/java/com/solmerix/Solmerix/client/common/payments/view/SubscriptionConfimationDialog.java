/*
 * A cancelable confirmation dialog for a new membership. The constructor builds it with the OK
 * layout, a title, a message and one "Got it!" button whose listener receives this dialog. show
 * delegates to the builder.
 */
package com.solmerix.Solmerix.client.common.payments.view;

import android.content.Context;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.util.CustomDialog;

public class SubscriptionConfimationDialog extends CustomDialog {

    Builder builder;

    public SubscriptionConfimationDialog(Context owner) {
        builder = new Builder(owner, R.layout.confirm_dialog_ok);
        builder.setCancelable(true);
        builder.setTitle("Enjoy Your Membership!");
        builder.setMessage("You’re now a Premium Member with unlimited access to classes.");
        builder.setWhiteButton("Got it!", new GotItClickListener(this));
    }

    public void show() {
        builder.show();
    }

}
