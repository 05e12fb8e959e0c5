/*
 * Handles the keyboard's send action in the post bar by hiding the keyboard, dropping focus and
 * passing the typed text to the bar's presenter.
 */
package com.solmerix.Solmerix.client.course_details.discussions.post_discussion.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solmerix.Solmerix.util.system.Keyboard;

public final class PostBarEditorActionListener implements TextView.OnEditorActionListener {
    public final PostBarView postBarView;

    public PostBarEditorActionListener(PostBarView postBarView) {
        this.postBarView = postBarView;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        PostBarView.ViewBinder viewBinder = this.postBarView.binder;
        // Any other IME action returns false, so the text view keeps its default handling for it.
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            return false;
        }
        Keyboard.hide(viewBinder.getEditText());
        viewBinder.getEditText().clearFocus();
        this.postBarView.getPresenter().dispatchText(viewBinder.getEditText().getText().toString());
        // Returning true marks the send action as consumed.
        return true;
    }
}
