/*
 * Describes the signed-in user: the User profile plus e-mail, membership level, subscription and a
 * language preference, read by Gson from the user endpoints. Membership is derived from the
 * subscription, not from membershipLevel. The language is kept as a raw tag string and exposed
 * only as a Locale.
 */
package com.solmerix.skillshareapi.api.models.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * The signed-in user as the API returns it: the public profile ({@link User}) plus e-mail,
 * membership and subscription. A Java class so that Kotlin callers can use both
 * {@code user.isMember} and {@code user.isMember()}.
 */
public class AppUser extends User {

    @SerializedName("email")
    @Nullable
    public String email;

    @SerializedName("membership_level")
    @Nullable
    public String membershipLevel;

    @SerializedName("subscription")
    @Nullable
    public Subscription subscription;

    /**
     * Kept as the raw tag Gson reads; getLanguagePreference and setLanguagePreference convert it
     * to and from Locale.
     */
    @SerializedName("language_preference")
    @Nullable
    private String languagePreferenceString;

    public AppUser() {
        super();
    }

    /**
     * Sets only the AppUser fields; the inherited User fields keep whatever User's no-argument
     * constructor gives them.
     */
    public AppUser(@Nullable String email, @Nullable String membershipLevel,
                   @Nullable Subscription subscription, @Nullable String languagePreference) {
        super();
        this.email = email;
        this.membershipLevel = membershipLevel;
        this.subscription = subscription;
        this.languagePreferenceString = languagePreference;
    }

    /**
     * A user is a member exactly when a Subscription object is present, whatever membershipLevel
     * says.
     */
    public boolean isMember() {
        return subscription != null;
    }

    /**
     * setMember(true) replaces any existing subscription with a fresh, empty Subscription, even if
     * one was already set; setMember(false) drops it.
     */
    public void setMember(boolean isMember) {
        this.subscription = isMember ? new Subscription() : null;
    }

    /**
     * True only when this object is a NullAppUser or a subclass of it.
     */
    public boolean isNullUser() {
        return this instanceof NullAppUser;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    public void setEmail(@Nullable String email) {
        this.email = email;
    }

    @Nullable
    public String getMembershipLevel() {
        return membershipLevel;
    }

    public void setMembershipLevel(@Nullable String membershipLevel) {
        this.membershipLevel = membershipLevel;
    }

    @Nullable
    public Subscription getSubscription() {
        return subscription;
    }

    public void setSubscription(@Nullable Subscription subscription) {
        this.subscription = subscription;
    }

    @NonNull
    public Locale getLanguagePreference() {
        // With no stored tag the result is Locale.US. Otherwise the tag is parsed, so "fr-CA"
        // gives French for Canada, and setLanguagePreference stores toLanguageTag, which makes the
        // round trip.
        return languagePreferenceString != null ? Locale.forLanguageTag(languagePreferenceString) : Locale.US;
    }

    public void setLanguagePreference(@NonNull Locale locale) {
        this.languagePreferenceString = locale.toLanguageTag();
    }
}
