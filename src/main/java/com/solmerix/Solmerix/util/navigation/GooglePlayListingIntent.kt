package com.solmerix.Solmerix.util.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens this app's listing in the Play Store app.
 */
class GooglePlayListingIntent(private val context: Context) {

    @JvmField
    val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))

    fun launch() {
        context.startActivity(intent)
    }
}
