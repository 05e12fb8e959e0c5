package com.solmerix.Solmerix.util.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens [uri] in the device's browser; [chooserTitle], when given, asks which app opens it. */
class WebBrowserIntent(private val context: Context, private val uri: Uri, private val chooserTitle: String?) {

    fun open() {
        val view = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(if (chooserTitle != null) Intent.createChooser(view, chooserTitle) else view)
    }
}
