/*
 * Gson model of a device verification token with its timestamp and a nested expiry object. Both
 * classes implement value equality over every field, with null-safe comparisons, and a matching
 * hashCode, so tokens can be compared or used as map keys by content.
 */
package com.solmerix.Solmerix.core_library.model;

import com.google.gson.annotations.SerializedName;

public class AntiBotToken {

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("deviceVerificationToken")
    public String deviceVerificationToken;

    @SerializedName("expiresAt")
    public ExpiresAt expiresAt;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a subclass instance never equals an AntiBotToken, even with
        // equal fields.
        if (o == null || getClass() != o.getClass()) return false;

        AntiBotToken that = (AntiBotToken) o;

        if (timestamp != null ? !timestamp.equals(that.timestamp) : that.timestamp != null)
            return false;
        if (deviceVerificationToken != null ? !deviceVerificationToken.equals(that.deviceVerificationToken) : that.deviceVerificationToken != null)
            return false;
        return expiresAt != null ? expiresAt.equals(that.expiresAt) : that.expiresAt == null;

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold; a null field contributes 0, so a token with all three
        // fields null hashes to 0.
        int result = timestamp != null ? timestamp.hashCode() : 0;
        result = 31 * result + (deviceVerificationToken != null ? deviceVerificationToken.hashCode() : 0);
        result = 31 * result + (expiresAt != null ? expiresAt.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AntiBotToken{" +
                "timestamp='" + timestamp + '\'' +
                ", deviceVerificationToken='" + deviceVerificationToken + '\'' +
                ", expiresAt=" + expiresAt +
                '}';
    }

    /**
     * Expiry as three strings taken from the date, timezone_type and timezone keys; nothing here
     * parses them into a time value.
     */
    public class ExpiresAt {
        @SerializedName("date")
        public String date;
        @SerializedName("timezone_type")
        public String timezoneType;
        @SerializedName("timezone")
        public String timezone;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ExpiresAt expiresAt = (ExpiresAt) o;

            // Each field is compared null-safely: two nulls match, while null against a value does
            // not.
            if (date != null ? !date.equals(expiresAt.date) : expiresAt.date != null)
                return false;
            if (timezoneType != null ? !timezoneType.equals(expiresAt.timezoneType) : expiresAt.timezoneType != null)
                return false;
            return timezone != null ? timezone.equals(expiresAt.timezone) : expiresAt.timezone == null;

        }

        @Override
        public int hashCode() {
            // Hash covers the same three fields that equals compares, keeping the two consistent;
            // with only date non-null the result is date.hashCode() * 961.
            int result = date != null ? date.hashCode() : 0;
            result = 31 * result + (timezoneType != null ? timezoneType.hashCode() : 0);
            result = 31 * result + (timezone != null ? timezone.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "ExpiresAt{" +
                    "date='" + date + '\'' +
                    ", timezoneType='" + timezoneType + '\'' +
                    ", timezone='" + timezone + '\'' +
                    '}';
        }
    }
}
