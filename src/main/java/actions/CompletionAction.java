package actions;

import android.app.Activity;

import com.solmerix.Solmerix.client.session.view.SignInActivity;
import com.solmerix.Solmerix.client.session.view.SignUpActivity;

import io.reactivex.functions.Action;

/**
 * Completion of the email session calls, chosen by type: 10 is a finished sign-in, 11 a finished
 * sign-up. Either way the screen reports success to whoever opened it and closes.
 */
public final class CompletionAction implements Action {

    public final Object target;
    public final int type;

    public CompletionAction(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 10: {
                SignInActivity activity = (SignInActivity) target;
                activity.signInInProgress = false;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }
            default: {
                SignUpActivity activity = (SignUpActivity) target;
                activity.overlay.hide();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }
}
