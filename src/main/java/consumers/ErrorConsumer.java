package consumers;

import com.solmerix.Solmerix.client.session.view.SignUpActivity;
import com.solmerix.Solmerix.util.Utils;

import io.reactivex.functions.Consumer;

import session.SessionErrorMessage;

/**
 * A failed sign-up takes the overlay down, gives the button back and shows why it failed.
 */
public final class ErrorConsumer implements Consumer<Throwable> {

    public final SignUpActivity activity;
    public final int type;

    public ErrorConsumer(SignUpActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void accept(Throwable throwable) {
        activity.overlay.hide();
        activity.resetSignUpButton();
        Utils.showDialog(activity, SessionErrorMessage.of(throwable));
    }
}
