/*
 * Groups reminder notification templates into three fixed sets: text-only, recommended and
 * continue-watching. Each set is a list of ReminderData entries, and each entry has an id, a
 * category string, a message string resource and the content pieces that message needs. Callers
 * pick one set object and draw a template from it at random.
 */
package com.solmerix.Solmerix.util.pushnotifications.localnotifications

import androidx.compose.runtime.internal.StabilityInferred
import com.solmerix.Solmerix.R

@StabilityInferred(parameters = 0)
sealed class CustomReminderOptions(val options: List<ReminderData> = emptyList()) {

    /**
     * Kinds of data a template says it displays, such as the user's first name or a class image,
     * listed in each entry's contents.
     */
    enum class Content {
        USER_FIRST_NAME,
        CLASS_IMAGE,
        CLASS_NAME,
        CLASS_AUTHOR_NAME,
        DAY_OF_WEEK
    }

    /**
     * Shuffles a copy of the list and takes its head, so each entry is equally likely and the
     * stored order is untouched. An empty list throws IndexOutOfBoundsException.
     */
    fun getRandomOption() = options.shuffled()[0]

    /**
     * Text-only templates: only to_03 declares content, the day of week, while the other two leave
     * contents unset.
     */
    object Default: CustomReminderOptions(listOf(
        ReminderData(
            id = "to_01",
            category = "text_only",
            messageResId = R.string.reminder_notification_to_01
        ),
        ReminderData(
            id = "to_02",
            category = "text_only",
            messageResId = R.string.reminder_notification_to_02
        ),
        ReminderData(
            id = "to_03",
            category = "text_only",
            contents = listOf(Content.DAY_OF_WEEK),
            messageResId = R.string.reminder_notification_to_03
        )
    ))

    /**
     * Every recommended template shows a class image. rfy_01 and rfy_02 add the first name, and
     * rfy_03 adds the day of week.
     */
    object Recommended: CustomReminderOptions(listOf(
        ReminderData(
            id = "rfy_01",
            category = "recommended",
            contents = listOf(Content.CLASS_IMAGE, Content.USER_FIRST_NAME),
            messageResId = R.string.reminder_notification_rfy_01
        ),
        ReminderData(
            id = "rfy_02",
            category = "recommended",
            contents = listOf(Content.CLASS_IMAGE, Content.USER_FIRST_NAME),
            messageResId = R.string.reminder_notification_rfy_02
        ),
        ReminderData(
            id = "rfy_03",
            category = "recommended",
            contents = listOf(Content.CLASS_IMAGE, Content.DAY_OF_WEEK),
            messageResId = R.string.reminder_notification_rfy_03
        ),
        ReminderData(
            id = "rfy_04",
            category = "recommended",
            contents = listOf(Content.CLASS_IMAGE),
            messageResId = R.string.reminder_notification_rfy_04
        ),
        ReminderData(
            id = "rfy_05",
            category = "recommended",
            contents = listOf(Content.CLASS_IMAGE),
            messageResId = R.string.reminder_notification_rfy_05
        )
    ))

    /**
     * Every continue-watching template shows a class image and the first name, and cw_02, cw_04
     * and cw_05 also show the class name.
     */
    object ContinueWatching: CustomReminderOptions(listOf(
        ReminderData(
            id = "cw_01",
            category = "continue_watching",
            contents = listOf(Content.CLASS_IMAGE, Content.USER_FIRST_NAME),
            messageResId = R.string.reminder_notification_cw_01
        ),
        ReminderData(
            id = "cw_02",
            category = "continue_watching",
            contents = listOf(Content.CLASS_IMAGE, Content.USER_FIRST_NAME, Content.CLASS_NAME),
            messageResId = R.string.reminder_notification_cw_02
        ),
        ReminderData(
            id = "cw_03",
            category = "continue_watching",
            contents = listOf(Content.CLASS_IMAGE, Content.USER_FIRST_NAME),
            messageResId = R.string.reminder_notification_cw_03
        ),
        ReminderData(
            id = "cw_04",
            category = "continue_watching",
            contents = listOf(Content.CLASS_IMAGE, Content.USER_FIRST_NAME, Content.CLASS_NAME),
            messageResId = R.string.reminder_notification_cw_04
        ),
        ReminderData(
            id = "cw_05",
            category = "continue_watching",
            contents = listOf(Content.CLASS_IMAGE, Content.USER_FIRST_NAME, Content.CLASS_NAME),
            messageResId = R.string.reminder_notification_cw_05
        )
    ))
}
