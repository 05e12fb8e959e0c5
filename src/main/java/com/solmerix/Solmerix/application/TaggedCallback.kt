/*
 * Implements several callback interfaces in one class; create, onItemClick and run use the
 * constructor's _data value to pick a branch. The other callbacks ignore _data. accept passes a
 * user to Solmerix.sessionManager and restarts the app when the locale changes. b filters Sentry
 * events before they are sent. onItemClick routes stitch-block clicks to each view's handler, and
 * test filters download updates. The only state is _data, so each instance behaves as one fixed
 * callback.
 */
package com.solmerix.Solmerix.application

import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteDatabaseLockedException
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteFullException
import android.database.sqlite.SQLiteOutOfMemoryException
import android.view.View

import androidx.activity.result.ActivityResultCallback

import com.google.android.gms.dynamite.DynamiteModule
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.datatransport.TransportRegistrar
import com.solmerix.Solmerix.client.common.stitch.component.block.cloud.TagCloud
import com.solmerix.Solmerix.client.common.stitch.component.block.hero.CourseHeroView
import com.solmerix.Solmerix.client.common.stitch.component.block.row.CourseListRowView
import com.solmerix.Solmerix.client.common.stitch.component.block.row.CourseRowView
import com.solmerix.Solmerix.client.common.stitch.component.block.row.ResumeCourseRowView
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener
import com.solmerix.Solmerix.client.downloads.events.DownloadUpdateEvent
import com.solmerix.Solmerix.core_library.data_source.language.LanguageManager
import com.solmerix.Solmerix.core_library.model.CourseList
import com.solmerix.Solmerix.util.navigation.AppRestartIntent
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.ResumeCourseData
import com.solmerix.skillshareapi.api.models.tags.BaseTag
import com.solmerix.skillshareapi.api.models.user.AppUser

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import io.sentry.SentryUUID
import io.sentry.android.replay.capture.b
import io.sentry.protocol.SentryId
import io.sentry.util.LazyEvaluator

// Shared callback implementation; _data selects which behaviour runs.
class TaggedCallback(private val _data: Int) :
    Consumer<Any>, SentryOptions.BeforeSendCallback,
    OnItemClickListener, Predicate<Any>,
    ActivityResultCallback<Boolean>, ScopeCallback,
    LazyEvaluator.Evaluator<Any>, ComponentFactory<Any> {

    /**
     * The locale is read before updateUser so it can be compared after the update. !== compares
     * references, so a different locale instance triggers the restart.
     */
    override fun accept(user: Any) {
        // Any argument that is not an AppUser throws ClassCastException here.
        user as AppUser
        val old = LanguageManager()
        val oldLocale = old.getCurrentLanguage().locale

        Solmerix.sessionManager.updateUser(user)
        if (oldLocale !== old.getCurrentLanguage().locale) AppRestartIntent(Solmerix.getContext()).restart()
    }

    // Drops SQLite storage errors and missing Dynamite module failures.
    override fun b(event: SentryEvent): SentryEvent? {
        // Returning null from a BeforeSendCallback drops the event, and returning the event keeps
        // it. Events where a() gives null pass unchanged.
        val throwable = event.a() ?: return event
        if (
            throwable is SQLiteDiskIOException ||
            throwable is SQLiteDatabaseLockedException ||
            throwable is SQLiteCantOpenDatabaseException ||
            throwable is SQLiteFullException ||
            throwable is SQLiteOutOfMemoryException
        ) return null

        // Only RuntimeException wrappers are inspected further. The LoadingException is looked for
        // two levels down, as the cause of the cause.
        if (throwable !is RuntimeException) return event

        val cause = throwable.cause ?: return event
        return when (val rootCause = cause.cause) {
            !is DynamiteModule.LoadingException -> event
            else -> {
                val message = rootCause.message
                if (message == null) {
                    event
                } else {
                    // The event is dropped only when o returns true for the message with this text
                    // and false. A null message keeps the event.
                    when (message.o("No acceptable module found. Local version is 0 and remote version is 0.", false)) {
                        true -> null
                        else -> event
                    }
                }
            }
        }
    }

    /**
     * Example: _data 12 calls TransportRegistrar.c, 13 calls b, and any other value calls a.
     */
    override fun create(container: ComponentContainer): Any? {
        return when (_data) {
            12 -> TransportRegistrar.c(container)
            13 -> TransportRegistrar.b(container)
            else -> TransportRegistrar.a(container)
        }
    }

    /**
     * Ignores _data and returns SentryUUID.a() on each call.
     */
    override fun evaluate(): Any {
        return SentryUUID.a()
    }

    /**
     * The cast follows the branch: 2 expects a BaseTag, 3 and 5 a Course, 4 a CourseList, and any
     * other value a ResumeCourseData. An item of another type throws ClassCastException.
     */
    override fun onItemClick(view: View, item: Any) {
        when (_data) {
            2 -> TagCloud.onTagClicked(view, item as BaseTag)
            3 -> CourseHeroView.onCourseClicked(view, item as Course)
            4 -> CourseListRowView.onCourseListClicked(view, item as CourseList)
            5 -> CourseRowView.onCourseClicked(view, item as Course)
            else -> ResumeCourseRowView.onResumeCourseClicked(view, item as ResumeCourseData)
        }
    }

    /**
     * _data 9 takes the first branch; every other value builds its argument with b(scope, 3)
     * before passing it to scope.H.
     */
    override fun run(scope: IScope) {
        when (_data) {
            9 -> scope.l(SentryId.d)

            else -> {
                val replay = b(scope, 3)
                scope.H(replay)
            }
        }
    }

    /**
     * Ignores _data. The argument must be a DownloadUpdateEvent, and
     * ResumeCourseRowView.filterDownloadUpdate decides whether it passes.
     */
    override fun test(update: Any): Boolean {
        return ResumeCourseRowView.filterDownloadUpdate(update as DownloadUpdateEvent)
    }

    // The result is ignored.
    override fun onActivityResult(result: Boolean) {
    }
}
