/*
 * Contract for reporting one comment by id, signalling only completion.
 */
package com.solmerix.Solmerix.core_library.data_source.discussion;

import rx.Completable;

public interface ReportCommentDataSource {
    Completable create(int commentId);
}
