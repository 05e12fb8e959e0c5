package com.solmerix.Solmerix.core_library.data_source.common.api;

/**
 * The app's services extend the API module's Retrofit base under this name: one base, one shared
 * client and one Retrofit cache for both.
 */
public abstract class Api<T> extends com.solmerix.skillshareapi.api.Api<T> {

    public Api(Class serviceApi) {
        super(serviceApi);
    }
}
