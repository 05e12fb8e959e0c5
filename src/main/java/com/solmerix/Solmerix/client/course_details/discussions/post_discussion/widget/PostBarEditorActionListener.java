package com.solmerix.Solmerix.client.course_details.discussions.post_discussion.widget;

import android.view.KeyEvent;
import android.widget.TextView;

import com.solmerix.Solmerix.util.system.Keyboard;

public final class PostBarEditorActionListener implements TextView.OnEditorActionListener {
    public final PostBarView postBarView;

    public PostBarEditorActionListener(PostBarView postBarView) {
        this.postBarView = postBarView;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        PostBarView postBarView = this.postBarView;
        PostBarView.ViewBinder viewBinder = postBarView.binder;
        // 4 is the "send" IME action
        if (i != 4) {
            return false;
        }
        // The keyboard is hidden and focus dropped before the text is handed off; returning true
        // consumes the send action.
        Keyboard.hide(viewBinder.getEditText());
        viewBinder.getEditText().clearFocus();
        postBarView.getPresenter().dispatchText(viewBinder.getEditText().getText().toString());
        return true;
    }
}
