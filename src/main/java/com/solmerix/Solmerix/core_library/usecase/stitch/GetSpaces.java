/*
 * Loads the Space list for a named space, trying the shared SpacesCache first and falling back to
 * a SpaceApi index request. indexAndCache issues the request and runs a SpacesConsumer on success;
 * getSpace puts the cache lookup in front of it when useCache is true, and subscribes that chain
 * on the IO scheduler.
 */
package com.solmerix.Solmerix.core_library.usecase.stitch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForUser;
import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.skillshareapi.stitch.api.SpaceApi;
import com.solmerix.skillshareapi.stitch.component.space.Space;
import com.solmerix.skillsharecore.utils.rx.Rx2;
import com.solmerix.stitch.SpacesCache;

import io.reactivex.Single;

import java.util.List;

import spaces.SpacesConsumer;

public class GetSpaces extends UseCaseForUser {

    @NonNull
    public final SpacesCache spacesCache;

    @NonNull
    public final Rx2.AsyncSchedulerProvider schedulerProvider;

    /**
     * When false, getSpace skips the cache and goes straight to indexAndCache.
     */
    public boolean useCache;

    public GetSpaces(@Nullable AppUser user) {
        super(user);
        this.spacesCache = SpacesCache.getInstance();
        this.schedulerProvider = new Rx2.AsyncSchedulerProvider();
        this.useCache = true;
    }

    /**
     * The SpacesConsumer gets this use case, the space name and 0 here, against 1 on the cache
     * path.
     */
    public final Single<List<Space>> indexAndCache(@NonNull final String spaceName) {
        return new SpaceApi()
                .index(spaceName)
                .doOnSuccess(new SpacesConsumer(this, spaceName, 0));
    }

    /**
     * indexAndCache runs while the chain is built, so a new SpaceApi is made even when the cache
     * later hits; switchIfEmpty uses it only if the cache completes with no value, and a cache
     * error is passed on rather than replaced.
     */
    public final Single<List<Space>> getSpace(@NonNull final String spaceName) {
        // falls back to the network when nothing is cached
        return this.useCache
                ? this.spacesCache
                .get(spaceName)
                .doOnSuccess(new SpacesConsumer(this, spaceName, 1))
                .switchIfEmpty(indexAndCache(spaceName))
                .subscribeOn(this.schedulerProvider.getIo())
                : indexAndCache(spaceName);
    }
}
