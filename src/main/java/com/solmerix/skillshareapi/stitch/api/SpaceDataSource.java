/*
 * Abstracts where Space lists come from, keyed by a string argument.
 */
package com.solmerix.skillshareapi.stitch.api;

import com.solmerix.skillshareapi.stitch.component.space.Space;

import io.reactivex.Single;

import java.util.List;

public interface SpaceDataSource {
    Single<List<Space>> index(String page);
}
