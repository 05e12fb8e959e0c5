/*
 * Wraps a Kotlin one-argument function as an RxJava Function so it can be handed to RxJava
 * operators. The kind fixed at construction picks which cast is applied to the mapper's result;
 * kinds 0 to 28 each have a case, and any other value, negative ones included, falls through to
 * the List cast at the end. Because the casts are checked at runtime, a mapper that returns the
 * wrong type fails with ClassCastException when apply runs, not when the adapter is built. Both
 * fields are final, so one instance always applies the same mapper and cast.
 */
package com.solmerix.Solmerix.client.search.presenter;

import com.solmerix.Solmerix.core_library.data_source.subscription.receipts.UnsyncedSubscriptionDataSource;
import com.solmerix.Solmerix.core_library.usecase.video.GetVideo;
import com.solmerix.Solmerix.util.job.SaveJobIntentService;
import com.solmerix.skillshareapi.api.models.project.Project;
import com.solmerix.skillshareapi.api.services.course.CourseApi;
import com.solmerix.skillshareapi.api.services.project.LikeApi;
import com.solmerix.skillshareapi.api.services.project.ProjectsApi;
import com.solmerix.skillshareapi.api.services.review.CourseReviewsApi;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class KotlinFunctionAdapter implements Function {

    /**
     * Raw Function1, so neither the argument nor the result type is checked at compile time; only
     * the cast in apply checks the result.
     */
    public final Function1 mapper;
    /**
     * Picks the expected result type: for example kind 5 expects a String, and kinds 13 and 14
     * expect the Local and Cloud resolved video types.
     */
    public final int kind;

    public KotlinFunctionAdapter(int kind, Function1 mapper) {
        this.kind = kind;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object item) {
        // Every branch calls the mapper once with item and returns its result. The branches differ
        // only in the cast, so the mapper must match its kind's type. A null result passes any of
        // these casts.
        switch(kind) {
            // Kinds 0, 3, 4, 11 and 19 all expect a SingleSource, the shape a Single flatMap
            // mapper returns.
            case 0:
            {
                return (SingleSource) this.mapper.invoke(item);
            }

            case 1:
            {
                return (List) this.mapper.invoke(item);
            }

            case 2:
            {
                return (List) this.mapper.invoke(item);
            }

            case 3:
            {
                return (SingleSource) this.mapper.invoke(item);
            }

            case 4:
            {
                return (SingleSource) this.mapper.invoke(item);
            }

            case 5:
            {
                return (String) this.mapper.invoke(item);
            }

            case 6:
            {
                // Kinds 6 to 9, 12 and 15 to 17 expect a CompletableSource.
                return (CompletableSource) this.mapper.invoke(item);
            }

            case 7:
            {
                return (CompletableSource) this.mapper.invoke(item);
            }

            case 8:
            {
                return (CompletableSource) this.mapper.invoke(item);
            }

            case 9:
            {
                return (CompletableSource) this.mapper.invoke(item);
            }

            case 10:
            {
                // Kind 10 maps to a plain purchase-data value rather than to a reactive source.
                return (UnsyncedSubscriptionDataSource.UnsyncedPurchaseData) this.mapper.invoke(item);
            }

            case 11:
            {
                return (SingleSource) this.mapper.invoke(item);
            }

            case 12:
            {
                return (CompletableSource) this.mapper.invoke(item);
            }

            case 13:
            {
                return (GetVideo.ResolvedVideo.Local) this.mapper.invoke(item);
            }

            case 14:
            {
                return (GetVideo.ResolvedVideo.Cloud) this.mapper.invoke(item);
            }

            case 15:
            {
                return (CompletableSource) this.mapper.invoke(item);
            }

            case 16:
            {
                return (CompletableSource) this.mapper.invoke(item);
            }

            case 17:
            {
                final int jobIntentId = SaveJobIntentService.JOB_ID;
                return (CompletableSource) this.mapper.invoke(item);
            }

            case 18:
            {
                final int DEFAULT_INDEX = CourseApi.DEFAULT_INDEX;
                return (CourseApi.CourseApiResponse) this.mapper.invoke(item);
            }

            case 19:
            {
                final int DEFAULT_INDEX = CourseApi.DEFAULT_INDEX;
                return (SingleSource) this.mapper.invoke(item);
            }

            case 20:
            {
                final int likeIndex = LikeApi.DEFAULT_INDEX;
                return (List) this.mapper.invoke(item);
            }

            case 21:
            {
                final int likeIndex = LikeApi.DEFAULT_INDEX;
                // Kind 21 is the only one expecting a MaybeSource.
                return (MaybeSource) this.mapper.invoke(item);
            }

            case 22:
            {
                final int likeIndex = LikeApi.DEFAULT_INDEX;
                return (List) this.mapper.invoke(item);
            }

            case 23:
            {
                final int likeIndex = LikeApi.DEFAULT_INDEX;
                return (List) this.mapper.invoke(item);
            }

            case 24:
            {
                final int likeIndex = LikeApi.DEFAULT_INDEX;
                return (List) this.mapper.invoke(item);
            }

            case 25:
            {
                final int DEFAULT_PAGE = ProjectsApi.DEFAULT_PAGE;
                return (List) this.mapper.invoke(item);
            }

            case 26:
            {
                final int DEFAULT_PAGE = ProjectsApi.DEFAULT_PAGE;
                return (List) this.mapper.invoke(item);
            }

            case 27:
            {
                final int DEFAULT_PAGE = ProjectsApi.DEFAULT_PAGE;
                // Kind 27 is the only one expecting an ObservableSource.
                return (ObservableSource) this.mapper.invoke(item);
            }

            case 28:
            {
                final int DEFAULT_PAGE = ProjectsApi.DEFAULT_PAGE;
                return (Project) this.mapper.invoke(item);
            }
        }

        // Reached by any kind without a case, such as 29 or -1, which then behaves like kinds 1,
        // 2, 20 and 22 to 26 and expects a List.
        final int DEFAULT_PAGE = CourseReviewsApi.DEFAULT_PAGE;
        return (List) this.mapper.invoke(item);
    }
}
