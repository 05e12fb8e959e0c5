/*
 * Passes the post bar's current text to its presenter when the attached view is clicked; unlike
 * the keyboard path, it leaves focus and the keyboard as they are.
 */
package com.solmerix.Solmerix.client.course_details.discussions.post_discussion.widget;

import android.view.View;

public final class PostBarSendClickListener implements View.OnClickListener {
    public final PostBarView postBarView;

    public PostBarSendClickListener(PostBarView postBarView) {
        this.postBarView = postBarView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.postBarView.getPresenter().dispatchText(this.postBarView.binder.getEditText().getText().toString());
    }
}
