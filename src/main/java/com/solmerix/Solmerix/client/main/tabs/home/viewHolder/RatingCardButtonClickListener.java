package com.solmerix.Solmerix.client.main.tabs.home.viewHolder;

import android.view.View;

import com.solmerix.Solmerix.client.main.tabs.home.viewModel.CtaCardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RatingCardButtonClickListener implements View.OnClickListener {
    public final int variant;
    public final CtaCardViewModel.RatingCardViewModel viewModel;

    public RatingCardButtonClickListener(CtaCardViewModel.RatingCardViewModel ratingCardViewModel, int i) {
        this.variant = i;
        this.viewModel = ratingCardViewModel;
    }

    // The variant selects which button's click callback is invoked.
    @Override
    public final void onClick(View view) {
        int i = this.variant;
        CtaCardViewModel.RatingCardViewModel ratingCardViewModel = this.viewModel;
        // Variant 0 fires the first rating button, 1 the second and 2 the primary button. Any
        // other value, negative or above 3, falls through to the secondary button.
        switch (i) {
            case 0:
                int i2 = CtaCardViewHolder.VIEW_TYPE;
                Function0<Unit> function0 = ratingCardViewModel.firstRatingButton.onClick;
                // A button with no callback turns the click into a no-op, not an error.
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            case 1:
                int i3 = CtaCardViewHolder.VIEW_TYPE;
                Function0<Unit> function02 = ratingCardViewModel.secondRatingButton.onClick;
                if (function02 != null) {
                    function02.invoke();
                    return;
                }
                return;
            case 2:
                int i4 = CtaCardViewHolder.VIEW_TYPE;
                Function0<Unit> function03 = ratingCardViewModel.primaryButton.onClick;
                if (function03 != null) {
                    function03.invoke();
                    return;
                }
                return;
            default:
                int i5 = CtaCardViewHolder.VIEW_TYPE;
                Function0<Unit> function04 = ratingCardViewModel.secondaryButton.onClick;
                if (function04 != null) {
                    function04.invoke();
                    return;
                }
                return;
        }
    }
}
