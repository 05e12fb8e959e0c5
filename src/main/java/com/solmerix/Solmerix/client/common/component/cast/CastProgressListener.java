/*
 * Copies each Cast progress callback into the view model's progress LiveData as a Progress value.
 */
package com.solmerix.Solmerix.client.common.component.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastProgressListener implements RemoteMediaClient.ProgressListener {
    public final CastViewModel viewModel;

    public CastProgressListener(CastViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onProgressUpdated(long progressMs, long durationMs) {
        // The casts to int truncate, so times above Integer.MAX_VALUE milliseconds wrap.
        // LiveData.setValue must be called on the main thread, or it throws IllegalStateException.
        this.viewModel.getProgressLiveData().setValue(new CastViewModel.Progress((int) progressMs, (int) durationMs));
    }
}
