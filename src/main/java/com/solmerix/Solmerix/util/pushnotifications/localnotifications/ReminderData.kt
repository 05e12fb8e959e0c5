package com.solmerix.Solmerix.util.pushnotifications.localnotifications

import androidx.annotation.StringRes
import com.solmerix.Solmerix.R

/**
 * [titleRes] default: R.string.reminder_notification_title
 */
data class ReminderData(
    val id: String,
    val category: String,
    @StringRes val messageResId: Int,
    val contents: List<CustomReminderOptions.Content> = listOf(),
    // TODO: Do we want different titles for each reminder type
    @StringRes val titleRes: Int = R.string.reminder_notification_title,
)
