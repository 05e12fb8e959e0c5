/*
 * Holds one learning path card; as a data class, its equals compares every constructor property.
 */
package com.solmerix.Solmerix.client.main.tabs.home.model

import android.net.Uri

data class LearningPath(
    override val id: String,
    override val sku: String?,
    override val launchedVia: String,
    val isSaved: Boolean,
    val previewImage: Uri?,
    val title: String,
    val numClasses: Int,
    val durationSeconds: Int,
    val recommendationId: String?
) : HomeRowItem {
    override fun copy(): HomeRowItem = LearningPath(
        id, sku, launchedVia, isSaved, previewImage, title, numClasses, durationSeconds, recommendationId
    )
    override fun isSameItem(o: Any?): Boolean {
        // Uses data-class equality, so even recommendationId must match.
        return if (o is LearningPath) this == o else false
    }
}
