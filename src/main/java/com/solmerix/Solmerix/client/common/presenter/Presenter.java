package com.solmerix.Solmerix.client.common.presenter;

/**
 * @param <T> associated view type
 */
public interface Presenter<T> {

    /**
     * Called with the view this presenter drives.
     */
    void attachToView(T view);

    void detachFromView();
}
