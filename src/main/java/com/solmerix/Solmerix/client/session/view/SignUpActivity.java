/*
 * Email sign-up screen that collects first name, last name, email and password. onCreate binds the
 * fields, attaches a shared text watcher and a keyboard submit action, sets the button's initial
 * state and logs a view event. onSignUp shows a blocking overlay and relabels and disables the
 * button. It then runs the sign-up Completable on the IO scheduler and observes it on the UI
 * thread, tracking the observer in the CompositeDisposable that onDestroy clears.
 * resetSignUpButton restores the button's enabled state and label.
 */
package com.solmerix.Solmerix.client.session.view;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.util.AnnotatedStringProcessorKt;
import com.solmerix.Solmerix.util.CustomOverlay;
import com.solmerix.Solmerix.util.ErrorUtil;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewSignUpEmailEvent;
import com.solmerix.Solmerix.util.navigation.EmailIntentBuilder;
import com.solmerix.skillsharecore.utils.rx.Rx2;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver;

import actions.CompletionAction;

import consumers.ErrorConsumer;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

import session.SignUpTextWatcher;

public class SignUpActivity extends BaseActivity {

    public static final int LAYOUT = R.layout.activity_sign_up;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Rx2.AsyncSchedulerProvider schedulerProvider = new Rx2.AsyncSchedulerProvider();
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText emailField;
    public EditText passwordField;
    public Button signUpButton;
    public TextView supportTeamText;
    public FirebaseAnalytics firebaseAnalytics;
    public CustomOverlay overlay;
    public final ErrorUtil errorUtil = new ErrorUtil();

    /**
     * Uses literal keys equal to SignInActivity's constants, so both screens share the same extra
     * names; the enum label, not its name, is stored.
     */
    public static Intent getLaunchIntent(Activity activity, int afterAction, SignInSignUpLaunchedVia launchedVia) {
        Intent intent = new Intent(activity, SignUpActivity.class);
        intent.putExtra("LAUNCHED_VIA_KEY", launchedVia.value);
        intent.putExtra("AFTER_ACTION_KEY", afterAction);
        return intent;
    }

    public static void hideKeyboard(View clickedView) {
        InputMethodManager imm = (InputMethodManager)clickedView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(clickedView.getWindowToken(), 0);
    }

    public final void updateSignUpButtonState(){
        Button signUpButton = (Button) findViewById(R.id.logged_out_layout_sign_up_button);

        String firstName = firstNameField.getText().toString();
        String lastName = lastNameField.getText().toString();
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        boolean isFormFilled = !firstName.isEmpty() && !lastName.isEmpty() && !email.isEmpty() && !password.isEmpty();

        signUpButton.setEnabled(isFormFilled);
    }

    @Override
    public void onBackPressed() {
        // While the overlay shows during a request, back does nothing; the toolbar up arrow also
        // routes through here.
        if (overlay.isShowing()){
            return;
        }
        super.onBackPressed();
    }

    public void onContactSupport(View v) {
        new EmailIntentBuilder(this)
                .help("Account Assistance on Solmerix for Android")
                .launch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(LAYOUT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        firstNameField = (EditText) findViewById(R.id.first_name);
        lastNameField = (EditText) findViewById(R.id.last_name);
        emailField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);
        supportTeamText = (TextView) findViewById(R.id.sign_up_support_team);

        signUpButton = (Button) findViewById(R.id.logged_out_layout_sign_up_button);

        // Any keyboard action on the password field submits, and onSignUp repeats the empty check
        // because this path ignores the button's state.
        passwordField.setOnEditorActionListener((v, actionId, event) -> {
            onSignUp(null);
            return true;
        });

        ViewGroup contentParent = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        overlay = new CustomOverlay(this, contentParent);

        // One watcher instance is shared by all four fields.
        TextWatcher textWatcher = new SignUpTextWatcher(this);

        firstNameField.addTextChangedListener(textWatcher);
        lastNameField.addTextChangedListener(textWatcher);
        emailField.addTextChangedListener(textWatcher);
        passwordField.addTextChangedListener(textWatcher);

        supportTeamText.setText(AnnotatedStringProcessorKt.processAnnotatedString(getText(R.string.sign_up_footer), this));

        // Runs after the watchers are attached so text restored into the fields is reflected in
        // the starting state.
        updateSignUpButtonState();

        // Unlike sign-in, the raw extra string goes to the event without an enum lookup, so a
        // missing extra passes null.
        MixpanelTracker.track(new ViewSignUpEmailEvent(getIntent().getStringExtra("LAUNCHED_VIA_KEY")));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Disposing here drops the pending sign-up subscription, so its result is not delivered
        // after the screen is destroyed.
        disposables.clear();
        super.onDestroy();
    }

    public void onSignUp(View view) {
        String firstName = firstNameField.getText().toString();
        String lastName = lastNameField.getText().toString();
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        // Same four-field check as updateSignUpButtonState; if any field is empty the method
        // returns without showing the overlay.
        if (!firstName.isEmpty() && !lastName.isEmpty() && !email.isEmpty() && !password.isEmpty()) {

            // The overlay blocks back navigation through onBackPressed. The button stays disabled
            // and relabeled until resetSignUpButton restores it.
            overlay.show();
            signUpButton.setEnabled(false);

            // Any view in the window gives the same window token, so closing the keyboard through
            // the first name field works wherever focus is.
            hideKeyboard(firstNameField);

            signUpButton.setText(getString(R.string.sign_up_button_on_tap));

            // Sends the locals read above; afterAction falls back to 0 when the intent lacks the
            // extra.
            Completable completable = SolmerixSdk.Session.signUpWithEmail(
                    firstName,
                    lastName,
                    email,
                    password,
                    getIntent().getIntExtra("AFTER_ACTION_KEY", 0)
            )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui());

            CompletionAction onComplete = new CompletionAction(this, 11);
            ErrorConsumer onError = new ErrorConsumer(this, 5);
            // Builds the observer with disposables so onDestroy can cancel a pending request.
            completable.subscribe(new CompactCompletableObserver(disposables, onComplete, onError));
        }
    }

    /**
     * Reverses the button changes made in onSignUp by enabling it and restoring its default label;
     * the overlay is not hidden here.
     */
    public void resetSignUpButton(){
        signUpButton.setEnabled(true);
        signUpButton.setText(getString(R.string.sign_up_button));
    }
}
