package com.solmerix.Solmerix.util.time;

import com.solmerix.skillsharecore.utils.time.TimeUtil;

/**
 * Dates as the API sends them (ISO 8601 text), shown relative to now.
 */
public final class DateTimeUtil {

    private DateTimeUtil() {
    }

    /** "5m ago"-style text; empty for a missing or unreadable date. */
    public static String getTimeAgo(String date) {
        if (date == null) {
            return "";
        }
        try {
            return TimeUtil.getTimeAgo(new TimeUtil().parse(date));
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
