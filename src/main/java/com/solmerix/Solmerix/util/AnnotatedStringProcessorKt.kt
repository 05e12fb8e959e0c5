/*
 * Turns a styled string resource into display text: annotation spans keyed color, format, link and
 * link_full become theme colours, a bold font or click handlers that open WebActivity, and format
 * specifiers are then filled in from the arguments. Only the receiver's plain text is copied into
 * the builder, so any span other than these annotations is dropped. The four annotation passes
 * read positions from the receiver, which match the builder only because no text has changed yet.
 * The substitution loop has to run last, because each replacement shifts the text and the builder
 * moves the spans along with it.
 */
@file:JvmName("AnnotatedStringProcessorKt")

package com.solmerix.Solmerix.util

import android.content.Context
import android.graphics.Typeface
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.WebActivity
import com.solmerix.Solmerix.util.classextensions.getThemeColor
import com.solmerix.skillshareapi.configuration.ApiConfig
import java.util.Locale

/**
 * Unknown color or format values throw IllegalArgumentException. A specifier that needs an
 * argument past the end of args throws an index error, so a call with no args only works on text
 * whose specifiers are %% or %n.
 */
fun CharSequence.processAnnotatedString(context: Context, vararg args: Any): CharSequence {
    val formattedCharSequence = this
    // Any receiver other than a SpannedString is returned untouched, with args left unapplied.
    if (formattedCharSequence !is SpannedString)
        return formattedCharSequence

    var spannableStringBuilder: SpannableStringBuilder = SpannableStringBuilder(formattedCharSequence.toString())

    formattedCharSequence.getSpans(0, formattedCharSequence.length, Annotation::class.java).filter { it.key == "color" }.forEach {
        // The value must be one of these four attribute names; anything else aborts the whole
        // call.
        val typedValue = when (it.value) {
            "themeColorSecondary" -> getThemeColor(context, R.attr.themeColorSecondary)
            "themeColorPrimaryDark" -> getThemeColor(context, R.attr.themeColorPrimaryDark)
            "themeColorTextHighlight" -> getThemeColor(context, R.attr.themeColorTextHighlight)
            "themeColorPrimary" -> getThemeColor(context, R.attr.themeColorPrimary)
            else -> throw IllegalArgumentException("Unknown annotation value")
        }

        spannableStringBuilder.setSpan(
                ForegroundColorSpan(typedValue), formattedCharSequence.getSpanStart(it), formattedCharSequence.getSpanEnd(
                it
        ), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    formattedCharSequence.getSpans(0, formattedCharSequence.length, Annotation::class.java).filter { it.key == "format" }.forEach {
        val typeface: Typeface
        // Only bold is accepted; if the font can't be loaded, this annotation is skipped and its
        // text keeps the default typeface.
        when (it.value) {
            "bold" -> typeface = ResourcesCompat.getFont(context, R.font.gt_walsheim_pro_bold) ?: return@forEach

            else -> throw IllegalArgumentException("Unknown annotation value")
        }

        spannableStringBuilder.setSpan(
                CustomTypefaceSpan(typeface), formattedCharSequence.getSpanStart(it), formattedCharSequence.getSpanEnd(
                it
        ), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // The url is the api's base url followed by the annotation value
    formattedCharSequence.getSpans(0, formattedCharSequence.length, Annotation::class.java).filter { it.key == "link" }.forEach {
        val annotation = it

        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                // ApiConfig.current is read when the link is clicked, not when the text is built.
                val url = ApiConfig.current.baseUrl + annotation.value

                // The browser title is picked by comparing the value with the known URL strings;
                // any other link opens with an empty title.
                var title = when (annotation.value) {
                    context.getString(R.string.url_terms_of_service) -> context.getString(R.string.settings_terms_of_service_browser_title)
                    context.getString(R.string.url_privacy_policy) -> context.getString(R.string.settings_privacy_browser_title)
                    else -> ""
                }

                WebActivity.launch(context, true, url, title)
            }
        }, formattedCharSequence.getSpanStart(it), formattedCharSequence.getSpanEnd(
        it
        ), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    formattedCharSequence.getSpans(0, formattedCharSequence.length, Annotation::class.java).filter { it.key == "link_full" }.forEach {
        val annotation = it

        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                // Unlike link, the value is used as the complete URL with no base prepended.
                val url = annotation.value

                val title = when (annotation.value) {
                    context.getString(R.string.url_badge_faq) -> context.getString(R.string.achievements_faq_title)
                    context.getString(R.string.url_community_guidelines) -> context.getString(R.string.community_guidelines_title)
                    else -> ""
                }

                WebActivity.launch(context, true, url, title)
            }
        }, formattedCharSequence.getSpanStart(it), formattedCharSequence.getSpanEnd(
        it
        ), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    spannableStringBuilder = SpannableStringBuilder(SpannedString.valueOf(spannableStringBuilder))

    // Replace the format arguments, keeping the spans of Spanned arguments
    val arguments = args.clone()
    val locale = Locale.getDefault()

    // autoIndex counts plain specifiers, so the first takes args[0] and the next args[1]. offset
    // is where the next search starts.
    var autoIndex = -1
    var offset = 0

    while (offset < spannableStringBuilder.length) {
        // The matcher is rebuilt on each pass because replace() changes the text it scans.
        val matcher = SpanFormatter.FORMAT_PATTERN.matcher(spannableStringBuilder)
        if (!matcher.find(offset)) {
            break
        }
        val start = matcher.start()
        val end = matcher.end()

        val leftArg = matcher.group(1)
        val flags = matcher.group(2)
        val conversion = matcher.group(3)

        val replacement: CharSequence

        if (conversion == "%" ) {
            replacement = "%"

        } else if (conversion == "n" ) {
            replacement = "\n"

        } else {
            var newIndex: Int

            if (leftArg == "" ) {
                newIndex = ++autoIndex

            } else if (leftArg == "<" ) {
                // A '<' reuses the last plain argument; a '<' before any plain specifier reads
                // index -1 and throws.
                newIndex = autoIndex

            } else {
                // An explicit position is 1-based: the last character is dropped and the rest
                // parsed, so a left group of "2$" picks args[1]. Explicit positions don't move
                // autoIndex.
                newIndex = Integer.parseInt(leftArg.substring(0, leftArg.length - 1)) - 1
            }

            val arg = arguments[newIndex]

            // A Spanned argument for %s is inserted as is, so its own spans survive. Every other
            // case is formatted as a plain string with the positional part left out, since the
            // argument is already chosen.
            if (conversion == "s" && arg is Spanned) {
                replacement = arg

            } else {
                replacement = String.format(locale, "%$flags$conversion", arg)
            }
        }

        spannableStringBuilder.replace(start, end, replacement)
        // Searching resumes after the inserted text, so a % inside an argument, or the "%"
        // produced by %%, is never read as a new specifier.
        offset = start + replacement.length
    }

    return SpannedString(spannableStringBuilder)
}
