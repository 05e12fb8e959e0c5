/*
 * Runs as an RxJava Action whose type code picks one of two jobs for the lessons presenter. With
 * type 0 it finishes setting up the lessons list: it attaches click listeners, refreshes download
 * states, starts the certificate query, follows download updates and loads related courses, cache
 * first. Any other type stores a downloading state in the header data. Every subscription is added
 * to the presenter's disposables, with work on the IO scheduler and results handled on the main
 * thread.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.Solmerix.application.logging.ConsumerAdapter
import com.solmerix.Solmerix.application.logging.FunctionAdapter
import com.solmerix.Solmerix.client.course_details.lessons.view.LessonsTabHeaderViewHolder
import com.solmerix.Solmerix.core_library.data_source.course.related.RelatedCoursesLoader
import com.solmerix.skillshareapi.api.services.course.related.RelatedCoursesApi
import com.solmerix.skillshareapi.graphql.rewards.CertStateForClassQuery
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver
import io.reactivex.functions.Action
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.maybe.MaybeFromCallable
import io.reactivex.internal.operators.maybe.MaybePeek
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleFlatMap
import relatedcourses.GetRelatedCoursesConsumer
import java.util.concurrent.TimeUnit

/**
 * The class that target must have depends on type: a LessonsViewModel for 0 and a
 * LessonsTabHeaderViewHolder.DownloadingState otherwise, so a mismatched pair fails with
 * ClassCastException at the cast.
 */
class LessonsDataAction(
    val presenter: LessonsPresenter,
    val target: Any,
    val type: Int,
) : Action {
    override fun run() {
        when (type) {
            0 -> {
                val target = target as LessonsViewModel
                val schedulerProvider = presenter.schedulerProvider
                val courseVideos = target.courseData.videos

                // Lessons are matched to videos by position, so target.lessons needs at least as
                // many entries as courseData.videos; each entry is replaced with a copy whose
                // listener carries its index and video.
                courseVideos.forEachIndexed { index, videoData ->
                    val previousLesson = target.lessons[index]
                    target.lessons[index] = previousLesson.copy(
                        buttonClickListener = LessonClickListener(
                            presenter = presenter,
                            lessonIndex = index,
                            video = videoData
                        ),
                    )
                }

                presenter.updateVideoDownloadStates(target)

                // An empty gid becomes null, which skips the certificate query and sends control
                // straight to the error case in the else branch.
                val skillId = target.course.gid.takeIf { it.isNotEmpty() }
                // all returns true on an empty list, so a course with no videos counts as
                // completed.
                val isCourseCompleted = courseVideos.all { it.isCompleted }

                // One error-case object serves both the missing-id path and a failed query, so
                // both see the same completion flag.
                val onGetCertStateForClassFailure = BadgeProgressErrorCase(
                    target,
                    isCourseCompleted,
                    presenter,
                )

                if (skillId != null) {
                    // The query result is reduced to a single value, fetched on the IO scheduler
                    // and handled on the main thread; success and failure each go through their
                    // own adapter.
                    CertStateForClassQuery(skillId)
                        .let(presenter.rewards.apollo::query)
                        .singleOrError()
                        .subscribeOn(schedulerProvider.getIo())
                        .observeOn(schedulerProvider.getMainThread())
                        .subscribe(
                            CompactSingleObserver(
                                presenter.disposables,
                                ConsumerAdapter(
                                    20,
                                    BadgeProgressSuccess(
                                        target,
                                        isCourseCompleted,
                                        presenter
                                    )
                                ),
                                ConsumerAdapter(
                                    11,
                                    BadgeProgressFailure(
                                        onGetCertStateForClassFailure
                                    )
                                ),
                            )
                        )
                } else {
                    onGetCertStateForClassFailure()
                }

                // These run right after the query starts, without waiting for its result, so the
                // view refreshes and the loading indicator hides while the certificate state is
                // still pending.
                presenter.refreshView()
                presenter.fragment?.showLoading(false)

                // throttleLatest passes at most one download update per second, keeping the
                // newest: five updates within one second yield the first at once and the last when
                // the window closes.
                presenter.courseDownloadService
                    .downloadUpdates()
                    .throttleLatest(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(schedulerProvider.getIo())
                    .observeOn(schedulerProvider.getMainThread())
                    .subscribe(
                        CompactObserver(
                            presenter.disposables,
                            ConsumerAdapter(
                                12,
                                DownloadStateUpdateObserver(presenter = presenter)
                            ),
                        )
                    )

                // courseSku and pageSize are written onto the shared loader before the streams are
                // built, because the API request below reads them back from it.
                val courseSku = target.courseData.courseSku
                val getRelatedCourses = presenter.getRelatedCourses
                getRelatedCourses.courseSku = courseSku
                getRelatedCourses.pageSize = 3
                val cache = getRelatedCourses.cache

                // Cached related courses come first; the API is asked only when the cache is empty.
                val cachedRelatedCourses = MaybePeek(
                    MaybeFromCallable(RelatedCoursesLoader(cache, courseSku.toString())),
                    GetRelatedCoursesConsumer(getRelatedCourses, 0),
                    Functions.emptyConsumer(),
                    Functions.emptyConsumer(),
                    Functions.EMPTY_ACTION,
                    Functions.EMPTY_ACTION,
                    Functions.EMPTY_ACTION,
                )
                // The API request asks for page 1 using the loader's sku and page size; its
                // success consumer is built with 1, while the cache peek uses 0.
                val relatedCoursesFromApi = SingleDoOnSuccess(
                    RelatedCoursesApi(RelatedCoursesApi.Service::class.java)
                        .index(null, null, getRelatedCourses.courseSku, 1, getRelatedCourses.pageSize),
                    GetRelatedCoursesConsumer(getRelatedCourses, 1),
                )

                // Whichever source answers, cache or API, its value is mapped by
                // RelatedCoursesMapper and the result reaches LoadRelatedCourses on the main
                // thread.
                SingleFlatMap(
                    cachedRelatedCourses.switchIfEmpty(relatedCoursesFromApi)
                        .subscribeOn(getRelatedCourses.schedulerProvider.getIo()),
                    FunctionAdapter(3, RelatedCoursesMapper(presenter)),
                ).subscribeOn(schedulerProvider.getIo())
                    .observeOn(schedulerProvider.getMainThread())
                    .subscribe(
                        CompactSingleObserver(
                            presenter.disposables,
                            ConsumerAdapter(
                                14,
                                LoadRelatedCourses(
                                    presenter = presenter,
                                    target = target
                                )
                            ),
                        )
                    )
            }
            else -> {
                val target = target as LessonsTabHeaderViewHolder.DownloadingState
                val viewModel = presenter.viewModel
                // headerViewData is replaced with a copy holding the new state and seven fresh
                // callbacks, each bound to this presenter; its other fields are kept.
                viewModel.headerViewData = viewModel.headerViewData.copy(
                    downloadingState = target,
                    headerDataCallback1 = HeaderDataCallback1(
                        presenter
                    ),
                    headerDataCallback2 = HeaderDataCallback2(
                        presenter
                    ),
                    headerDataCallback3 = HeaderDataCallback3(
                        presenter
                    ),
                    headerDataCallback4 = HeaderDataCallback4(
                        presenter
                    ),
                    headerDataCallback5 = HeaderDataCallback5(
                        presenter
                    ),
                    headerDataCallback6 = HeaderDataCallback6(
                        presenter
                    ),
                    headerDataCallback7 = HeaderDataCallback7(
                        presenter
                    ),
                )
            }
        }
    }
}
