package com.solmerix.Solmerix.client.ui.theme

import androidx.compose.ui.text.TextStyle

/* Kept apart from captionStyle: both names compile to the same JVM getter within one file. */
val CaptionStyle: TextStyle = Typography.caption
