package com.solmerix.Solmerix.core_library.usecase.course.offline;

import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Completable;

/**
 * Use case that, when called, will migrate all data relevant to a downloaded course to the new structure.
 */
public class MigrateDownloadedCourseData {
    //region constructor / de-constructor

    public MigrateDownloadedCourseData() {
    }

    //endregion
    //region usecase methods

    public Completable migrate() {
        // Legacy data is destroyed only after every course list has been saved. If listing or
        // saving fails, the legacy data is left in place.
        return RxJavaInterop.toV2Observable(SolmerixSdk.Downloads.getLegacy().listAll())
                .flatMapCompletable(list -> SolmerixSdk.Downloads.save().courses(list))
                .andThen(RxJavaInterop.toV2Completable(SolmerixSdk.Downloads.destroyLegacy().all()));
    }

    //endregion

}
