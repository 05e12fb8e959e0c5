/*
 * Declares the GT Walsheim font family and builds every style in this file from it through one
 * helper. SolmerixTypography groups the themed styles. The top-level values copy some of them, or
 * add sizes of their own, for callers outside a theme.
 */
package com.solmerix.Solmerix.client.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.solmerix.Solmerix.R

/**
 * Only the Normal and Bold weights are mapped, and every style in this file uses one of the two.
 */
val GtWalsheim: FontFamily = FontFamily(
    Font(R.font.gt_walsheim_pro_regular, FontWeight.Normal),
    Font(R.font.gt_walsheim_pro_bold, FontWeight.Bold),
)

/**
 * When no line height is given, it is the font size plus 6: style(14) gives 14 sp text on 20 sp
 * lines, and style(34) gives 40 sp lines. No call here passes a line height.
 */
private fun style(size: Int, weight: FontWeight = FontWeight.Normal, lineHeight: Int = size + 6) = TextStyle(
    fontFamily = GtWalsheim,
    fontWeight = weight,
    fontSize = size.sp,
    lineHeight = lineHeight.sp,
)

/** The text styles the Compose screens read through [SolmerixTheme.typography]. */
@Immutable
class SolmerixTypography {
    // Several properties hold equal styles (title and titleBold, subtitle and subtitle1, body and
    // body1, label and labelActive). Each builds its own TextStyle, so they are equal by value but
    // not the same object.
    val largeTitle: TextStyle = style(34, FontWeight.Bold)
    val h1: TextStyle = style(32, FontWeight.Bold)
    val headline: TextStyle = style(28, FontWeight.Bold)
    val h4: TextStyle = style(24, FontWeight.Bold)
    val h5: TextStyle = style(22, FontWeight.Bold)
    val title: TextStyle = style(20, FontWeight.Bold)
    val titleBold: TextStyle = style(20, FontWeight.Bold)
    val h6: TextStyle = style(18, FontWeight.Bold)
    val largeText: TextStyle = style(18)
    val subtitle: TextStyle = style(16, FontWeight.Bold)
    val subtitle1: TextStyle = style(16, FontWeight.Bold)
    val bodyLarge: TextStyle = style(16)
    val body: TextStyle = style(14)
    val body1: TextStyle = style(14)
    val body1Bold: TextStyle = style(14, FontWeight.Bold)
    val mediumText: TextStyle = style(14)
    val medium: TextStyle = style(14, FontWeight.Bold)
    val button: TextStyle = style(14, FontWeight.Bold)
    val subtitleSmall: TextStyle = style(13, FontWeight.Bold)
    val body2: TextStyle = style(12)
    val label: TextStyle = style(12, FontWeight.Bold)
    val labelActive: TextStyle = style(12, FontWeight.Bold)
    val labelInactive: TextStyle = style(12)
    val caption: TextStyle = style(12)
    val xxSmallBold: TextStyle = style(10, FontWeight.Bold)
    val appBarTitle: TextStyle = style(18, FontWeight.Bold)
}

/** The same styles for callers that read them without the theme. */
val Typography: SolmerixTypography = SolmerixTypography()

/**
 * body3 and body5 have no SolmerixTypography member: 13 sp on 19 sp lines and 11 sp on 17 sp
 * lines.
 */
val body3: TextStyle = style(13)
val body5: TextStyle = style(11)
/**
 * These are read from the Typography instance when the file's values are initialised, not from
 * LocalSolmerixTypography, so a theme cannot change them.
 */
val bodyStyle: TextStyle = Typography.body
val BodyTextStyle: TextStyle = Typography.body
val caption: TextStyle = Typography.caption
val captionStyle: TextStyle = Typography.caption
val captionTextStyle: TextStyle = Typography.caption
val titleStyle: TextStyle = Typography.title
val statsLabelStyle: TextStyle = Typography.label
val secondaryTextStyle: TextStyle = Typography.body2
/**
 * SSOverflowMenu draws its item titles with this style, which is 14 sp normal weight.
 */
val menuTextStyle: TextStyle = Typography.body
val labelInactive: TextStyle = Typography.labelInactive
