/*
 * Handles a click in the downloads screen. One listener class serves two buttons and picks its
 * action from the integer fixed at construction: it either delegates to the activity's back
 * handling or starts the premium checkout screen.
 */
package app.downloads;

import android.view.View;

import com.solmerix.Solmerix.client.downloads.view.DownloadsActivity;
import com.solmerix.Solmerix.client.purchase.PremiumCheckoutActivity;

public final class DownloadsClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, and only the value 0 is special-cased.
     */
    public final int kind;
    public final DownloadsActivity activity;

    public DownloadsClickListener(DownloadsActivity downloadsActivity, int kind) {
        this.kind = kind;
        this.activity = downloadsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // kind 0 goes back, any other kind opens the premium checkout
        switch (this.kind) {
            case 0:
                this.activity.onBackPressed();
                return;
            default:
                // Tags the checkout as opened from downloads and builds its intent with the
                // activity as context.
                PremiumCheckoutActivity.LaunchedVia launchedVia = PremiumCheckoutActivity.LaunchedVia.DOWNLOADS;
                this.activity.startActivity(PremiumCheckoutActivity.Companion.newIntent(launchedVia, this.activity));
                return;
        }
    }
}
