/*
 * A TextWatcher that ignores the before-change and during-change callbacks. After each edit of a
 * field it is attached to, it asks the sign-in activity to re-check the whole form through
 * updateFormState.
 */
package session;

import android.text.Editable;
import android.text.TextWatcher;

import com.solmerix.Solmerix.client.session.view.SignInActivity;

/**
 * Re-checks the sign-in form after every edit of the email or password field.
 */
public final class SignInTextWatcher implements TextWatcher {

    public final SignInActivity activity;

    public SignInTextWatcher(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // afterTextChanged runs once the edit is applied, so the check sees the field's new text.
        activity.updateFormState();
    }
}
