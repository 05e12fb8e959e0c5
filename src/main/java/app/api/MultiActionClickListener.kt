/*
 * Turns a click into one of nineteen numbered actions chosen by kind, or a fallback profile launch
 * for any other value. The constructor fixes kind, target and argument. On each click the matching
 * branch casts target and argument to the types it expects, then opens a screen, forwards the
 * click to a listener, closes a dialog or cancels a reminder. Kind 1 wraps another
 * MultiActionClickListener, so one click can run a second action. Every branch works only when the
 * pair passed to the constructor has the types that branch casts to.
 */
package app.api

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.category_selector.CategoriesSelectorRecyclerViewAdapter
import com.solmerix.Solmerix.client.common.component.cast.CastCourseCarouselAdapter
import com.solmerix.Solmerix.client.common.component.cast.CastViewModel
import com.solmerix.Solmerix.client.common.component.project.carousel.ProjectCarouselRecyclerViewAdapter
import com.solmerix.Solmerix.client.common.dialog.ListBottomSheetDialog
import com.solmerix.Solmerix.client.common.stitch.component.block.alert_view.AlertView
import com.solmerix.Solmerix.client.common.stitch.component.block.carousel.CarouselView
import com.solmerix.Solmerix.client.common.stitch.component.block.carousel.CourseCarouselRecyclerViewAdapter
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity
import com.solmerix.Solmerix.client.course_details.course_details.view.GlobalCastPlayer
import com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view.DiscussionViewHolder
import com.solmerix.Solmerix.client.course_details.lessons.view.WarnCellularDialog
import com.solmerix.Solmerix.client.discussion_details.CommentsRecyclerViewAdapter
import com.solmerix.Solmerix.client.discussion_details.DiscussionDetailsHeaderViewHolder
import com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view.BlockDialog
import com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view.ReportDialog
import com.solmerix.Solmerix.client.main.tabs.profile.settings.developer_options.DeveloperOptionsActivity
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.RemoveAllDownloadedCoursesConfirmationDialog
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.RemoveDownloadsCallback
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.SettingsActivity
import com.solmerix.Solmerix.client.profile.view.ProfileActivity
import com.solmerix.Solmerix.client.project.ProjectDetailActivity
import com.solmerix.Solmerix.client.project.ProjectListRecyclerViewAdapter
import com.solmerix.Solmerix.client.reminders.RemindersAdapter
import com.solmerix.Solmerix.client.user_list.adapter.UserListAdapter
import com.solmerix.Solmerix.core_library.model.Tag
import com.solmerix.Solmerix.util.CustomDialog
import com.solmerix.Solmerix.util.alarm.AlarmEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.ChooseLessonForRemotePlayback
import com.solmerix.Solmerix.util.analytics.mixpanel.DeleteReminderEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.classextensions.themeColor
import com.solmerix.Solmerix.util.navigation.AppRestartIntent
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.discussion.Comment
import com.solmerix.skillshareapi.api.models.discussion.Discussion
import com.solmerix.skillshareapi.api.models.project.Project
import com.solmerix.skillshareapi.api.models.user.User
import com.solmerix.skillshareapi.stitch.component.accessory.Accessory
import com.solmerix.skillshareapi.stitch.component.block.Block
import callbacks.CourseRowCallback

/**
 * A single click listener that runs one of several click actions, chosen by [kind],
 * on [target] with [argument].
 */
class MultiActionClickListener(
    val kind: Int,
    val target: Any,
    val argument: Any
) : View.OnClickListener {

    /**
     * Types are only checked here, when a click arrives, so a target or argument of the wrong type
     * is not caught when the listener is built; it throws ClassCastException on the first click.
     */
    override fun onClick(v: View) {
        when(kind) {

            // Kind 0 opens the project detail screen from the project's id, full cover and title,
            // marked as launched from a user profile.
            0 -> {
                val viewHolder = target as ProjectListRecyclerViewAdapter.ProjectListViewHolder
                val project = argument as Project
                // The view's context has to be an Activity itself, or this cast throws.
                val activity = v.context as Activity
                activity.startActivity(
                    ProjectDetailActivity.getLaunchIntent(
                        activity,
                        project.id,
                        project.coverFull,
                        project.title,
                        ProjectDetailActivity.LaunchedVia.USER_PROFILE
                    )
                )
            }

            // Kind 1 runs the nested listener's action with the same view first, and only after it
            // returns calls b(1) on the snackbar.
            1 -> {
                val snackbar = target as Snackbar
                val actionListener = argument as MultiActionClickListener
                actionListener.onClick(v)
                snackbar.b(1)
            }

            // Kind 2 hands the view and tag to the adapter's click listener; if that listener is
            // null the click does nothing.
            2 -> {
                val viewHolder = target as CategoriesSelectorRecyclerViewAdapter.CategoryViewHolder
                val tag = argument as Tag
                viewHolder.adapter.clickListener?.h(v, tag)
            }

            3 -> {
                val castCourseCarouselAdapter = target as CastCourseCarouselAdapter
                val castCourseCarouselItemViewHolder =
                    argument as CastCourseCarouselAdapter.CastCourseCarouselItemViewHolder

                // Nothing runs unless playListener is set. When it is, the analytics event is
                // still sent even if viewModel is null, because only the load call is
                // null-guarded.
                castCourseCarouselAdapter.playListener?.run {
                    // The lesson to load is the holder's layoutPosition, so the row's current
                    // place in the list picks the lesson.
                    viewModel?.handleAction(
                        CastViewModel.Action.Load(
                            castCourseCarouselItemViewHolder.layoutPosition
                        )
                    )

                    // The course id is sent as text, for example 42 becomes "42"; with no current
                    // cast course an empty string is sent.
                    MixpanelTracker.track(
                        ChooseLessonForRemotePlayback(
                            GlobalCastPlayer.getInstance().course?.id?.toString() ?: "",
                            "big controller"
                        )
                    )
                }
            }

            // Kind 4 forwards the click and project to the holder's item listener only when one is
            // set.
            4 -> {
                val viewHolder = target as ProjectCarouselRecyclerViewAdapter.ProjectCarouselCellViewHolder
                val project = argument as Project
                viewHolder.onItemClickListener?.onItemClick(v, project)
            }

            // Kind 5 runs the item's own callback before any dismissal, and closes the dialog only
            // for items flagged dismissOnClick.
            5 -> {
                val item = target as ListBottomSheetDialog.ListItem
                val dialog = argument as ListBottomSheetDialog
                item.onClick.invoke(v)
                if (item.dismissOnClick) {
                    dialog.dismiss()
                }
            }

            // Kinds 6, 7 and 8 pass their cast pair and the view straight to static handlers on
            // the view or adapter types.
            6 -> {
                val alertView = target as AlertView
                val accessory = argument as Accessory
                AlertView.handleAccessoryClick(alertView, accessory, v)
            }

            7 -> {
                val accessory = target as Accessory
                val block = argument as Block
                CarouselView.handleAccessoryClick(accessory, block, v)
            }

            8 -> {
                val viewHolder = target as CourseCarouselRecyclerViewAdapter.CourseCarouselCellViewHolder
                val course = argument as Course
                CourseCarouselRecyclerViewAdapter.CourseCarouselCellViewHolder.handleItemClick(
                    viewHolder,
                    course,
                    v
                )
            }

            // Kind 9 expects target to be a Pair of a Uri and a MIME type string; the local name
            // shadows the property inside this branch.
            9 -> {
                val target = target as Pair<*, *>
                val activity = argument as BaseActivity

                val openFileIntent = Intent(Intent.ACTION_VIEW)
                // A first element that is not a Uri or a second that is not a String throws here,
                // before any activity is started.
                openFileIntent.setDataAndType(target.first as Uri, target.second as String)

                // Assigning flags replaces any earlier ones; the three flags are joined with a
                // bitwise or so the new task gets read and write access to the Uri.
                openFileIntent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION

                // Only ActivityNotFoundException, raised when no installed app handles this Uri
                // and type, is caught; any other exception from startActivity propagates to the
                // caller.
                try {
                    activity.startActivity(openFileIntent)
                } catch (e: ActivityNotFoundException) {
                    // The message is attached to the activity's root content view, its i view gets
                    // a background tint from the theme's red attribute, and h is called on it.
                    val snackbar = Snackbar.g(
                        R.string.projects_tab_message_resource_cannot_be_opened,
                        activity.findViewById(android.R.id.content)
                    )
                    snackbar.i.setBackgroundTintList(
                        ColorStateList.valueOf(
                            activity.themeColor(
                                R.attr.themeColorRed
                            )
                        )
                    )
                    snackbar.h()
                }
            }

            // Kind 10 passes the comment's user to every callback in userClickCallbacks in list
            // order; an empty list means nothing happens.
            10 -> {
                val viewHolder = target as DiscussionViewHolder
                val comment = argument as Comment
                val user = comment.user
                for (callback in viewHolder.userClickCallbacks) {
                    callback.onResult(user)
                }
            }

            // Kind 11 animates the warning dialog out, then opens settings with the context given
            // as argument rather than the view's context.
            11 -> {
                val dialog = target as WarnCellularDialog
                val context = argument as Context
                dialog.builder.animateOut()
                context.startActivity(Intent(context, SettingsActivity::class.java))
            }


            // Kinds 12 and 13 report the comment's user or the discussion's author to the header
            // listener, and skip the call when no listener is set.
            12 -> {
                val commentsRecyclerViewAdapter = target as CommentsRecyclerViewAdapter
                val comment = argument as Comment
                commentsRecyclerViewAdapter.headerListener?.onUserClicked(comment.user)
            }

            13 -> {
                val discussionDetailsHeaderViewHolder = target as DiscussionDetailsHeaderViewHolder
                val discussion = argument as Discussion
                discussionDetailsHeaderViewHolder.adapterListener?.onUserClicked(discussion.author)
            }

            // Kinds 14 and 15 run the confirm action first and only then animate the dialog out,
            // so the action runs before the dialog closes.
            14 -> {
                val lambda = target as (() -> Unit)
                val dialog = argument as BlockDialog
                lambda.invoke()
                dialog.builder.animateOut()
            }

            15 -> {
                val lambda = target as (() -> Unit)
                val dialog = argument as ReportDialog
                lambda.invoke()
                dialog.builder.animateOut()
            }

            // Inside run, this and presenter refer to the activity; the task is handed to the
            // executor and the dialog dismissed before the app restart intent is started.
            16 -> {
                val activity = target as DeveloperOptionsActivity
                val builder = argument as CustomDialog.Builder
                activity.run {
                    Solmerix.taskExecutor.execute(CourseRowCallback(presenter,3))
                    builder.dialog.dismiss()
                    AppRestartIntent(this)
                        .start()
                }
            }

            // Kind 17 confirms removal with a null argument, then animates the confirmation dialog
            // out.
            17 -> {
                val dialog = target as RemoveAllDownloadedCoursesConfirmationDialog
                val listener = argument as RemoveDownloadsCallback
                listener.onConfirm(null)
                dialog.builder.animateOut()
            }

            // Kind 18 deletes one reminder: the pending intent for its alarm id is cancelled in
            // AlarmManager and the id is dropped from the store.
            18 -> {
                val adapter = target as RemindersAdapter
                val alarmEvent = argument as AlarmEvent
                val viewModel = adapter.deletionListener.viewModel
                val alarmId = alarmEvent.alarmId()
                val scheduler = viewModel.alarmScheduler
                val pendingIntent = scheduler.pendingIntentFor(alarmId)
                scheduler.alarmManager.cancel(pendingIntent)
                scheduler.alarmStore.remove(alarmId)
                // Publish the remaining reminders
                viewModel.reminders.k(viewModel.alarmScheduler.alarmStore.loadAll())
                MixpanelTracker.track(DeleteReminderEvent("reminder_page"))
            }

            else -> {
                // Every kind outside 0 to 18, such as 19 or -1, reaches this branch and opens the
                // user's profile, marked as launched from a followers or following list.
                val viewHolder = target as UserListAdapter.UserViewHolder
                val user = argument as User
                val context = v.context
                val intent = ProfileActivity.getLaunchIntent(
                    ProfileActivity.LaunchedVia.FOLLOWERS_FOLLOWING_LIST.value(),
                    context,
                    user.username
                )
                // The intent is built with the clicked view's context but started from the
                // holder's itemView context.
                viewHolder.itemView.context.startActivity(intent)
            }

        }
    }
}
