/*
 * Adapts the presenter's two static callbacks to a single RxJava Consumer type: mode 0 casts the
 * result to a list and shows the fetched spaces, and any other mode casts it to a Throwable and
 * shows the fetch error.
 */
package com.solmerix.Solmerix.client.common.stitch.helpers.view.base;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class FetchSpacesConsumer implements Consumer {
    public final int mode;

    public final BaseStitchViewPresenter presenter;

    public FetchSpacesConsumer(BaseStitchViewPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object result) throws Exception {
        switch (mode) {
            case 0:
                BaseStitchViewPresenter.showFetchedSpaces(presenter, (List) result);
                return;
            default:
                BaseStitchViewPresenter.showFetchError(presenter, (Throwable) result);
                return;
        }
    }
}
