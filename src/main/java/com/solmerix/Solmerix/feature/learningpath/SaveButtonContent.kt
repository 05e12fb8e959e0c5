/*
 * Returns a composable lambda that draws an icon button which invokes the given callback. It shows
 * the filled save icon when isSaved is true and the plain save icon otherwise, and it keeps the
 * same content description in both states.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.solmerix.Solmerix.R

fun SaveButtonContent(saveOnClick: () -> Unit, isSaved: Boolean): @Composable () -> Unit = {
    IconButton(onClick = saveOnClick) {
        Icon(
            painter = painterResource(
                id = if (isSaved) {
                    R.drawable.icon_save_filled
                } else {
                    R.drawable.icon_save
                }
            ),
            contentDescription = stringResource(
                id = R.string.home_save_learning_path_icon_content_description
            )
        )
    }
}
