/*
 * When a sign-in call fails, accept first clears the activity's in-progress flag. It then hides
 * the progress view and re-enables the sign-in buttons. Last, it shows a dialog with the text
 * SessionErrorMessage.of picks for the throwable, so the form is usable again before the message
 * appears.
 */
package session;

import android.view.View;

import com.solmerix.Solmerix.client.session.view.SignInActivity;
import com.solmerix.Solmerix.util.Utils;

import io.reactivex.functions.Consumer;

/**
 * A failed sign-in gives the form back and shows why it failed.
 */
public final class SignInErrorConsumer implements Consumer<Throwable> {

    public final SignInActivity activity;
    public final int type;

    public SignInErrorConsumer(SignInActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void accept(Throwable throwable) {
        activity.signInInProgress = false;
        activity.signInProgress.setVisibility(View.GONE);
        activity.enableSignInButtons();
        Utils.showDialog(activity, SessionErrorMessage.of(throwable));
    }
}
