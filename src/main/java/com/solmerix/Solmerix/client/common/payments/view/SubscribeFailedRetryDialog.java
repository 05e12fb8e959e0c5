/*
 * A dialog that reports a failure to sync the membership and offers a Retry button. The
 * constructor configures a CustomDialog builder with the title, message and cancelable flag, hides
 * the blue button and wires the white button to an inner listener. That listener calls the
 * caller's retry listener, if one is set, and then always dismisses the dialog.
 */
package com.solmerix.Solmerix.client.common.payments.view;

import android.app.Activity;
import android.view.View;

import com.solmerix.Solmerix.util.CustomDialog;

public class SubscribeFailedRetryDialog extends CustomDialog {

    private Builder builder;
    private View.OnClickListener retryClickListener;

    public SubscribeFailedRetryDialog(Activity owner) {
        builder = new Builder(owner);
        builder.setCancelable(true);
        builder.setTitle("There was a problem syncing your membership");
        builder.setMessage("Would you like to retry? If you continue to experience this problem," +
                " please contact us at support@company.example and quote the error");

        builder.getBlueButton().setVisibility(View.GONE);
        // The inner listener reads retryClickListener only when clicked, so
        // setOnRetryClickListener may be called before or after construction, up to the click.
        builder.setWhiteButton("Retry", new RetryClickListener());
    }

    public void setOnRetryClickListener(View.OnClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    public boolean isShowing() {
        return builder.isShowing();
    }

    public void show() {
        builder.show();
    }

    final class RetryClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            if(retryClickListener != null) {
                retryClickListener.onClick(view);
            }
            // Runs even when no retry listener was set, so Retry always closes the dialog.
            builder.dismiss();
        }
    }

}
