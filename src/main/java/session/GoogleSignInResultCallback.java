/*
 * Passes GoogleAuthHelper's result on to the app's session. On success the account's id token, the
 * after-sign-in action from the launching intent and the AppsFlyer id go to the Google sign-up
 * call, whose result the activity's sign-in observer handles on the ui scheduler; on error a
 * dialog shows the failure.
 */
package session;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.session.view.SignInActivity;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.util.Utils;
import com.solmerix.Solmerix.util.analytics.AppsFlyerTracker;
import com.solmerix.Solmerix.util.socialauth.GoogleAuthHelper;

/**
 * The Google account picked on the sign-in screen signs in to the app; a failed Google sign-in
 * shows why.
 */
public final class GoogleSignInResultCallback implements GoogleAuthHelper.SignInCallback {

    public final SignInActivity activity;

    public GoogleSignInResultCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GoogleSignInAccount account) {
        // Disabled before the request starts so the buttons can't begin another sign-in while it
        // runs.
        activity.disableSignInButtons();
        // The after-sign-in action is 0 when the launching intent carries no such extra.
        SolmerixSdk.Session.signUpWithGoogle(account.getIdToken(),
                        activity.getIntent().getIntExtra(SignInActivity.AFTER_ACTION_KEY, 0),
                        AppsFlyerTracker.INSTANCE.getAppsFlyerUid())
                .subscribeOn(activity.schedulerProvider.io())
                .observeOn(activity.schedulerProvider.ui())
                .subscribe(activity.createSignInObserver());
    }

    @Override
    public void onError() {
        Utils.showDialog(activity, activity.getString(R.string.error_signing_up_google));
    }
}
