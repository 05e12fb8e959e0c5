/*
 * Shows a cancelable dialog that offers sign up as the primary button and sign in as the secondary
 * one. Each button starts its activity for a result and then dismisses the dialog. Both buttons
 * use request code 11116, so the calling activity receives one code whichever button was pressed.
 */
package com.solmerix.Solmerix.client.session.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.util.CustomDialog;

public class SignInSignUpDialog {

  private CustomDialog.Builder dialogBuilder;
  private final SignInSignUpLaunchedVia launchedVia;
  private final int launchSourceId;

  /**
   * Sign up is the primary button and sign in the secondary button. Both listeners pass this dialog's
   * launch source and via on to the screen they open.
   */
  public SignInSignUpDialog(Activity activity, int launchSourceId,
      SignInSignUpLaunchedVia launchedVia) {
    dialogBuilder = new CustomDialog.Builder(activity);
    // With this set, the back key can cancel the dialog, which runs any listener given through
    // setOnCancelListener.
    dialogBuilder.getDialog().setCancelable(true);
    dialogBuilder.setTitle(R.string.signup_dialog_title);
    dialogBuilder.setBodyText(R.string.signup_dialog_description);
    dialogBuilder.setPrimaryButton(R.string.sign_up, new SignUpClickListener(activity));
    dialogBuilder.setSecondaryButton(R.string.sign_in, new SignInClickListener(activity));
    // These fields are assigned after the listeners are built, which works because the listeners
    // read them through the outer instance only when clicked.
    this.launchedVia = launchedVia;
    this.launchSourceId = launchSourceId;
  }

  /**
   * Returns the builder rather than this dialog, so further chained calls configure the builder
   * directly.
   */
  public CustomDialog.Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
    return dialogBuilder.setOnCancelListener(cancelListener);
  }

  public boolean isShowing() {
    return dialogBuilder.getDialog().isShowing();
  }

  public void show() {
    dialogBuilder.show();
  }

  final class SignUpClickListener implements View.OnClickListener {
    private Activity activity;

    public SignUpClickListener(Activity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
      Intent signUpIntent =
          SignUpActivity.getLaunchIntent(activity, launchSourceId, SignInSignUpDialog.this.launchedVia);

      // The activity is started before dismissing, while the dialog's activity reference is still
      // in use.
      activity.startActivityForResult(signUpIntent, 11116);
      dialogBuilder.dismiss();
    }
  }

  final class SignInClickListener implements View.OnClickListener {
    private Activity activity;

    public SignInClickListener(Activity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
      Intent signInIntent =
          SignInActivity.getLaunchIntent(activity, launchSourceId, SignInSignUpDialog.this.launchedVia);

      activity.startActivityForResult(signInIntent, 11116);
      dialogBuilder.dismiss();
    }
  }
}
