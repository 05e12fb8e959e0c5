/*
 * Lists the operations the rating presenter uses to toggle the dialog's four pages, dismiss it,
 * and open the Play listing or a feedback email.
 */
package com.solmerix.Solmerix.util;

public interface AppRatingDialogView {

    public void showInitalPage(boolean showOrHide);

    void showRateUsOnGooglePlayPage(boolean showOrHide);

    void showLeaveFeedbackPage(boolean showOrHide);

    void showThankYouForYourFeedbackPage(boolean showOrHide);

    void dismissDialog();

    void redirectToTheGooglePlayStore();

    void sendFeedbackEmail(String message);

}
