/*
 * RxJava action that writes one boolean to one of two targets: the offline state of an offline
 * overlay view model, or the download-on-wifi-only preference.
 */
package com.solmerix.Solmerix.client.main.tabs.home.viewModel;

import com.solmerix.Solmerix.client.downloads.data.settings.DownloadPreferencesDb;

import io.reactivex.functions.Action;

public final class SettingUpdateAction implements Action {
    public final int variant;
    public final Object target;
    public final boolean value;

    public SettingUpdateAction(int variant, Object target, boolean value) {
        this.variant = variant;
        this.target = target;
        this.value = value;
    }

    // The variant selects how the target is interpreted and updated.
    @Override
    public final void run() {
        switch (this.variant) {
            // postValue hands the value to the main thread, so this action can run on a background
            // scheduler.
            case 0:
                ((OfflineOverlayViewModel) this.target).getOfflineLiveData().postValue(this.value);
                break;
            // Every variant except 0 casts the target to DownloadPreferencesDb; apply() writes
            // asynchronously without reporting failure.
            default:
                DownloadPreferencesDb downloadPreferencesDb = (DownloadPreferencesDb) this.target;
                downloadPreferencesDb.sharedPreferences.edit().putBoolean("SHOULD_DOWNLOAD_ON_WIFI_ONLY", this.value).apply();
                break;
        }
    }
}
