/*
 * Shows the rating prompt as a dialog holding four in-layout pages: initial question, rate on the
 * Play store, leave feedback, and thank you. It acts as the view for AppRatingDialogPresenter. The
 * constructor builds the layout through CustomDialog.Builder, binds its views through DialogViews,
 * attaches itself to the presenter and routes each button click to a presenter method. The
 * presenter then calls back into the show* methods to switch pages, or asks for the Play listing
 * or a feedback email. Cancel and dismiss listeners are only stored by their setters and are
 * handed to the builder in show(), so they must be set before show().
 */
package com.solmerix.Solmerix.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.button.FlatButton;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.util.animation.FadeView;
import com.solmerix.Solmerix.util.navigation.EmailIntentBuilder;
import com.solmerix.Solmerix.util.navigation.GooglePlayListingIntent;

public class AppRatingDialog implements AppRatingDialogView  {

    /**
     * The dialog holds the presenter strongly while the presenter holds this dialog only weakly,
     * so this field keeps the pair alive together.
     */
    AppRatingDialogPresenter presenter;

    private CustomDialog.Builder dialogBuilder;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;

    DialogViews views;

    public AppRatingDialog(Context context) {
        presenter = new AppRatingDialogPresenter();
        dialogBuilder =
                new CustomDialog.Builder(context, R.layout.view_app_rating_dialog);
        // Every page and button is looked up under the builder's root view, so the layout must
        // contain all the ids used in DialogViews.
        views = new DialogViews(dialogBuilder.getView());

        // Attaching happens before any click listener is set, because each presenter handler
        // dereferences the attached view.
        presenter.attachToView(this);
        views.getILoveItButton().setOnClickListener(view -> presenter.onILoveItButtonClicked());
        views.getCouldBeBetterButton().setOnClickListener(view -> presenter.onCouldBeBetterButtonClicked());
        views.getLeaveAReviewButton().setOnClickListener(view -> presenter.onLeaveAReviewButtonClicked());
        // The text is read when the send button is clicked, so the feedback is whatever the field
        // holds at that moment, possibly empty.
        views.getLeaveFeedbackButton().setOnClickListener(view ->
                presenter.onFeedbackSubmitted(views.getLeaveFeedbackEditText().getText().toString()));
    }

    public void show() {
        // Whatever listeners are stored at this point are applied, null if their setters were
        // never called.
        dialogBuilder.setOnDismissListener(dismissListener)
                .setOnCancelListener(cancelListener)
                .show();
    }

    @Override
    public void dismissDialog() {
        presenter.detachFromView();
        dialogBuilder.dismiss();
    }

    /**
     * Returns this for chaining; it only takes effect when called before show().
     */
    public AppRatingDialog setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public AppRatingDialog setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    @Override
    public void showInitalPage(boolean showOrHide) {
        showView(showOrHide, views.getInitialPageLayout());
    }

    /**
     * Only real transitions act: a GONE view fades in, and a VISIBLE view becomes GONE. An
     * INVISIBLE view is left alone either way, and repeating the current state does nothing.
     */
    protected void showView(boolean showOrHide, View view) {
        if(showOrHide && view.getVisibility() == View.GONE) {
            FadeView.inAndVisible(view);
        } else if(!showOrHide && view.getVisibility() == View.VISIBLE){
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRateUsOnGooglePlayPage(boolean showOrHide) {
        showView(showOrHide, views.getRateOnPlaystorePageLayout());
    }

    @Override
    public void redirectToTheGooglePlayStore() {
        new GooglePlayListingIntent(getContext()).launch();
    }

    /**
     * The context comes from the built dialog view, so the Play and email intents are started from
     * that view's context.
     */
    protected Context getContext() {
        return dialogBuilder.getView().getContext();
    }

    @Override
    public void showLeaveFeedbackPage(boolean showOrHide) {
        showView(showOrHide, views.getLeaveFeedbackPageLayout());
    }

    @Override
    public void showThankYouForYourFeedbackPage(boolean showOrHide) {
        showView(showOrHide, views.getThankYouPageLayout());
    }

    @Override
    public void sendFeedbackEmail(String message) {
        new EmailIntentBuilder(getContext()).appFeedback().setBody(message).launch();
    }

    /**
     * Each getter passes its cached field and a layout id to ViewBinder.getView and stores the
     * result back into that field.
     */
    final class DialogViews extends ViewBinder{

        private ViewGroup initialPageLayout;
        private FlatButton iLoveItButton;
        private FlatButton couldBeBetterButton;

        private ViewGroup rateOnPlaystorePageLayout;
        private FlatButton leaveAReviewButton;

        private ViewGroup leaveFeedbackPageLayout;
        private EditText leaveFeedbackEditText;
        private FlatButton leaveFeedbackButton;

        private ViewGroup thankYouPageLayout;

        public DialogViews(View rootView) {
            super(rootView);
        }

        public final ViewGroup getInitialPageLayout() {
            return initialPageLayout = getView(initialPageLayout, R.id.view_app_rating_dialog_initial_page);
        }

        public final FlatButton getILoveItButton() {
            return iLoveItButton = getView(iLoveItButton, R.id.view_app_rating_dialog_yes_button);
        }

        public final FlatButton getCouldBeBetterButton() {
            return couldBeBetterButton = getView(couldBeBetterButton, R.id.view_app_rating_dialog_no_button);
        }

        public final ViewGroup getRateOnPlaystorePageLayout() {
            return rateOnPlaystorePageLayout = getView(rateOnPlaystorePageLayout, R.id.view_app_rating_dialog_rate_us_on_the_playstore);
        }

        public final FlatButton getLeaveAReviewButton() {
            return leaveAReviewButton = getView(leaveAReviewButton, R.id.view_app_rating_dialog_rate_us_on_the_playstore_yes_button);
        }

        public final ViewGroup getLeaveFeedbackPageLayout() {
            return leaveFeedbackPageLayout = getView(leaveFeedbackPageLayout, R.id.view_app_rating_dialog_send_feedback);
        }

        public final EditText getLeaveFeedbackEditText() {
            return leaveFeedbackEditText = getView(leaveFeedbackEditText, R.id.view_app_rating_dialog_send_feedback_edit_text);
        }

        public final FlatButton getLeaveFeedbackButton() {
            return leaveFeedbackButton = getView(leaveFeedbackButton, R.id.view_app_rating_dialog_send_feedback_yes_button);
        }

        public final ViewGroup getThankYouPageLayout() {
            return thankYouPageLayout = getView(thankYouPageLayout, R.id.view_app_rating_dialog_thank_you);
        }

    }
}
