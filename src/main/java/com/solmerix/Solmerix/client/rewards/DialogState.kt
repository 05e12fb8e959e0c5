/*
 * Bundles the image, text, button choice and callbacks that CelebrationDialog reads to render
 * itself.
 */
package com.solmerix.Solmerix.client.rewards

data class DialogState(
    val imageUrl: String,
    val isAnimation: Boolean,
    val title: String,
    val description: String,
    val buttonText: ButtonText,
    val buttonClickListener: () -> Unit,
    val dismissListener: () -> Unit,
)
