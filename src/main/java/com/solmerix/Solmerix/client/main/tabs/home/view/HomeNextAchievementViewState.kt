/*
 * Models the three forms the home screen's next-achievement card can take: a certificate for a
 * class, a first badge, or progress toward a further badge. Only Certificate and FirstBadge carry
 * a click callback.
 */
package com.solmerix.Solmerix.client.main.tabs.home.view

sealed class HomeNextAchievementViewState {

    data class Certificate(
        val imageUrl: String?,
        val fallbackImage: FallBackImage,
        val classSku: Int,
        val className: String,
        val teacherName: String,
        val ctaClickListener: () -> Unit
    ) : HomeNextAchievementViewState()

    data class FirstBadge(
        val imageUrl: String?,
        val fallbackImage: FallBackImage,
        val ctaClickListener: () -> Unit
    ) : HomeNextAchievementViewState()

    data class NextBadge(
        val imageUrl: String?,
        val nextBadgeName: String,
        val totalProgress: Int,
        val completedProgress: Int
    ) : HomeNextAchievementViewState() {

        // The next badge always falls back to the incomplete class badge image
        val fallbackImage: FallBackImage
            get() = FallBackImage.CLASS_BADGE_INCOMPLETE_IMAGE

        /**
         * Mixes the constant fallbackImage into the hash with the usual factor of 31. Because that
         * value never changes, two instances with equal constructor values still get equal hashes,
         * which keeps the hash consistent with the generated equals.
         */
        override fun hashCode(): Int {
            var result = imageUrl?.hashCode() ?: 0
            result = 31 * result + fallbackImage.hashCode()
            result = 31 * result + nextBadgeName.hashCode()
            result = 31 * result + totalProgress
            result = 31 * result + completedProgress
            return result
        }

        /**
         * Adds the computed fallbackImage to the printed form, since the generated toString lists
         * only constructor properties.
         */
        override fun toString(): String =
            "NextBadge(imageUrl=$imageUrl, fallbackImage=$fallbackImage, nextBadgeName=$nextBadgeName, " +
                "totalProgress=$totalProgress, completedProgress=$completedProgress)"
    }
}
