/*
 * Holds course description text with its styling spans, and builds it from HTML. The nested
 * Formatter either converts the whole HTML into spanned text through StringUtil, or builds a short
 * plain-text preview followed by a "more" suffix. The suffix is styled with a highlight color, a
 * heading text size and a bold font. The highlight color and the bold font come from theme
 * attributes on newer platform versions and from fixed resources on API 22 and lower. The Context
 * defaults to the application context, so a Formatter can be built without one.
 */
package com.solmerix.Solmerix.client.course_details

import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.util.CustomTypefaceSpan
import com.solmerix.Solmerix.util.classextensions.getColorCompat
import com.solmerix.Solmerix.util.classextensions.getFontCompat
import com.solmerix.Solmerix.util.classextensions.getThemeResource
import com.solmerix.Solmerix.util.classextensions.getThemeResourceId
import com.solmerix.skillsharecore.utils.StringUtil

class Description(val formattedDescription: Spanned = SpannableString("")) {

    class Formatter(
            private val context: Context = Solmerix.getContext(),
            private val stringUtil: StringUtil = StringUtil
    ) {

        fun format(htmlFormattedDescription: String): Description {
            val spanned = stringUtil.fromHtmlReplaceImages(htmlFormattedDescription)
            return Description(spanned)
        }

        fun formatTruncated(htmlFormattedDescription: String): Description {
            // Empty input returns an empty description before any resources are read.
            if (htmlFormattedDescription.isEmpty()) {
                return Description(SpannableString(""))
            }

            val removeHtmlAndEmptyLines = stringUtil.removeHtmlFormattingAndLinebreaks(htmlFormattedDescription)
            // Keeps at most 128 characters; shorter text passes through unchanged.
            val description = removeHtmlAndEmptyLines.take(128)

            // Each span below starts at description.length, so only text past that offset in the
            // formatted string is styled. For example, with a 128-character preview and a
            // 135-character result, characters 128 to 135 are styled.
            val moreText = context.resources.getString(R.string.lessons_tab_description_more, description)
            val color = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) context.getColorCompat(R.color.violet) else context.getThemeResource(R.attr.themeColorTextHighlight)
            val textSize = context.resources.getDimensionPixelSize(R.dimen.text_size_h5)
            val fontBold = context.getThemeResourceId(R.attr.fontBold)
            val typeface = context.getFontCompat(if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) R.font.gt_walsheim_pro_bold else fontBold)

            val moreSpannableBuilder = SpannableStringBuilder(moreText)
            moreSpannableBuilder.setSpan(ForegroundColorSpan(color), description.length, moreSpannableBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            moreSpannableBuilder.setSpan(AbsoluteSizeSpan(textSize), description.length, moreSpannableBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Throws if getFontCompat returns null, since the span needs a non-null typeface.
            moreSpannableBuilder.setSpan(CustomTypefaceSpan(typeface!!), description.length, moreSpannableBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return Description(moreSpannableBuilder)
        }

    }
}
