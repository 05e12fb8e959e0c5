package com.solmerix.Solmerix.core_library.usecase.course.course;

import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForAuthor;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import rx.Completable;

/**
 * After a class is fetched for the author: when the download store holds the class, its stored
 * copy takes the fetched class's metadata, so its downloaded lessons play with the current data. A
 * class that is not stored is left alone.
 */
public class SaveCoursePlaybackMetadata extends UseCaseForAuthor {

    private final Course course;

    public SaveCoursePlaybackMetadata(Author author, Course course) {
        super(author);
        this.course = course;
    }

    public Completable Save() {
        return RxJavaInterop.toV1Single(SolmerixSdk.Downloads.get().givenSkuMaybe(course.sku).isEmpty())
                .flatMapCompletable(notStored -> notStored ? Completable.complete() : SolmerixSdk.Downloads.save().course(course));
    }
}
