/*
 * Builds and keeps the home screen's row list: it loads every content section together with the
 * user's stats, turns the API nodes into row items while skipping content from hidden teachers,
 * and publishes the result on homeRows, with failures published on errors. Each row gets a
 * paginator whose observers merge a fetched page into the row with the same section id. Save and
 * unsave events from the bus rewrite the saved flag on every copy of an item, and the learning
 * path calls post an early event and the reverse event on failure. Subscriptions share one
 * CompositeDisposable, which clear() empties.
 */
package com.solmerix.Solmerix.client.main.tabs.home.networking

import android.net.Uri
import androidx.core.net.toUri
import com.apollographql.apollo3.api.ApolloResponse
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.main.tabs.home.model.BadgeType
import com.solmerix.Solmerix.client.main.tabs.home.model.GenericClass
import com.solmerix.Solmerix.client.main.tabs.home.model.GenericLesson
import com.solmerix.Solmerix.client.main.tabs.home.model.GenericRow
import com.solmerix.Solmerix.client.main.tabs.home.model.HeaderRow
import com.solmerix.Solmerix.client.main.tabs.home.model.HomeRow
import com.solmerix.Solmerix.client.main.tabs.home.model.HomeRowItem
import com.solmerix.Solmerix.client.main.tabs.home.model.HomeRowType
import com.solmerix.Solmerix.client.main.tabs.home.model.LearningPath
import com.solmerix.Solmerix.client.main.tabs.home.model.PaginatedHomeRow
import com.solmerix.Solmerix.client.main.tabs.home.model.SavableRowItem
import com.solmerix.Solmerix.client.main.tabs.home.model.SubtitleRow
import com.solmerix.Solmerix.client.main.tabs.home.view.BadgeState
import com.solmerix.Solmerix.client.main.tabs.home.view.BadgeTrackingData
import com.solmerix.Solmerix.client.main.tabs.home.view.FallBackImage
import com.solmerix.Solmerix.client.main.tabs.home.view.FallBackImage.CERT_IMAGE
import com.solmerix.Solmerix.client.main.tabs.home.view.FallBackImage.CLASS_BADGE_COMPLETE_IMAGE
import com.solmerix.Solmerix.client.main.tabs.home.view.FallBackImage.CLASS_BADGE_INCOMPLETE_IMAGE
import com.solmerix.Solmerix.client.main.tabs.home.view.FallBackImage.PROJ_COMPLETE_BADGE_IMAGE
import com.solmerix.Solmerix.client.main.tabs.home.view.FallBackImage.PROJ_INCOMPLETE_BADGE_IMAGE
import com.solmerix.Solmerix.client.main.tabs.home.view.FallbackText
import com.solmerix.Solmerix.client.main.tabs.home.view.HomeNextAchievementViewState
import com.solmerix.Solmerix.client.main.tabs.home.view.State
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntitiesDatasource
import com.solmerix.Solmerix.core_library.event.SavedLearningPathEvent
import com.solmerix.Solmerix.core_library.event.UnsavedLearningPathEvent
import com.solmerix.Solmerix.core_library.usecase.course.saved.SaveCourse
import com.solmerix.Solmerix.core_library.usecase.course.saved.UnSaveCourse
import com.solmerix.skillshareapi.graphql.fragment.HomeSection
import com.solmerix.skillshareapi.graphql.fragment.HomeSection.Companion.asRecommendedClassesSection
import com.solmerix.skillshareapi.graphql.fragment.HomeSection.Items.Edge.Node.Companion.asClass
import com.solmerix.skillshareapi.graphql.fragment.HomeSection.Items.Edge.Node.Companion.asClassLesson
import com.solmerix.skillshareapi.graphql.fragment.HomeSection.Items.Edge.Node.Companion.asLearningPath
import com.solmerix.skillshareapi.graphql.home.ContentSectionQuery
import com.solmerix.skillshareapi.graphql.home.ContentSectionQuery.Data.ContentSection.Companion.homeSection
import com.solmerix.skillshareapi.graphql.home.Home
import com.solmerix.skillshareapi.graphql.home.HomeContentSectionQuery
import com.solmerix.skillshareapi.graphql.home.HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Companion.asRecommendedClassesSection
import com.solmerix.skillshareapi.graphql.home.HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Companion.homeSection
import com.solmerix.skillshareapi.graphql.learningPaths.LearningPathsDatasource
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType
import com.solmerix.skillshareapi.reporting.ReportableType
import com.solmerix.skillshareapi.stitch.seamstress.BaseSeamstress
import com.solmerix.skillshareapi.util.decodeGidIntoIdString
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.SSLogger
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.SchedulerType
import com.solmerix.skillsharecore.utils.rx.applySchedulers
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.compactSingleSubscribe
import com.solmerix.skillsharecore.utils.rx.rx2observers.compactSubscribe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Every collaborator has a default taken from the app's singletons, so callers can pass
 * replacements. The user's first name, gid and picture URL are read once here, so this instance
 * keeps using the values from construction time.
 */
class HomeRepository(
    private val seamstress: BaseSeamstress = BaseSeamstress,
    private val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider(),
    private val compositeDisposable: CompositeDisposable = CompositeDisposable(),
    private val logger: SSLogger = SSLogger.getInstance(),
    private val homeApi: Home = Home(),
    private val usersFirstName: String = Solmerix.getSessionManager().currentUser.firstname.orEmpty(),
    private val userGid: String? = Solmerix.getSessionManager().currentUser.gid,
    private val userImageUrl: String? = Solmerix.getSessionManager().currentUser.smallProfilePictureUrl,
    private val setHomeStatsMinimizedFunction: (Boolean) -> Unit = {
        Solmerix.getAppSettings().sessionSettings.homeStatsMinimized = it
    },
    private val getHomeStatsMinimizedFunction: () -> Boolean = {
        Solmerix.getAppSettings().sessionSettings.homeStatsMinimized
    },
    private val hiddenEntitiesDatasource: HiddenEntitiesDatasource = SolmerixDatabase
        .getInstance(Solmerix.getContext())
        .hiddenEntityDAO(),
    private val learningPathsDatasource: LearningPathsDatasource = LearningPathsDatasource(),
    private val showLearningPaths: Boolean = Solmerix.getBuildConfiguration().areLearningPathsEnabled(),
) {

    // mapContentSections compares a node's __typename against these keys to choose the row type. A
    // name that matches no key still becomes a row, typed UNKNOWN, instead of being dropped.
    enum class NetworkContentSectionType(val key: String) {
        BASIC("BasicContentSection"),
        CONTINUE_WATCHING("EnrolledClassesLessonsSection"),
        FILTERED_BY_SKILL("SkillFilteredClassesSection"),
        /**
         * Recognised only so that mapContentSections can drop these sections.
         */
        MARKETING("MarketingBannersSection"),
        MICRO_GENRE("MicrogenreSection"),
        RECOMMENDED("RecommendedClassesSection"),
        SAVED("SavedClassesSection"),
        SIMILAR("SimilarClassesSection"),
        WELCOME("WelcomeClassesSection"),
        LEARNING_PATHS("RecommendedLearningPathsSection")
    }

    // Has no initial value, so subscribers get nothing until a fetch succeeds or an update runs.
    // Each update reads value, builds a list and emits it. Most update methods treat a missing
    // value as an empty list and so emit an empty list.
    val homeRows: BehaviorSubject<List<HomeRow>> = BehaviorSubject.create()
    // Starts at None, so a new subscriber gets a value at once. Nothing in this class sets it back
    // to None, so it keeps the last error.
    val errors: BehaviorSubject<ErrorState> = BehaviorSubject.createDefault(ErrorState.None)

    // ErrorFetchingAllSections is emitted when there is no user gid or the combined load fails.
    // ErrorFetchingSingleSection is emitted when a paginator's page request fails.
    sealed class ErrorState {
        object None : ErrorState()
        object ErrorFetchingAllSections : ErrorState()
        object ErrorFetchingSingleSection : ErrorState()
    }

    // The initial load starts before the event listener is attached. Bus events and fetch results
    // are both applied on the UI thread.
    init {
        fetchData()
        // The listener is added to compositeDisposable, so clear() stops it. Event types other
        // than the four handled below pass through the when with no effect.
        seamstress.listen()
            .applySchedulers(SchedulerType.ASYNC_IO_TO_UI, schedulerProvider)
            .compactSubscribe(
                compositeDisposable,
                { event ->
                    when (event) {
                        is SaveCourse -> updateSaveValueOnAllRows(event.sku, saved = true)
                        is UnSaveCourse -> updateSaveValueOnAllRows(event.sku, saved = false)
                        is UnsavedLearningPathEvent -> updateLearningPathSaveValueOnAllRows(
                            event.data,
                            saved = false
                        )
                        is SavedLearningPathEvent -> updateLearningPathSaveValueOnAllRows(
                            event.data,
                            saved = true
                        )
                    }
                }
            )
    }

    // The stored setting means minimized. The value named expanded is therefore the new minimized
    // flag, and each header gets its inverse. Example: stored false gives expanded = true, true is
    // stored, and each header's state.expanded becomes false.
    fun toggleExpandedState() {
        val expanded = getHomeStatsMinimizedFunction().not()
        setHomeStatsMinimizedFunction(expanded)
        // When there are no rows yet, this returns without emitting, but the setting has already
        // flipped. toMutableList makes a new list, but it holds the same HeaderRow objects, which
        // are then changed in place.
        val rows = homeRows.value?.toMutableList() ?: return
        // A header whose state is null keeps a null state.
        rows.forEach { (it as? HeaderRow)?.apply { state = state?.copy(expanded = !expanded) } }
        homeRows.onNext(rows)
    }

    // Replaces every LearningPath with this id in every row with a copy that carries the new flag,
    // and keeps all other items as they are. Matching is by id only, never by sku.
    private fun updateLearningPathSaveValueOnAllRows(learningPathId: String, saved: Boolean) {
        val newRows = arrayListOf<HomeRow>()
        homeRows.value.orEmpty().forEach { row ->
            val items = arrayListOf<HomeRowItem>()
            row.items.forEach { rowItem ->
                if (rowItem is LearningPath && rowItem.id == learningPathId) {
                    items.add(rowItem.copy(isSaved = saved))
                } else {
                    items.add(rowItem)
                }
            }
            // A non-header row with no items is dropped, and this includes a row that was already
            // empty before the event.
            if (items.isNotEmpty() || row.type == HomeRowType.HEADER) {
                // The row objects are reused and only their item lists are replaced, so the
                // emitted list holds the same row instances as before.
                row.items = items
                newRows.add(row)
            }
        }
        homeRows.onNext(newRows)
    }

    // For this sku, each savable copy outside the SAVED row is replaced with a copy that carries
    // the new flag. A copy inside the SAVED row is removed on both save and unsave. Example:
    // unsaving a class shown in RECOMMENDED and SAVED leaves an unsaved copy in RECOMMENDED and
    // takes it out of SAVED. When saving, one changed copy is then put at the front of SAVED.
    private fun updateSaveValueOnAllRows(sku: String, saved: Boolean) {
        var savedItem: SavableRowItem? = null
        val newRows: ArrayList<HomeRow> = arrayListOf()
        homeRows.value.orEmpty().forEach { row ->
            val items: ArrayList<HomeRowItem> = ArrayList()

            row.items.forEach { rowItem ->
                if (rowItem.sku == sku && rowItem is SavableRowItem) {
                    if (row.type != HomeRowType.SAVED) {
                        // savedItem is set again at each match, so after the loop it holds the
                        // match from the last row that had one. Example: a match in RECOMMENDED
                        // and then in WELCOME leaves the WELCOME copy.
                        savedItem = rowItem.copy() as SavableRowItem
                        (savedItem)?.isSaved = saved
                        items.add(savedItem as HomeRowItem)
                    }
                } else {
                    items.add(rowItem)
                }
            }

            // A SAVED row whose only item had this sku is dropped here. A later save then finds no
            // SAVED row to insert into.
            if (items.isNotEmpty() || row.type == HomeRowType.HEADER) {
                row.items = items
                newRows.add(row)
            }
        }

        if (saved && savedItem != null) {
            // With no SAVED row, the saved copy is not added anywhere else. The add works because
            // every kept row's items were just replaced with an ArrayList above.
            val savedRow: HomeRow? = newRows.firstOrNull { it.type == HomeRowType.SAVED }
            savedRow?.items?.add(0, savedItem as HomeRowItem)
        }

        homeRows.onNext(newRows)
    }

    // With no user gid, nothing is requested and the all-sections error is emitted. Otherwise the
    // sections query and the stats query run together and are zipped. A failed sections request
    // fails the whole load, while the stats result only decides whether a header row is added.
    // Each call adds another subscription to compositeDisposable.
    fun fetchData() {
        val userGid: String = userGid ?: let {
            errors.onNext(ErrorState.ErrorFetchingAllSections)
            return
        }

        // singleOrError turns an empty stream, or a stream with more than one response, into an
        // error, and that fails the whole load.
        val homeSections = homeApi.contentSections().singleOrError().map(this::mapContentSections)

        // Cached, so the stats request runs to its end even when a failed sections request has
        // ended the zip first: its own failure then becomes an Error response, not an error with
        // no one to take it (which would end the app).
        val userStatsData = homeApi.userStats(userGid).cache()

        // Zip emits only after both sources have emitted, so rows are never published without the
        // stats result being known.
        Single.zip(
            homeSections,
            userStatsData,
            BiFunction { homeContentSections: List<HomeRow>, userStats: Home.UserStatsResponse ->
                val homeHeaderHomeRow: HeaderRow? =
                    when (userStats) {
                        is Home.UserStatsResponse.Success -> mapUserStatsDataToHomeHeaderViewState(userStats.data)
                        else -> null
                    }

                arrayListOf<HomeRow>().apply {
                    // The header goes first. It is added only when stats succeeded, produced a
                    // header, and no WELCOME row is present. Example: sections [WELCOME,
                    // RECOMMENDED] stay as they are. [CONTINUE_WATCHING, SAVED] become [header,
                    // CONTINUE_WATCHING, SAVED].
                    if (homeContentSections.find { it.type == HomeRowType.WELCOME } == null && homeHeaderHomeRow != null) {
                        add(homeHeaderHomeRow)
                    }
                    addAll(homeContentSections)
                }
            }
        ).applySchedulers(SchedulerType.ASYNC_IO_TO_UI, schedulerProvider)
            .compactSingleSubscribe(
                compositeDisposable,
                { rows: List<HomeRow> ->
                    homeRows.onNext(rows)
                },
                { errors.onNext(ErrorState.ErrorFetchingAllSections) }
            )
    }

    // Walks the section edges in server order and skips null edges and nodes. It keeps only the
    // rows that processSection returns. Missing data or edges give an empty list, and fetchData
    // then publishes at most the header row.
    private fun mapContentSections(response: ApolloResponse<HomeContentSectionQuery.Data>): List<HomeRow> {
        val rows = arrayListOf<HomeRow>()
        response.data?.homeContentSections?.edges?.forEach { edge ->
            edge?.node?.let { node ->
                val homeRow = when (node.__typename) {
                    NetworkContentSectionType.BASIC.key -> processSection(node, HomeRowType.BASIC)
                    NetworkContentSectionType.CONTINUE_WATCHING.key -> processSection(
                        node,
                        HomeRowType.CONTINUE_WATCHING
                    )
                    // Marketing banners never become rows.
                    NetworkContentSectionType.MARKETING.key -> null
                    NetworkContentSectionType.MICRO_GENRE.key -> processSection(node, HomeRowType.MICRO_GENRE)
                    NetworkContentSectionType.RECOMMENDED.key -> processSection(node, HomeRowType.RECOMMENDED)
                    NetworkContentSectionType.SAVED.key -> processSection(node, HomeRowType.SAVED)
                    NetworkContentSectionType.SIMILAR.key -> processSection(node, HomeRowType.SIMILAR)
                    NetworkContentSectionType.FILTERED_BY_SKILL.key -> processSection(
                        node,
                        HomeRowType.FILTERED_BY_SKILL
                    )
                    NetworkContentSectionType.WELCOME.key -> processSection(node, HomeRowType.WELCOME)
                    // When showLearningPaths is false, learning path nodes produce no items. A
                    // section made only of them therefore comes back null and is dropped.
                    NetworkContentSectionType.LEARNING_PATHS.key -> processSection(node, HomeRowType.LEARNING_PATHS)
                    else -> processSection(node, HomeRowType.UNKNOWN)
                }
                homeRow?.let { rows.add(it) }
            }
        }
        return rows
    }

    // Maps the items first. It returns null when no item survives or when the section has no id.
    // WELCOME and CONTINUE_WATCHING sections become a SubtitleRow that carries the user's first
    // name, and all other sections become a GenericRow.
    private fun processSection(
        node: HomeContentSectionQuery.Data.HomeContentSections.Edge.Node,
        homeRowType: HomeRowType
    ): HomeRow? {
        val asHomeSectionType = node.homeSection()
        val homeRowItems = processHomeRowItems(
            edges = asHomeSectionType?.items?.edges,
            trackingTag = homeRowType.mapToTackingTag(),
            sectionType = homeRowType,
            recommendationId = node.asRecommendedClassesSection()?.recommendationId
        )
        if (homeRowItems.isEmpty()) {
            return null
        }
        val id = asHomeSectionType?.id ?: return null
        // A section without page info starts its paginator with an empty cursor.
        val lastCursor = asHomeSectionType.items?.pageInfo?.endCursor ?: ""
        // Each row gets its own RowPaginator, tied to the section id and end cursor, and both
        // branches pass the same fetch lambda. The observer built with true replaces the row's
        // items, and the one built with false appends to them.
        val homeRow = when (homeRowType) {
            HomeRowType.WELCOME,
            HomeRowType.CONTINUE_WATCHING -> SubtitleRow(
                type = homeRowType,
                id = asHomeSectionType.id,
                title = asHomeSectionType.title ?: "",
                items = homeRowItems,
                paginator = RowPaginator(
                    id,
                    lastCursor,
                    { sectionId, cursor -> fetchContentSection(sectionId, cursor) },
                    createContentSectionObserver(homeRowType, true),
                    createContentSectionObserver(homeRowType, false)
                ),
                usersFirstName = usersFirstName
            )
            else -> {
                GenericRow(
                    type = homeRowType,
                    id = asHomeSectionType.id,
                    title = asHomeSectionType.title ?: "",
                    items = homeRowItems,
                    paginator = RowPaginator(
                        id,
                        lastCursor,
                        { sectionId, cursor -> fetchContentSection(sectionId, cursor) },
                        createContentSectionObserver(homeRowType, true),
                        createContentSectionObserver(homeRowType, false)
                    )
                )
            }
        }
        return homeRow
    }

    // Builds the observer that receives one page of a section. Items are mapped where the response
    // arrives. Then, on the UI thread, the row whose id equals the response's section id gets the
    // new items, and its paginator gets the new cursor and hasNextPage. The row is found by the id
    // in the response, not by which row asked for the page.
    private fun createContentSectionObserver(
        type: HomeRowType,
        isRefresh: Boolean
    ): CompactSingleObserver<ApolloResponse<ContentSectionQuery.Data>> {
        return CompactSingleObserver(
            compositeDisposable,
            { response ->
                response.data?.contentSection?.let { contentSection ->
                    // Retrieving HomeSection data
                    val section = contentSection.homeSection()
                    val edges = section?.items?.edges
                    // Paged items use the section's raw __typename as launchedVia, while items
                    // from the first load use the tag from mapToTackingTag. The two values can
                    // differ.
                    val trackingTag = contentSection.__typename
                    val recommendationId =
                        contentSection.homeSection()
                            ?.asRecommendedClassesSection()?.recommendationId
                    val items =
                        processHomeRowItems(edges, trackingTag, type, recommendationId = recommendationId)

                    // The cards are built here on io, where the hidden teachers are read. The rows
                    // are changed on the UI thread, where the bus events change them too.
                    schedulerProvider.ui().scheduleDirect {
                        // Adding new rows/items to existing rows
                        val newRowsList = arrayListOf<HomeRow>()
                        // If the response has no section, or no row has its id (for example,
                        // removeRow ran in the meantime), the rows are emitted again unchanged.
                        homeRows.value.orEmpty().forEach {
                            if (it.id == section?.id) {
                                val newItemsList = arrayListOf<HomeRowItem>()
                                // Example: a row with 10 items and a page of 5 items ends with 5
                                // items on refresh and 15 on load-more. Duplicates are not
                                // filtered out.
                                if (isRefresh) {
                                    newItemsList.addAll(items)
                                } else {
                                    newItemsList.addAll(it.items)
                                    newItemsList.addAll(items)
                                }
                                it.items = newItemsList
                                // Only a PaginatedHomeRow moves its cursor. Missing page info
                                // leaves the cursor as it was, and a null endCursor becomes an
                                // empty string.
                                if (it is PaginatedHomeRow) {
                                    section?.items?.pageInfo?.let { pageInfo ->
                                        it.paginator?.updateCursor(
                                            pageInfo.endCursor ?: "",
                                            pageInfo.hasNextPage
                                        )
                                    }
                                }
                            }
                            newRowsList.add(it)
                        }

                        // Sending down the updated home row list
                        homeRows.onNext(newRowsList)
                    }
                }
            },
            { errors.onNext(ErrorState.ErrorFetchingSingleSection) }
        )
    }

    // In each row that isSameItem matches, removes every item that isSameItem matches. It then
    // drops every non-header row left empty, including rows that were already empty. With no rows
    // yet, it emits an empty list.
    internal fun removeItemFromRow(item: HomeRowItem, row: HomeRow) {
        val newRows = arrayListOf<HomeRow>()

        homeRows.value?.forEach {
            if (it.isSameItem(row)) {
                val newItems = ArrayList(it.items)
                newItems.removeAll { rowItem -> rowItem.isSameItem(item) }
                it.items = newItems
            }

            if (it.items.isNotEmpty() || it.type == HomeRowType.HEADER) {
                newRows.add(it)
            }
        }

        homeRows.onNext(newRows)
    }

    // Drops every row with this id. With no value yet, it emits an empty list.
    fun removeRow(rowId: String) {
        val newRows = homeRows.value
            ?.filter { it.id != rowId }
            .orEmpty()

        homeRows.onNext(newRows)
    }

    // Requests one page of the section, starting from endCursor, or from the start when the cursor
    // is null. The scheduler pair keeps delivery off the UI thread, which is why the observer
    // moves to ui() before it touches homeRows.
    private fun fetchContentSection(
        id: String,
        endCursor: String? = null
    ): Single<ApolloResponse<ContentSectionQuery.Data>> =
        homeApi.contentSection(id, endCursor)
            .singleOrError()
            .applySchedulers(SchedulerType.ASYNC_IO_TO_IO, schedulerProvider)

    // Each node is tried as a class, a lesson and a learning path, and it becomes a card only
    // through the cast that succeeds, in edge order. Classes whose teacher is hidden are skipped.
    // Lessons are skipped when they have no class or when the class's teacher is hidden. Learning
    // paths are kept only when none of their classes' teachers is hidden.
    @Suppress("COMPLEXITY_METHOD")
    private fun processHomeRowItems(
        edges: List<HomeSection.Items.Edge?>?,
        trackingTag: String,
        sectionType: HomeRowType,
        recommendationId: String?
    ): ArrayList<HomeRowItem> {
        val items = arrayListOf<HomeRowItem>()
        // The hidden users are read once per call. A teacher hidden after this read still shows in
        // this batch and is filtered only on later calls.
        val hiddenUsers = hiddenEntitiesDatasource.getByType(ReportableType.USER.toString())

        edges?.forEach { edge ->
            edge?.node?.let { node ->
                node.asClass()?.let {
                    // Teacher gids are decoded into plain ids because the hidden entries are
                    // compared by plain id.
                    val teacherId = it.teacher.id.decodeGidIntoIdString()
                    val isTeacherHidden = hiddenUsers.any { user -> user.id == teacherId }
                    if (!isTeacherHidden) {
                        // Only for WELCOME rows does durationLabel carry the subcategory name. In
                        // every other row it is empty.
                        items.add(
                            GenericClass(
                                id = it.id,
                                sku = it.sku,
                                previewImage = it.defaultCoverUrl.toString().toUri(),
                                classTitle = it.title,
                                badge = mapBadgeType(it.badges),
                                durationLabel =
                                    if (sectionType == HomeRowType.WELCOME) it.subcategory?.displayName ?: ""
                                    else "",
                                ratingLabel = it.teacher.headline ?: "",
                                thumbnailUrl = it.teacher.smallPictureUrl?.toString()?.toUri(),
                                teacherName = it.teacher.name,
                                classDuration = it.durationInSeconds,
                                classesCount = it.lessonCount,
                                isSaved = it.viewer?.hasSavedClass ?: false,
                                launchedVia = trackingTag,
                                subtitle = recommendationId,
                            )
                        )
                    }
                }
                node.asClassLesson()?.let { lesson ->
                    val isTeacherHidden = hiddenUsers.any { user ->
                        lesson.`class`?.teacher?.id?.decodeGidIntoIdString() == user.id
                    }

                    // A lesson with no class also gives null and adds no card.
                    val genericLesson = if (isTeacherHidden) null else
                        lesson.`class`?.let { solmerixClass ->
                            GenericLesson(
                                id = lesson.id,
                                sku = solmerixClass.sku,
                                previewImage = solmerixClass.defaultCoverUrl.toString().toUri(),
                                classTitle = solmerixClass.title,
                                progressPercentage = lesson.viewer?.let {
                                    // Integer percent. Example: 90 s watched of 600 s gives 9000 /
                                    // 600 = 15. A zero duration gives 0 instead of dividing by
                                    // zero, and a missing viewer gives 0. The value is not capped
                                    // at 100.
                                    if (lesson.durationInSeconds > 0) {
                                        (it.progressInSeconds * 100) / lesson.durationInSeconds
                                    } else {
                                        0
                                    }
                                } ?: 0,
                                // The card's time left: whole minutes, kept in seconds.
                                durationSeconds = 60 * (lesson.viewer?.let {
                                    // Example: 600 s long with 90 s watched leaves 510 / 60 = 8.5,
                                    // which rounds to 9 and gives 540 s. When progress passes the
                                    // duration, the floor of 1 minute gives 60 s. A missing viewer
                                    // gives 0.
                                    max(
                                        ((lesson.durationInSeconds - it.progressInSeconds) / 60.0).roundToInt(),
                                        1
                                    )
                                } ?: 0),
                                badge = mapBadgeType(solmerixClass.badges),
                                lessonTitle = lesson.title,
                                numClasses = lesson.rank + 1,
                                classId = solmerixClass.id,
                                launchedVia = trackingTag,
                                subtitle = recommendationId
                            )
                        }
                    genericLesson?.let { items.add(it) }
                }

                // When the flag is off, learning path nodes are ignored. Class and lesson nodes in
                // the same section are still mapped.
                if (showLearningPaths) {
                    // Null items or edges give false, so the path is skipped. An empty edge list
                    // gives true, because none is true when there are no elements.
                    node.asLearningPath()?.let { learningPath ->
                        val noHiddenTeachers = learningPath.items?.edges
                            ?.map { edge ->
                                edge?.node?.`class`?.teacher?.id?.decodeGidIntoIdString()
                            }?.none { teacherId ->
                                hiddenUsers.any { user -> user.id == teacherId }
                            } ?: false
                        if (noHiddenTeachers) {
                            // The sku is null, so class save events never match this card. Only
                            // the id-based learning path events change its saved flag, and that
                            // flag starts from viewer enrollment.
                            items.add(
                                LearningPath(
                                    id = learningPath.id,
                                    sku = null,
                                    isSaved = learningPath.viewer?.isEnrolled == true,
                                    launchedVia = trackingTag,
                                    previewImage = learningPath.coverImage?.let { uri ->
                                        uri.toString().toUri()
                                    } ?: Uri.EMPTY,
                                    title = learningPath.title,
                                    numClasses = learningPath.items?.totalCount ?: 0,
                                    durationSeconds = learningPath.totalDuration ?: 0,
                                    recommendationId = recommendationId,
                                )
                            )
                        }
                    }
                }
            }
        }

        return items
    }

    // Only the first element that is either badge fragment counts. Example: [STAFF_PICK, ORIGINAL]
    // gives STAFF_PICK. Any other badge type, or no badge at all, gives NO_BADGE.
    private fun mapBadgeType(list: List<Any?>): BadgeType {
        // Rather than try to destructure fragment classes, just check if the list has a Class.Badge or ClassLesson.Class.Badge

        when (list.firstOrNull { it is HomeSection.Items.Edge.ClassLessonNode.Class.Badge || it is HomeSection.Items.Edge.ClassNode.Badge }) {
            is HomeSection.Items.Edge.ClassLessonNode.Class.Badge -> {
                // The cast cannot fail here. No earlier element matched either type, so this
                // search returns the same element the outer when matched.
                return when ((list.firstOrNull { it is HomeSection.Items.Edge.ClassLessonNode.Class.Badge } as HomeSection.Items.Edge.ClassLessonNode.Class.Badge).type) {
                    ClassBadgeType.ORIGINAL -> BadgeType.ORIGINAL
                    ClassBadgeType.STAFF_PICK -> BadgeType.STAFF_PICK
                    else -> BadgeType.NO_BADGE
                }
            }
            is HomeSection.Items.Edge.ClassNode.Badge -> {
                return when ((list.firstOrNull { it is HomeSection.Items.Edge.ClassNode.Badge } as HomeSection.Items.Edge.ClassNode.Badge).type) {
                    ClassBadgeType.ORIGINAL -> BadgeType.ORIGINAL
                    ClassBadgeType.STAFF_PICK -> BadgeType.STAFF_PICK
                    else -> BadgeType.NO_BADGE
                }
            }
            else -> return BadgeType.NO_BADGE
        }
    }

    // Returns null, which means no header, when either lifetime badge key is missing. The badges
    // are listed in a fixed order: class, project, certificate. The next reward picks one of three
    // view states, and the tracking tag follows that state.
    @Suppress("LongMethod", "TooGenericExceptionCaught")
    private fun mapUserStatsDataToHomeHeaderViewState(data: Home.UserStatsData): HeaderRow? {
        val listOfBadgeStates = arrayListOf<BadgeState>()

        val classCompletesData =
            data.lifetimeBadges.firstOrNull { it.key == LIFETIME_CLASS_COMPLETE_BADGE_KEY }
        // Logged at INFO only. fetchData then shows the sections without a header.
        if (classCompletesData == null) {
            logger.log("Failed to find $LIFETIME_CLASS_COMPLETE_BADGE_KEY data in Home User Stats", TAG, Level.INFO)
            return null
        }
        val classCompletesBadge =
            createBadgeState(classCompletesData, CLASS_BADGE_COMPLETE_IMAGE, CLASS_BADGE_INCOMPLETE_IMAGE)

        val projectCompleteData =
            data.lifetimeBadges.firstOrNull { it.key == LIFETIME_PROJECT_SUBMISSION_BADGE_KEY }
        if (projectCompleteData == null) {
            logger.log("Failed to find $LIFETIME_PROJECT_SUBMISSION_BADGE_KEY data in Home User Stats", TAG, Level.INFO)
            return null
        }
        val projectCompleteBadge =
            createBadgeState(projectCompleteData, PROJ_COMPLETE_BADGE_IMAGE, PROJ_INCOMPLETE_BADGE_IMAGE)

        val certificates = data.certificates

        // The certificate key comes from the first certificate, or from a fixed key when there are
        // none. The status is COMPLETE whenever at least one certificate exists, and the count is
        // the number of certificates.
        val certificateState = BadgeState(
            badge = BadgeTrackingData(
                badgeKey = certificates.firstOrNull()?.key ?: "certificate_class_and_project",
                badgeStatus = if (certificates.isEmpty()) "INCOMPLETE" else "COMPLETE",
                badgeId = null,
                badgeType = "certificate"
            ),
            count = certificates.size,
            completeImageFullPath = null,
            fallbackImage = CERT_IMAGE,
            lottieUrl = null,
            completeTitle = null,
            FallbackText.CERT_TITLE,
            descriptionText = null,
            FallbackText.CERT_DESCRIPTION,
        ) {}

        // Example: class count 0 and project count 2 list all three badges. When both counts are 0
        // the list stays empty, even if certificates exist.
        if (classCompletesBadge.count > 0 || projectCompleteBadge.count > 0) {
            listOfBadgeStates.apply {
                add(classCompletesBadge)
                add(projectCompleteBadge)
                add(certificateState)
            }
        }

        // No reward, or a reward type not handled here, gives a null state and a null tracking
        // tag.
        val state: HomeNextAchievementViewState? = data.nextReward?.let { reward ->
            when (val type = reward.type) {
                is Home.NextRewardData.NextRewardType.Badge -> HomeNextAchievementViewState.FirstBadge(
                    imageUrl = reward.graphic.url,
                    fallbackImage = CLASS_BADGE_INCOMPLETE_IMAGE
                ) {}
                is Home.NextRewardData.NextRewardType.MilestoneBadge -> HomeNextAchievementViewState.NextBadge(
                    imageUrl = reward.graphic.url,
                    nextBadgeName = type.title,
                    totalProgress = type.progress.total,
                    completedProgress = type.progress.completed
                )
                is Home.NextRewardData.NextRewardType.ClassProjectCertificate -> HomeNextAchievementViewState.Certificate(
                    imageUrl = reward.graphic.url,
                    fallbackImage = CERT_IMAGE,
                    classSku = type.classSku,
                    className = type.classTitle,
                    teacherName = type.teacherName
                ) {}
                else -> null
            }
        }

        val trackingTag = when (state) {
            is HomeNextAchievementViewState.FirstBadge -> "no_achievements"
            is HomeNextAchievementViewState.NextBadge -> "milestone_badge"
            is HomeNextAchievementViewState.Certificate -> "certificate"
            else -> null
        }

        // A new HeaderRow is built on every load. Its expanded value is the negation of the stored
        // minimized flag, which matches what toggleExpandedState writes.
        return HeaderRow().apply {
            this.state = State(
                trackingTag = trackingTag,
                firstName = usersFirstName,
                {},
                imageUrl = userImageUrl,
                totalMinutesWatched = data.totalMinutesWatched ?: 0,
                badges = listOfBadgeStates,
                expanded = getHomeStatsMinimizedFunction().not(),
                {},
                nextReward = state
            )
        }
    }

    // The still image is the first graphic that is not an animation, and the lottie URL is the
    // first animation graphic. Either one is null when absent. The incomplete fallback is used
    // only when the count is exactly 0.
    private fun createBadgeState(
        badgeData: Home.LifetimeBadgeData,
        classCompleteFallbackBadge: FallBackImage,
        classIncompleteFallbackBadge: FallBackImage,
    ): BadgeState =
        BadgeState(
            badge = BadgeTrackingData(
                badgeKey = badgeData.key,
                badgeStatus = badgeData.status,
                badgeId = badgeData.id,
                badgeType = "badge"
            ),
            count = badgeData.count,
            completeImageFullPath = badgeData.graphics
                .firstOrNull { it.type != Home.Graphic.GraphicType.ANIMATION }?.url,
            fallbackImage = if (badgeData.count == 0) {
                classIncompleteFallbackBadge
            } else {
                classCompleteFallbackBadge
            },
            lottieUrl = badgeData.graphics.firstOrNull { it.type == Home.Graphic.GraphicType.ANIMATION }?.url,
            completeTitle = badgeData.title,
            null,
            descriptionText = badgeData.description,
            null,
        ) {}

    // The saved event is posted when the caller subscribes, before the server answers, so the
    // listener in init marks the cards saved at once. An Error response or a failed call posts the
    // unsaved event to undo that. The caller gets true only for Success, and a failure still
    // reaches the caller as an error.
    fun saveLearningPath(id: String): Single<Boolean> {
        return learningPathsDatasource.saveUserLearningPath(id)
            .map { response ->
                when (response) {
                    is LearningPathsDatasource.SaveUnsaveLearningPathResponse.Success -> true
                    is LearningPathsDatasource.SaveUnsaveLearningPathResponse.Error -> false
                }
            }
            .doOnSubscribe {
                seamstress.post(SavedLearningPathEvent().apply { data = id })
            }
            .doOnEvent { success, throwable ->
                if (throwable != null || success == false) {
                    seamstress.post(UnsavedLearningPathEvent().apply { data = id })
                }
            }
    }

    // Mirrors saveLearningPath. The unsaved event is posted on subscribe, and the saved event is
    // posted to restore the cards when the response is Error or the call fails.
    fun unsaveLearningPath(id: String): Single<Boolean> {
        return learningPathsDatasource.unsaveUserLearningPath(id)
            .map { response ->
                when (response) {
                    is LearningPathsDatasource.SaveUnsaveLearningPathResponse.Success -> true
                    is LearningPathsDatasource.SaveUnsaveLearningPathResponse.Error -> false
                }
            }
            .doOnSubscribe {
                seamstress.post(UnsavedLearningPathEvent().apply { data = id })
            }
            .doOnEvent { success, throwable ->
                if (throwable != null || success == false) {
                    seamstress.post(SavedLearningPathEvent().apply { data = id })
                }
            }
    }

    // CompositeDisposable.clear disposes the bus listener, pending fetches and page observers, and
    // it stays usable. A later fetchData still works, but bus events are no longer handled.
    fun clear() {
        compositeDisposable.clear()
    }

    companion object {
        private const val TAG = "HomeRepository"
        /**
         * These are compared with each lifetime badge's key. If either key is missing, the stats
         * produce no header.
         */
        private const val LIFETIME_CLASS_COMPLETE_BADGE_KEY = "badge_complete_a_class"
        private const val LIFETIME_PROJECT_SUBMISSION_BADGE_KEY = "badge_submit_a_project"
    }
}
