/*
 * Holds one module-internal composable lambda that shows CelebrationDialog. Its DialogState uses
 * literal text, an image URL, a hidden status bar, and no-op click and dismiss handlers.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.runtime.Composable

internal val celebrationDialogLambda: @Composable () ->  Unit = {
    CelebrationDialog(
        DialogState(
            image = "https://static.example/assets/images/rewards/badges/Badge_Implode_Green_Complete3Classes_128x88_v1.json",
            hideStatusBar = true,
            title = "Complete a Class",
            message = "Nice work! You earned this badge by completing a class.",
            callToActionCopy = ButtonText.VIEW_ALL_BADGES,
            onClick = {},
            onDismiss = {}
        )
    )
}
