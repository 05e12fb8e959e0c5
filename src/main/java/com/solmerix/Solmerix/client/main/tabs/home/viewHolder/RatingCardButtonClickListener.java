/*
 * Click listener that runs one of the four button callbacks of a rating card view model, chosen by
 * a fixed variant number given at construction.
 */
package com.solmerix.Solmerix.client.main.tabs.home.viewHolder;

import android.view.View;

import com.solmerix.Solmerix.client.main.tabs.home.viewModel.CtaCardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RatingCardButtonClickListener implements View.OnClickListener {
    /**
     * Picks which button's callback runs: 0 first rating, 1 second rating, 2 primary, any other
     * value secondary.
     */
    public final int variant;
    public final CtaCardViewModel.RatingCardViewModel viewModel;

    public RatingCardButtonClickListener(CtaCardViewModel.RatingCardViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    // The variant selects which button's click callback is invoked.
    @Override
    public final void onClick(View view) {
        // A null callback on the chosen button makes the click a no-op rather than an error, and
        // every case returns after at most one invocation.
        switch (this.variant) {
            case 0:
                Function0<Unit> onClick = viewModel.firstRatingButton.onClick;
                if (onClick != null) {
                    onClick.invoke();
                    return;
                }
                return;
            case 1:
                onClick = viewModel.secondRatingButton.onClick;
                if (onClick != null) {
                    onClick.invoke();
                    return;
                }
                return;
            case 2:
                onClick = viewModel.primaryButton.onClick;
                if (onClick != null) {
                    onClick.invoke();
                    return;
                }
                return;
            // Any variant other than 0, 1 or 2 lands here, so a mistyped number silently fires the
            // secondary button.
            default:
                onClick = viewModel.secondaryButton.onClick;
                if (onClick != null) {
                    onClick.invoke();
                    return;
                }
                return;
        }
    }
}
