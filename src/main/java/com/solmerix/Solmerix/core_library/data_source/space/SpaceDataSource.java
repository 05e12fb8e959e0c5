package com.solmerix.Solmerix.core_library.data_source.space;

import com.solmerix.stitch.component.space.Space;

import java.util.List;

import rx.Observable;

public interface SpaceDataSource {

    /**
     * urlExtension is the path, with optional query, used both as the request URL and to pick
     * behaviour.
     */
    Observable<List<Space>> index(String urlExtension);


}
