/*
 * A TextWatcher that ignores the before-change and during-change callbacks. After each edit of a
 * field it is attached to, it asks the sign-up activity to re-check its button through
 * updateSignUpButtonState.
 */
package session;

import android.text.Editable;
import android.text.TextWatcher;

import com.solmerix.Solmerix.client.session.view.SignUpActivity;

/**
 * Re-checks the sign-up form after every edit of any of its four fields.
 */
public final class SignUpTextWatcher implements TextWatcher {

    public final SignUpActivity activity;

    public SignUpTextWatcher(SignUpActivity activity) {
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
        // afterTextChanged runs once the edit is applied, so the button state follows the field's
        // new text.
        activity.updateSignUpButtonState();
    }
}
