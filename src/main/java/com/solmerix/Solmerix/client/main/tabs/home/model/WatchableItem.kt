/*
 * Implemented by GenericClass, with isLesson false, and GenericLesson, with isLesson true.
 */
package com.solmerix.Solmerix.client.main.tabs.home.model

import android.net.Uri

interface WatchableItem {
    val sku: String?
    val launchedVia: String
    val isLesson: Boolean
    val previewImage: Uri?
}
