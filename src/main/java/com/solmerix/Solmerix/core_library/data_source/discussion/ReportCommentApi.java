/*
 * Reports a comment by posting to its report endpoint and exposes only success or failure.
 */
package com.solmerix.Solmerix.core_library.data_source.discussion;

import com.solmerix.Solmerix.core_library.data_source.common.api.Api;

import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Completable;
import rx.Observable;

public class ReportCommentApi extends Api<ReportCommentApi.Service> implements ReportCommentDataSource {
    public ReportCommentApi() {
        super(Service.class);
    }

    @Override
    public Completable create(int commentId) {
        // toCompletable drops any emitted value and signals completion or the request's error, so
        // callers get no response body.
        return getServiceApi().create(commentId)
                .toCompletable();
    }

    protected interface Service {
        @POST("/comments/{commentId}/report")
        Observable<Void> create(@Path("commentId") int commentId);
    }
}
