/*
 * Holds static string helpers for Java and Kotlin callers: blank and empty checks, Unicode
 * normalization, and conversions between plain text and HTML through Android's Html parser.
 */
package com.solmerix.skillsharecore.utils

import android.os.Build
import android.text.Html
import android.text.Spanned
import java.text.Normalizer

object StringUtil {
    @JvmStatic
    fun isBlankOrNull(string: String?): Boolean {
        // Blank means null, whitespace only, or exactly "null"; the "null" comparison uses the
        // untrimmed string, so " null " does not match it.
        return string == null || string.trim() == "" || string == "null"
    }

    @JvmStatic
    fun isEmpty(string: CharSequence?): Boolean = string == null || string.isEmpty()

    /** Unicode NFC form, trimmed; null stays null. */
    @JvmStatic
    fun normalize(string: String?): String? =
        string?.let { Normalizer.normalize(it, Normalizer.Form.NFC).trim() }

    @JvmStatic
    fun toHtmlParagraphs(text: String): String {
        // Each run of newlines becomes one paragraph break. For example, "a\n\nb" becomes
        // "a</p><p>b" and then "<p>a</p><p>b</p>"; trimming first keeps outer newlines from making
        // empty paragraphs.
        val formattedText = text.trim().replace(Regex("[\n]+"), "</p><p>")
        val stringBuilder = StringBuilder(formattedText)
        stringBuilder.insert(0, "<p>")
        stringBuilder.append("</p>")
        return stringBuilder.toString()
    }

    /** Html to styled text, with images left out. */
    @JvmStatic
    fun fromHtmlReplaceImages(html: String): Spanned {
        // Image tags are removed before parsing, so the result has no image placeholder
        // characters.
        val withoutImages = html.replace(Regex("<img[^>]*>", RegexOption.IGNORE_CASE), "")
        // API 24 added the overload that takes flags; older versions use the single-argument form.
        return if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(withoutImages, Html.FROM_HTML_MODE_LEGACY)
        else @Suppress("DEPRECATION") Html.fromHtml(withoutImages)
    }

    /** Plain text of [html], with empty lines removed. */
    @JvmStatic
    fun removeHtmlFormattingAndLinebreaks(html: String): String =
        fromHtmlReplaceImages(html).toString()
            .lines().map { it.trim() }.filter { it.isNotEmpty() }.joinToString("\n")
}
