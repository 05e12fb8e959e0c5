package com.solmerix.Solmerix.util.classextensions

import android.content.Context
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/* Plain-function forms of the extensions, for callers that pass the receiver as an argument. */

@ColorInt
fun getThemeColor(context: Context, @AttrRes attr: Int): Int = context.themeColor(attr)

@ColorInt
fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int = context.themeColor(attr)

fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)
