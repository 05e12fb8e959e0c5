/*
 * Bundles many unrelated single-method callbacks into one class: each instance holds an integer
 * tag plus two captured values, and whichever interface method the caller invokes casts those
 * values to the types that method needs. accept, execute, invoke, onMenuItemClick and test branch
 * on the tag, while the other methods ignore it and assume one fixed pair of types. The secondary
 * constructors fix the tag for three common argument shapes. A caller must pair the tag and
 * captured values with the method that will actually be called, because a mismatch only shows up
 * as a cast exception at call time.
 */
package app.api

import android.os.Trace
import android.util.Pair
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.transition.a_2
import com.auth0.android.Auth0
import com.auth0.android.provider.WebAuthProvider
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.stitch.component.action.open_action_sheet.OpenActionSheetAction
import com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view.DiscussionViewHolder
import com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view.DiscussionViewModel
import com.solmerix.Solmerix.client.course_details.projects.reviews.adapter.ReviewViewHolder
import com.solmerix.Solmerix.client.course_details.projects.reviews.view.ReviewsActivity
import com.solmerix.Solmerix.client.discussion_details.CommentViewHolder
import com.solmerix.Solmerix.client.discussion_details.DiscussionDetailsHeaderViewHolder
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.SettingsActivity
import com.solmerix.Solmerix.client.project.ProjectDetailActivity
import com.solmerix.Solmerix.client.project.ProjectDetailAdapter
import com.solmerix.Solmerix.client.user_list.view.UserListActivity
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity
import com.solmerix.Solmerix.util.ImageUtils
import com.solmerix.skillshareapi.api.models.Review
import com.solmerix.skillshareapi.api.models.discussion.Comment
import com.solmerix.skillshareapi.api.models.discussion.Discussion
import com.solmerix.skillshareapi.api.models.project.Project
import com.solmerix.skillshareapi.api.models.user.User
import com.solmerix.skillshareapi.auth.WebAuth
import com.solmerix.skillshareapi.auth.`WebAuth$logout$1$1`
import com.solmerix.skillshareapi.reporting.ReportableType
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.sentry.Baggage
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.PropagationContext
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.AnrV2Integration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.android.core.cache.AndroidEnvelopeCache
import io.sentry.android.core.internal.gestures.SentryGestureListener
import io.sentry.util.HintUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/**
 * Shared callback implementation; [tag] selects which behaviour a multi-purpose method runs,
 * [first] and [second] hold the captured values.
 */
class TaggedDispatcher(
    @JvmField val tag: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) :
    Consumer<Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>,
    PopupMenu.OnMenuItemClickListener,
    SingleOnSubscribe<Any?>,
    Predicate<Any?>,
    HintUtils.SentryConsumer<Any?>,
    ScopeCallback,
    Scope.IWithTransaction,
    Scope.IWithPropagationContext,
    ComponentFactory<Any?>,
    OnApplyWindowInsetsListener {

    /**
     * Tag 26 serves the insets callback b. The argument order is swapped, so firstView lands in
     * first, the view that gets a top margin, and secondView lands in second, the progress bar
     * that gets a bottom margin.
     */
    constructor(secondView: View?, firstView: View?) : this(26, firstView, secondView)

    /**
     * Tag 10 routes invoke to the track-selection branch. Only eventTime and trackSelections are
     * stored; the track groups are not kept.
     */
    constructor(
        eventTime: AnalyticsListener.EventTime,
        trackGroups: TrackGroupArray,
        trackSelections: TrackSelectionArray,
    ) : this(10, eventTime, trackSelections)

    /**
     * Tag 5 routes invoke to the branch that forwards the output object unchanged with the event
     * time. renderTimeMs is not stored.
     */
    constructor(
        eventTime: AnalyticsListener.EventTime,
        output: Any?,
        renderTimeMs: Long,
    ) : this(5, eventTime, output)

    /**
     * Makes sure the propagation context has a Baggage. When one is missing, it creates one with
     * the options' logger and stores it back into the context, so later calls reuse the same
     * instance.
     */
    override fun a(context: PropagationContext) {
        val options = first as SentryOptions
        val scope = second as IScope
        var baggage = context.c
        if (baggage == null) {
            baggage =
                Baggage(options.logger)
            context.c = baggage
        }
        // The call below runs only while this flag is set. Clearing it afterwards makes later
        // calls on the same baggage skip the call.
        if (baggage.b) {
            baggage.d(scope, options)
            baggage.b = false
        }
    }

    override fun accept(t: Any?) {
        // Tag 0 applies a freshly loaded project to the detail screen; every other tag writes the
        // ANR marker file.
        when (tag) {
            0 -> {
                val projectToActivity: ProjectDetailActivity =
                    first as ProjectDetailActivity
                val projectBanner: View = second as View
                val project: Project = t as Project

                // Both the offline indicator and the captured banner view are hidden once project
                // data arrives.
                projectToActivity.findViewById<View>(R.id.offline_project)
                    .visibility = View.GONE
                projectBanner.visibility = View.GONE

                projectToActivity.project = project
                val adapter: ProjectDetailAdapter = projectToActivity.adapter

                // Update Adapter
                adapter.project = project
                // updateCount rises on every delivery. The cover is assigned only while it is
                // still unset, so a later emission never replaces a cover already shown, and item
                // 0 is redrawn just that once.
                adapter.updateCount++
                if (adapter.coverUrl == null) {
                    adapter.coverUrl = project.coverFull
                    adapter.notifyItemChanged(0)
                }
                // The item list is rebuilt from scratch on each delivery, so repeated emissions do
                // not append duplicates.
                adapter.items.clear()

                // Update workspace
                if (project.workspace != null && project.workspace != "null") {
                    // Workspace text is handled as HTML paragraphs, and the literal string "null"
                    // is skipped like a real null. Line breaks are removed, then the text is cut
                    // at every <p> or </p>. For example, "<p>Hi</p>\n<p><img src=\"a.png\"></p>"
                    // gives "", "Hi", "", "<img src=\"a.png\">" and "", which end up as Pair(2,
                    // "Hi") and Pair(3, "a.png").
                    val workspacePieces =
                        project.workspace.replace("(\\r|\\n)".toRegex(), "")
                            .split("<p>|</p>".toRegex())
                            .toTypedArray()
                    for (piece in workspacePieces) {
                        // Trimming drops every character with a code at or below a space, so tabs
                        // and other control characters go too.
                        val finalPiece = piece.trim { it <= ' ' }
                        if (finalPiece.startsWith("<img")) {
                            // Keeps only the double-quoted src value. If no such attribute exists,
                            // the regex does not match and the whole piece is stored unchanged.
                            val imageLink =
                                finalPiece.replace(".*src=\"([^\"]+)\".*".toRegex(), "$1")
                            adapter.items.add(Pair(3, imageLink))
                            // Each image is preloaded with the adapter's parent context as soon as
                            // it is found, before the list is redrawn.
                            ImageUtils.preload(
                                adapter.parent.context, imageLink
                            )
                        } else if (finalPiece.length > 1) {
                            // Text pieces are stored with 2 and images with 3 as the first Pair
                            // value. Pieces of one character or fewer, such as the empty strings
                            // between adjacent tags, are dropped.
                            adapter.items.add(Pair(2, finalPiece))
                        }
                    }
                }
                val projectTitle: TextView = projectToActivity.findViewById(R.id.projects_title)
                // The title is set only while it is still blank, so text already shown is not
                // overwritten.
                if (projectTitle.text.isEmpty()) {
                    projectTitle.text = project.title
                }
                // One full refresh follows the rebuild, separate from the item-0 notification for
                // the cover above.
                projectToActivity.adapter.notifyDataSetChanged()
            }
            else -> {
                val cache = first as AndroidEnvelopeCache
                val androidOptions = second as SentryAndroidOptions
                val hint = t as AnrV2Integration.AnrV2Hint
                // Whatever the hint holds in this field is logged and then written as decimal
                // text.
                val lastEventId = hint.d
                androidOptions.logger.c(
                    SentryLevel.DEBUG,
                    "Writing last reported ANR marker with timestamp %d",
                    lastEventId
                )
                val options: SentryOptions = cache.c
                val cacheDirPath = options.cacheDirPath
                // Without a cache directory nothing is written; only a debug message is logged.
                if (cacheDirPath == null) {
                    options.logger.c(
                        SentryLevel.DEBUG,
                        "Cache dir path is null, the ANR marker will not be written"
                    )
                } else {
                    // FileOutputStream truncates an existing marker, so the file holds only the
                    // latest value. use closes the stream even when writing throws.
                    val file = File(cacheDirPath, "last_anr_report")
                    try {
                        FileOutputStream(file).use { outputStream ->
                            outputStream.write(lastEventId.toString().toByteArray(AndroidEnvelopeCache.g))
                            outputStream.flush()
                        }
                    } catch (e: Throwable) {
                        // I/O failures, including a file that cannot be opened, are logged at
                        // error level and do not propagate out of the callback.
                        options.logger.b(
                            SentryLevel.ERROR,
                            "Error writing the ANR marker to the disk",
                            e
                        )
                    }
                }
            }
        }
    }

    /**
     * Turns window insets into margins. The progress bar's bottom margin is set from a field of
     * imeInsets and the view's top margin from a field of systemBarInsets. The insets object is
     * returned exactly as received; a null insets argument fails at the non-null assertion.
     */
    override fun b(v: View, insets: WindowInsetsCompat?): WindowInsetsCompat? {
        val progressBar = second as View?
        val view = first as View?

        val systemBarInsets = insets!!.e(7)
        val imeInsets = insets.e(2)

        // Either view may be absent. Each one is adjusted only when its layout params support
        // margins and is otherwise left alone.
        if (progressBar != null) {
            val progressBarParams = progressBar.layoutParams
            if (progressBarParams is ViewGroup.MarginLayoutParams) {
                progressBarParams.bottomMargin = imeInsets.d
                // Assigning layoutParams again requests a new layout; changing the margin field
                // alone would not be applied on screen.
                progressBar.layoutParams = progressBarParams
            }
        }

        if (view != null) {
            val viewParams = view.layoutParams
            if (viewParams is ViewGroup.MarginLayoutParams) {
                viewParams.topMargin = systemBarInsets.b
                view.layoutParams = viewParams
            }
        }

        return insets
    }

    /**
     * Runs the captured component's factory inside a system trace section named by the captured
     * string, so creation time appears under that name in traces.
     */
    override fun c(container: ComponentContainer): Any? {
        val content = first as String
        val component = second as Component<*>
        try {
            Trace.beginSection(content)
            return component.f.c(container)
        } finally {
            // endSection sits in finally, so the section closes even when the factory throws,
            // which keeps begin and end balanced on this thread.
            Trace.endSection()
        }
    }

    /**
     * Compares by reference identity, so only the exact transaction instance held by the gesture
     * listener triggers the scope call; an equal but different object does not.
     */
    override fun d(transaction: ITransaction?) {
        val gestureListener = first as SentryGestureListener
        val scope = second as IScope
        if (transaction === gestureListener.g) {
            scope.y()
        }
    }

    /**
     * Wraps the flag set and a field of the captured collector into Events, then delivers them to
     * the listener together with the captured player.
     */
    override fun e(listener: Any?, eventFlags: FlagSet) {
        (listener as AnalyticsListener).j(
            second as Player, AnalyticsListener.Events(
                eventFlags,
                (first as DefaultAnalyticsCollector).g
            )
        )
    }

    /**
     * Both branches return null because the critical section yields no result. Tag 1 hands the
     * captured iterable to the uploader, and any other tag reports dropped events.
     */
    override fun execute(): Any? {
        when (tag) {
            1 -> {
                (first as Uploader).c.Q(second as Iterable<Nothing>)
                return null
            }
            else -> {
                val uploader = first as Uploader
                val map = second as HashMap<String, Int>
                // Each map entry is reported once, with its count widened to Long and its key, all
                // under the INVALID_PAYLOD reason. An empty map reports nothing.
                for ((key, value) in map) {
                    uploader.i.n(
                        value.toLong(),
                        LogEventDropped.Reason.INVALID_PAYLOD,
                        key
                    )
                }
                return null
            }
        }
    }

    /**
     * Starts a browser-based logout for the captured account, launched from the settings screen.
     * The emitter is handed to the logout callback, so this method never signals success or error
     * itself, and the Single completes only through that callback.
     */
    override fun f(emitter: SingleEmitter<Any?>) {
        val webAuth = first as WebAuth
        val settingsActivity = second as SettingsActivity

        // Log out through the browser, returning to the app via its URL scheme
        val account: Auth0 = webAuth.account
        val builder = WebAuthProvider.LogoutBuilder(account)
        val lowerCaseScheme = "exampleapp".lowercase(Locale.ROOT)
        if ("exampleapp" != lowerCaseScheme) {
            SentryLogcatAdapter.f(
                WebAuthProvider.a,
                "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase."
            )
        }
        // This literal is the scheme the browser returns to; the warning text above states it has
        // to match the app's intent filter configuration.
        builder.b = "exampleapp"
        builder.a(settingsActivity, `WebAuth$logout$1$1`(webAuth, emitter))
    }

    /**
     * Delivers one player analytics event to a listener, with first always cast to the event time
     * and the tag choosing both the callback and how second is cast. Tags not listed here, 7 among
     * them, fall through to the audio-attributes branch.
     */
    override fun invoke(listener: Any?) {
        when (tag) {
            3 -> {
                (listener as AnalyticsListener).d(
                    first as AnalyticsListener.EventTime,
                    second as Exception
                )
            }
            4 -> {
                (listener as AnalyticsListener).E(
                    first as AnalyticsListener.EventTime,
                    second as VideoSize
                )
            }
            // Tag 5 comes from the three-argument constructor and passes the output object on
            // without a cast, so it may be null.
            5 -> {
                (listener as AnalyticsListener).H(
                    first as AnalyticsListener.EventTime,
                    second
                )
            }
            6 -> {
                (listener as AnalyticsListener).y(
                    first as AnalyticsListener.EventTime,
                    second as PlaybackParameters
                )
            }
            8 -> {
                (listener as AnalyticsListener).t(
                    first as AnalyticsListener.EventTime,
                    second as DecoderCounters
                )
            }
            9 -> {
                (listener as AnalyticsListener).w(
                    first as AnalyticsListener.EventTime,
                    second as PlaybackException
                )
            }
            // Tag 10 comes from the track-selection constructor.
            10 -> {
                (listener as AnalyticsListener).n(
                    first as AnalyticsListener.EventTime,
                    second as TrackSelectionArray
                )
            }
            11 -> {
                (listener as AnalyticsListener).h(
                    first as AnalyticsListener.EventTime,
                    second as Metadata
                )
            }
            else -> {
                (listener as AnalyticsListener).D(
                    first as AnalyticsListener.EventTime,
                    second as AudioAttributes
                )
            }
        }
    }

    /**
     * Registers on the scope a new callback built from the gesture listener, this scope and the
     * previous span; its behaviour is defined by that callback class.
     */
    override fun k(scope: IScope) {
        val gestureListener = first as SentryGestureListener
        val oldSpan = second as ITransaction
        scope.I(a_2(gestureListener, scope, oldSpan))
    }

    /**
     * Tags 13 to 17 react only to item id 0 and otherwise return false, leaving the click
     * unconsumed. Any other tag defers to the action sheet helper and returns its result.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (tag) {
            13 -> {
                // The && short-circuits, so the casts inside run happen only for item 0.
                item.itemId == 0 && run {
                    val holder: DiscussionViewHolder =
                        first as DiscussionViewHolder
                    val comment: Comment =
                        second as Comment
                    // Every registered report callback receives the same data. The last argument
                    // is false for comments and true for discussions, and the ids become strings
                    // through concatenation with "".
                    for (callback in holder.reportCallbacks) {
                        callback.call(
                            DiscussionViewModel.DiscussionOrCommentReportData(
                                "" + comment.id,
                                "" + comment.user.uid, false
                            )
                        )
                    }
                    true
                }
            }
            14 -> {
                item.itemId == 0 && run {
                    val holder: DiscussionViewHolder =
                        first as DiscussionViewHolder
                    val discussion: Discussion =
                        second as Discussion
                    for (callback in holder.reportCallbacks) {
                        callback.call(
                            DiscussionViewModel.DiscussionOrCommentReportData(
                                "" + discussion.id,
                                "" + discussion.author.uid, true
                            )
                        )
                    }
                    true
                }
            }
            15 -> {
                item.itemId == 0 && run {
                    val holder : ReviewViewHolder =
                        first as ReviewViewHolder
                    val imageButton: ImageButton =
                        second as ImageButton
                    // Reuses the holder's click listener as though the image button itself had
                    // been tapped.
                    holder.onClickListener.onClick(imageButton)
                    true
                }
            }
            16 -> {
                item.itemId == 0 && run {
                    val holder : CommentViewHolder =
                        first as CommentViewHolder
                    val comment: Comment =
                        second as Comment
                    // This holder has a single callback rather than a list, so exactly one report
                    // is sent.
                    holder.reportCallback.call(
                        DiscussionViewModel.DiscussionOrCommentReportData(
                            "" + comment.id,
                            "" + comment.user.uid, false
                        )
                    )
                    true
                }
            }
            17 -> {
                item.itemId == 0 && run {
                    val holder : DiscussionDetailsHeaderViewHolder =
                        first as DiscussionDetailsHeaderViewHolder
                    val discussion: Discussion =
                        second as Discussion
                    holder.reportCallback.call(
                        DiscussionViewModel.DiscussionOrCommentReportData(
                            "" + discussion.id,
                            "" + discussion.author.uid,
                            true
                        )
                    )
                    true
                }
            }
            else -> OpenActionSheetAction.openActionSheet(
                first as List<*>, second as View, item
            )
        }
    }

    /**
     * Acts as a filter: it returns false to drop an item whose user id matches a hidden entity of
     * the user type and true to keep it. Tag 19 checks the user itself, while other tags check a
     * review's author.
     */
    override fun test(t: Any?): Boolean {
        return when (tag) {
            19 -> {
                val activity: UserListActivity = first as UserListActivity
                val list = second as List<HiddenEntity>
                val user: User = t as User
                // The scan stops at the first match, so hiddenCount grows by one per dropped item
                // even when several entries match. An empty hidden list keeps everything.
                for (hiddenEntity in list) {
                    if (user.uid.equals(hiddenEntity.entityId) && hiddenEntity.type.equals(ReportableType.USER.name)) {
                        activity.hiddenCount++
                        return false
                    }
                }
                true
            }
            else -> {
                val activity: ReviewsActivity = first as ReviewsActivity
                val list = second as List<HiddenEntity>
                val review: Review = t as Review
                for (hiddenEntity in list) {
                    // Only entries whose type equals the user enum name count; entries of any
                    // other type never remove a review here.
                    if (review.author.uid.equals(hiddenEntity.entityId) && hiddenEntity.type.equals(ReportableType.USER.name)) {
                        activity.hiddenCount++
                        return false
                    }
                }
                true
            }
        }
    }
}
