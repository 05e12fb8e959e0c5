/*
 * RxJava consumer that decides whether to resume a presenter's video player. One class serves two
 * subscriptions, which kind tells apart.
 */
package com.solmerix.Solmerix.client.video.common.presenter;

import android.content.Context;

import com.solmerix.Solmerix.client.report.ReportViewLogic;
import com.solmerix.Solmerix.client.video.video_player.VideoPlayer;

import io.reactivex.functions.Consumer;

public final class CastPlaybackConsumer implements Consumer {
    public final VideoPlayerPresenter presenter;
    /**
     * 0 means the value is a Boolean report flag; any other value runs the error path.
     */
    public final int kind;

    public CastPlaybackConsumer(final VideoPlayerPresenter presenter, final int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object obj) {
        switch (kind) {
            case 0: {
                // With kind 0 the value must be a non-null Boolean: any other type fails the cast,
                // and null fails on unboxing.
                final Boolean shouldShowReport = (Boolean) obj;
                // True opens the report view in the player's context without resuming playback;
                // false resumes playback.
                if (shouldShowReport) {
                    final VideoPlayer player = this.presenter.player;
                    final Context context = player.getContext();
                    ReportViewLogic.showReportView(context);
                } else {
                    this.presenter.player.play();
                }
                return;
            }
            default: {
                // On error, playback continues
                this.presenter.player.play();
                return;
            }
        }
    }
}
