/*
 * Acts as an RxJava function that turns one loaded page into a Single of the page to show. The
 * target object and the int mode together choose the work. Mode 9 expects a ReviewsActivity target
 * and filters locally. Mode 7 expects a GetCourseDiscussions target and may call the metadata API.
 * Any other mode throws.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.row;

import com.solmerix.Solmerix.client.common.stitch.helpers.view.base.StitchFunction;
import com.solmerix.Solmerix.client.course_details.projects.reviews.view.ReviewsActivity;
import com.solmerix.Solmerix.core_library.data_source.course.discussion.DiscussionMetadataApi;
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity;
import com.solmerix.Solmerix.core_library.usecase.course.discussion.GetCourseDiscussions;
import com.solmerix.skillshareapi.api.models.Review;
import com.solmerix.skillshareapi.api.models.discussion.Discussion;
import com.solmerix.skillshareapi.reporting.ReportableType;

import java.util.ArrayList;
import java.util.List;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * Maps a loaded page. Mode 7 (a class's discussions page): asks for the current user's votes on
 * the page's discussions and attaches each to its discussion, so liked ones show as liked. Mode 9
 * (a reviews page of ReviewsActivity, handed in untyped): leaves out reviews whose author is hidden.
 */
public final class DiscussionPageMapper implements Function<List<Discussion>, SingleSource<List<Discussion>>> {
    public final Object target;
    public final int mode;

    public DiscussionPageMapper(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public SingleSource<List<Discussion>> apply(List<Discussion> discussions) {
        if (mode == 9) {
            // The hidden entities are read once per page, and then every review is checked against
            // all of them.
            List<HiddenEntity> hidden = ((ReviewsActivity) target).hiddenEntityDao.get();
            List<Review> shown = new ArrayList<>();
            for (Review review : (List<Review>) (List) discussions) {
                boolean isHidden = false;
                for (HiddenEntity entity : hidden) {
                    // A review is hidden when any USER-type entity's id equals its author's uid; a
                    // review without an author is always kept.
                    isHidden |= entity.getType().equals(ReportableType.USER.name()) && review.author != null
                            && entity.getId().equals(review.author.uid);
                }
                if (!isHidden) {
                    shown.add(review);
                }
            }
            // The filtered list keeps the page's order.
            return (SingleSource) Single.just(shown);
        }
        if (mode != 7) {
            throw new IllegalArgumentException("mode " + mode);
        }
        int userId = ((GetCourseDiscussions) target).getUserId();
        // An empty page, or a user id of -1, skips the network call and passes the page through
        // unchanged.
        if (discussions.isEmpty() || userId == -1) {
            return Single.just(discussions);
        }
        // Ids are collected in page order: for example, a page with discussions 5, 8 and 13 asks
        // for the votes on [5, 8, 13].
        List<Integer> ids = new ArrayList<>();
        for (Discussion discussion : discussions) {
            ids.add(discussion.id);
        }
        // The RxJava 1 result is converted to an RxJava 2 Single. The votes then go, together with
        // the page, into StitchFunction mode 1, and its result is cast back to the page type.
        return RxJavaInterop.toV2Single(new DiscussionMetadataApi().index(ids, userId).toSingle())
                .map(votes -> (List<Discussion>) new StitchFunction(1, discussions).apply(votes));
    }
}
