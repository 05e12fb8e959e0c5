/*
 * Sign-in screen that takes an email and password, or hands off to Google and Facebook helpers.
 * onCreate binds the views and wires the text watchers, the keyboard action and the button
 * listeners, then sets the initial button state and logs a view event. An email sign-in runs as a
 * Completable on the IO scheduler, and its result is observed on the UI thread. Its observer is
 * tracked in the shared CompositeDisposable that onDestroy clears. Social sign-in results come
 * back through onActivityResult, and the helper objects built here each receive this activity.
 */
package com.solmerix.Solmerix.client.session.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity;
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.WebActivity;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.util.AnnotatedStringProcessorKt;
import com.solmerix.Solmerix.util.CustomOverlay;
import com.solmerix.Solmerix.util.ErrorUtil;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewSignInEvent;
import com.solmerix.Solmerix.util.navigation.EmailIntentBuilder;
import com.solmerix.Solmerix.util.socialauth.FacebookAuthHelper;
import com.solmerix.Solmerix.util.socialauth.GoogleAuthHelper;
import com.solmerix.Solmerix.util.socialauth.GoogleSignInWrapper;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.skillsharecore.utils.rx.Rx2;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver;

import actions.CompletionAction;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

import session.GoogleSignInResultCallback;
import session.RootLayoutListener;
import session.SignInErrorConsumer;
import session.SignInTextWatcher;

public class SignInActivity extends BaseActivity {

    public static final int LAYOUT = R.layout.activity_sign_in;
    /**
     * Shared by every sign-in subscription made on this screen, so onDestroy can drop them all in
     * one call.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Supplies the io scheduler for the network work and the ui scheduler for delivering the
     * result in onSignIn.
     */
    public final Rx2.AsyncSchedulerProvider schedulerProvider = new Rx2.AsyncSchedulerProvider();
    public EditText emailField;
    public EditText passwordField;
    public Button signInButton;
    public TextView supportTeamText;
    public Button googleSignInButton;
    public Button facebookSignInButton;
    public GoogleAuthHelper googleAuthHelper;
    public final FacebookAuthHelper facebookAuthHelper = new FacebookAuthHelper();
    public FirebaseAnalytics firebaseAnalytics;
    public final ErrorUtil errorUtil = new ErrorUtil();
    public final BuildConfiguration buildConfiguration = Solmerix.getBuildConfiguration();
    /**
     * Intent extra keys that getLaunchIntent writes and onCreate and onSignIn read back, so all
     * three must use the same strings.
     */
    public static String LAUNCHED_VIA_KEY = "LAUNCHED_VIA_KEY";
    public static String AFTER_ACTION_KEY = "AFTER_ACTION_KEY";
    public View signInProgress;
    public CustomOverlay overlay;
    public ScrollView scrollView;
    /**
     * Makes onBackPressed do nothing while true; onActivityResult sets it to false when the Google
     * result arrives.
     */
    public boolean signInInProgress;

    /**
     * Stores the enum's display label rather than its name, and onCreate maps it back through
     * getFromValue; afterAction is passed unchanged to the email sign-in call.
     */
    public static Intent getLaunchIntent(Context context, int afterAction, SignInSignUpLaunchedVia launchedVia) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra(LAUNCHED_VIA_KEY, launchedVia.value);
        intent.putExtra(AFTER_ACTION_KEY, afterAction);
        return intent;
    }

    /**
     * Uses the view's window token, so any attached view in this window closes the same soft
     * keyboard.
     */
    public static void hideKeyboard(View clickedView) {
        InputMethodManager imm = (InputMethodManager) clickedView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(clickedView.getWindowToken(), 0);
    }

    /**
     * Recomputes the sign-in button's enabled state from the current field text and hides the
     * progress view.
     */
    public final void updateFormState() {
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        boolean isFormFilled = !email.isEmpty() && !password.isEmpty();
        signInButton.setEnabled(isFormFilled);
        signInProgress.setVisibility(View.GONE);
    }

    /**
     * Turns off all three sign-in routes so a second request cannot start while one is running;
     * enableSignInButtons reverses it.
     */
    public final void disableSignInButtons(){
        signInButton.setEnabled(false);
        googleSignInButton.setEnabled(false);
        facebookSignInButton.setEnabled(false);
    }

    public final void enableSignInButtons(){
        signInButton.setEnabled(true);
        googleSignInButton.setEnabled(true);
        facebookSignInButton.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook helper first, whatever its request code; only the
        // Google request code is handled directly here.
        facebookAuthHelper.onSignInResult(requestCode, resultCode, data);
        // Result of the Google sign-in flow
        if (requestCode == GoogleAuthHelper.GOOGLE_SIGN_IN_REQUEST_CODE) {
            // Cleared before the hand-off so back navigation works again once the Google flow
            // returns, whether it succeeded or failed.
            signInInProgress = false;
            googleAuthHelper.onSignInResult(data, new GoogleSignInResultCallback(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the overlay shows or a Google sign-in is pending, so the user
        // cannot leave mid-request.
        if (!overlay.isShowing() && !signInInProgress) {
            super.onBackPressed();
        }
    }

    /**
     * The view argument is ignored; opens an email draft with a fixed help subject through
     * EmailIntentBuilder.
     */
    public void onContactSupport(View view) {
        new EmailIntentBuilder(this)
                .help("Account Assistance on Solmerix for Android")
                .launch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        googleAuthHelper = new GoogleAuthHelper(new GoogleSignInWrapper(this));
        setContentView(LAYOUT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        // setSupportActionBar must run first so getSupportActionBar returns this toolbar; its up
        // arrow then arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        scrollView = (ScrollView) findViewById(R.id.scroll);
        emailField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);
        signInProgress = findViewById(R.id.sign_in_progress);
        supportTeamText = (TextView) findViewById(R.id.sign_in_support_team);
        googleSignInButton = findViewById(R.id.activity_sign_in_google_sign_in_button);
        facebookSignInButton = findViewById(R.id.sign_up_facebook);

        // Parks focus on the divider so neither text field is focused when the screen opens.
        findViewById(R.id.divider).requestFocus();

        // Progress starts hidden, and updateFormState hides it again each time it runs.
        signInProgress.setVisibility(View.GONE);

        signInButton = (Button) findViewById(R.id.logged_out_layout_sign_in_button);

        // Any keyboard action on the password field submits directly. onSignIn repeats the
        // empty-field check because this path bypasses the disabled button. Returning true
        // consumes the event.
        passwordField.setOnEditorActionListener((v, actionId, event) -> {
            onSignIn(null);
            return true;
        });

        supportTeamText.setText(AnnotatedStringProcessorKt.processAnnotatedString(getText(R.string.sign_in_footer), this));

        // The overlay is attached to the window's content view, and onBackPressed consults it
        // through isShowing.
        ViewGroup contentParent = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        overlay = new CustomOverlay(this, contentParent);

        // Both social flows start from their helpers with this activity, and their results return
        // through onActivityResult.
        googleSignInButton.setOnClickListener(loginView -> googleAuthHelper.onSignIn(SignInActivity.this));

        facebookSignInButton.setOnClickListener(loginView -> facebookAuthHelper.onSignIn(SignInActivity.this));

        setListenerToRootView();

        // One watcher instance is shared by both fields.
        TextWatcher textWatcher = new SignInTextWatcher(this);
        emailField.addTextChangedListener(textWatcher);
        passwordField.addTextChangedListener(textWatcher);

        // Sets the starting enabled state, which matters when the fields are restored with text.
        updateFormState();

        // The extra is mapped to its enum and back to the label, so a value written by
        // getLaunchIntent reaches the event unchanged.
        MixpanelTracker.track(new ViewSignInEvent(SignInSignUpLaunchedVia.getFromValue(getIntent().getStringExtra(LAUNCHED_VIA_KEY)).value));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so the same in-progress guard applies.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Disposing here drops the pending sign-in subscription, so its result is not delivered
        // after the screen is destroyed. A request still running when the screen pauses reports
        // back when it finishes.
        disposables.clear();

        super.onDestroy();
    }

    /**
     * Reached from the button and, with a null view, from the password editor action; does nothing
     * when either field is empty.
     */
    public void onSignIn(View view) {
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        if (!email.isEmpty() && !password.isEmpty()) {
            // Buttons are disabled and the keyboard closed before the request starts, so a repeat
            // tap cannot start a second sign-in.
            disableSignInButtons();

            hideKeyboard(signInButton);

            // afterAction falls back to 0 when the intent lacks the extra. The work runs on io,
            // and results are delivered on the ui thread where the callbacks touch views.
            Completable completable = SolmerixSdk.Session.signInWithEmail(
                    emailField.getText().toString(),
                    passwordField.getText().toString(),
                    getIntent().getIntExtra(AFTER_ACTION_KEY, 0)
            )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui());

            completable.subscribe(createSignInObserver());
        }
    }

    /**
     * Registers a global layout listener on the content view; nothing here removes it, so it stays
     * for the life of that view tree.
     */
    public void setListenerToRootView(){
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);

        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new RootLayoutListener(activityRootView, 0, this));
    }

    public final CompactCompletableObserver createSignInObserver(){
        // The observer is added to disposables, so onDestroy can cancel it.
        CompletionAction onComplete = new CompletionAction(this, 10);
        SignInErrorConsumer onError = new SignInErrorConsumer(this, 0);
        return new CompactCompletableObserver(disposables, onComplete, onError);
    }

    /**
     * The reset path is appended to the configured base URL with no separator added, so any slash
     * between them must come from the base URL.
     */
    public void onForget(View view) {
        WebActivity.Companion.startActivity(
                this,
                false,
                ApiConfig.INSTANCE.getBaseUrl() + "reset-password",
                this.getString(R.string.forgot_password_page_title)
        );
    }
}
