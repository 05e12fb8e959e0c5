package com.solmerix.skillsharecore.utils.time

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Date formatting shared by the API scalars, the database converters and the screens. API dates
 * are ISO 8601 in UTC ("2024-01-31T12:00:00Z"); parsing also accepts offsets and fractions.
 */
class TimeUtil {

    private fun isoFormat(pattern: String): SimpleDateFormat =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /** ISO 8601 in UTC. */
    fun format(date: Date): String = isoFormat(ISO_PATTERN).format(date)

    /** Parses ISO 8601 (with or without milliseconds, "Z" or an offset) or a plain date. */
    fun parse(value: String): Date {
        val normalized = value.trim().replace(Regex("([+-]\\d\\d):(\\d\\d)$"), "$1$2")
        for (pattern in PARSE_PATTERNS) {
            try {
                return isoFormat(pattern).parse(normalized) ?: continue
            } catch (_: ParseException) {
            }
        }
        throw IllegalArgumentException("Unparseable date: $value")
    }

    /** The medium date for [locale], e.g. "Jan 31, 2024". */
    fun formatDate(dateMillis: Long, locale: Locale = Locale.getDefault()): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(Date(dateMillis))

    fun formatDate(date: Date, locale: Locale = Locale.getDefault()): String = formatDate(date.time, locale)

    /** A duration as "1h 5m" / "12m" / "45s". */
    fun getTimeString(timeMs: Long, locale: Locale = Locale.getDefault()): String {
        val hours = TimeUnit.MILLISECONDS.toHours(timeMs)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs) % 60
        return when {
            hours > 0 -> String.format(locale, "%dh %dm", hours, minutes)
            minutes > 0 -> String.format(locale, "%dm", minutes)
            else -> String.format(locale, "%ds", seconds)
        }
    }

    /** The medium date of this date in the default locale. */
    fun Date.toStringDate(): String = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(this)

    companion object {
        const val ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        private val PARSE_PATTERNS = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
        )

        /** "5 minutes ago"-style text for a past date. */
        @JvmStatic
        fun getTimeAgo(date: Date?): String {
            if (date == null) return ""
            val diff = System.currentTimeMillis() - date.time
            val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
            val hours = TimeUnit.MILLISECONDS.toHours(diff)
            val days = TimeUnit.MILLISECONDS.toDays(diff)
            return when {
                minutes < 1 -> "just now"
                minutes < 60 -> "${minutes}m ago"
                hours < 24 -> "${hours}h ago"
                days < 30 -> "${days}d ago"
                days < 365 -> "${days / 30}mo ago"
                else -> "${days / 365}y ago"
            }
        }
    }
}
