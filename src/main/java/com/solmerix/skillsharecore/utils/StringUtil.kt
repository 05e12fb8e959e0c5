package com.solmerix.skillsharecore.utils

object StringUtil {
    fun isBlankOrNull(string: String?): Boolean {
        // The literal text "null" counts as blank, as does "   ".
        return string == null || string.trim() == "" || string == "null"
    }

    fun toHtmlParagraphs(text: String): String {
        // A run of newlines makes one break: "a\n\nb" gives "<p>a</p><p>b</p>"; empty input gives
        // "<p></p>".
        val formattedText = text.trim().replace(Regex("[\n]+"), "</p><p>")
        val stringBuilder = StringBuilder(formattedText)
        stringBuilder.insert(0, "<p>")
        stringBuilder.append("</p>")
        return stringBuilder.toString()
    }
}
