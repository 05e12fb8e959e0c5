package com.solmerix.Solmerix.util.classextensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/** Resolves a theme attribute of this theme, following references. */
private fun Resources.Theme.resolve(@AttrRes attr: Int): TypedValue {
    val typedValue = TypedValue()
    resolveAttribute(attr, typedValue, true)
    return typedValue
}

/** The colour a theme attribute (a colour attribute such as R.attr.themeColorPrimary) holds. */
@ColorInt
fun Resources.Theme.themeColor(@AttrRes attr: Int): Int {
    val value = resolve(attr)
    // A colour state list resolves to its resource; its default colour is used.
    return if (value.resourceId != 0 && value.type !in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
        ResourcesCompat.getColor(resources, value.resourceId, this)
    } else {
        value.data
    }
}

@ColorInt
fun Context.themeColor(@AttrRes attr: Int): Int = theme.themeColor(attr)

@ColorInt
fun Context.getThemeColor(@AttrRes attr: Int): Int = themeColor(attr)

@ColorInt
fun Context.colorFromAttr(@AttrRes attr: Int): Int = themeColor(attr)

@ColorInt
fun Context.resolveColorAttr(@AttrRes attr: Int): Int = themeColor(attr)

@ColorInt
fun Context.resolveThemeColor(@AttrRes attr: Int): Int = themeColor(attr)

@ColorInt
fun Context.getColorFromAttribute(@AttrRes attr: Int): Int = themeColor(attr)

/** The value a theme attribute holds (a colour for colour attributes). */
fun Context.getThemeResource(@AttrRes attr: Int): Int = themeColor(attr)

/** The resource id a theme attribute points at (a style, a font ...). */
fun Context.getThemeResourceId(@AttrRes attr: Int): Int = theme.resolve(attr).resourceId

fun Context.resolveThemeAttr(@AttrRes attr: Int): Int = getThemeResourceId(attr)

/** The font resource a font theme attribute (R.attr.fontBold, R.attr.fontRegular) points at. */
@FontRes
fun Context.getThemeFont(@AttrRes attr: Int): Int = getThemeResourceId(attr)

fun Context.getFont(@FontRes fontRes: Int): Typeface? = ResourcesCompat.getFont(this, fontRes)

fun Context.getFontCompat(@FontRes fontRes: Int): Typeface? = getFont(fontRes)

fun Context.getTypeface(@FontRes fontRes: Int): Typeface? = getFont(fontRes)

@ColorInt
fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** The activity this context is or wraps, or null. */
fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/** The activity this view is shown in, or null. */
fun View.getActivity(): Activity? = context.findActivity()
