/*
 * Picks a bundled drawable for each FallBackImage value, which the reward dialog uses when it has
 * no loadable image; this `when` has no else branch, so every new enum value needs a mapping here
 * before the code compiles.
 */
package com.solmerix.Solmerix.client.main.tabs.home.view

import com.solmerix.Solmerix.R

fun getFallbackImageResId(rewardImageFallback: FallBackImage) = when (rewardImageFallback) {
    FallBackImage.CERT_IMAGE -> R.drawable.certificate_seal
    FallBackImage.CLASS_BADGE_COMPLETE_IMAGE -> R.drawable.badge_complete_a_class_completed
    FallBackImage.CLASS_BADGE_INCOMPLETE_IMAGE -> R.drawable.badge_complete_a_class_in_progress
    FallBackImage.PROJ_COMPLETE_BADGE_IMAGE -> R.drawable.badge_submit_a_project_complete
    FallBackImage.PROJ_INCOMPLETE_BADGE_IMAGE -> R.drawable.submit_project_badge_incomplete
}
