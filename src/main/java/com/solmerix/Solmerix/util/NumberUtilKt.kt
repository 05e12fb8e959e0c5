/*
 * Formats integer counts for display, either compactly with a thousands or millions suffix from
 * string resources, or with the locale's digit grouping. The default variant takes the device
 * locale and the application resources, while formatCompactNumber does the work and takes both
 * explicitly.
 */
@file:JvmName("NumberUtilKt")

package com.solmerix.Solmerix.util

import android.content.res.Resources
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import java.text.NumberFormat
import java.util.Locale

fun formatCompactNumberDefault(value: Int): String {
    val locale = Locale.getDefault()

    val resources = Solmerix.getStaticResources()

    return formatCompactNumber(value, locale, resources)
}

/**
 * At or above a RoundTo threshold, the value is divided by it and rounded to one decimal, so a
 * ratio of 12.34 becomes 12.3 and 12.04 becomes 12.0. Because the ratio is at least 1, intNumber
 * is never 0. A zero remainder prints the integer, so 12.0 shows as 12. The number is then
 * localized by NumberFormat and placed into the suffix string.
 */
fun formatCompactNumber(value: Int, locale : Locale, resources : Resources): String {
    var numberStr = value.toString()

    // Showing "0" for zero and negative numbers
    if (value <= 0) {
        return "0"
    }

    val valueDouble = value.toDouble()

    if (valueDouble >= RoundTo.MILLION.value) {
        val rounded = Math.round(valueDouble / RoundTo.MILLION.value * 10.0) / 10.0

        val intNumber = rounded.toInt()

        return resources.getString(R.string.millions_suffix, NumberFormat.getNumberInstance(locale).format(if (rounded % intNumber > 0) rounded else intNumber))

    } else if (valueDouble >= RoundTo.THOUSAND.value) {
        // A ratio of 999.96 rounds to 1000.0, yet it stays in this branch and keeps the thousands
        // suffix.
        val rounded = Math.round(valueDouble / RoundTo.THOUSAND.value * 10.0) / 10.0

        val intNumber = rounded.toInt()

        return resources.getString(R.string.thousands_suffix, NumberFormat.getNumberInstance(locale).format(if (rounded % intNumber > 0) rounded else intNumber))
    }

    // Smaller values are returned as plain digits, without locale grouping.
    return numberStr
}

fun formatGroupedNumber(value: Int): String {
    val locale = Locale.getDefault()

    // For example, 1234567 becomes "1,234,567" in an English locale.
    return NumberFormat.getNumberInstance(locale).format(value)
}

/** This count in compact form (1,250 becomes 1.3K), see [formatCompactNumber]. */
fun Int.abbreviatedString(
    locale: Locale = Locale.getDefault(),
    resources: Resources = Solmerix.getStaticResources()
): String = formatCompactNumber(this, locale, resources)
