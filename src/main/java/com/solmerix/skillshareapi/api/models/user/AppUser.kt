package com.solmerix.skillshareapi.api.models.user

import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * AppUser Model
 */
open class AppUser(
    @SerializedName("email") var email: String? = null,
    @SerializedName("membership_level") var membershipLevel: String? = null,
    @SerializedName("subscription") var subscription: Subscription? = null,
    @SerializedName("language_preference") private var languagePreferenceString: String? = null
) : User() {

    /**
     * Membership depends only on a non-null subscription; membershipLevel is not consulted.
     */
    val isMember: Boolean
        get() = subscription != null

    val isNullUser: Boolean
        get() = this is NullAppUser

    fun setMember(isMember: Boolean) {
        // Passing true replaces any existing subscription with an all-null one.
        this.subscription = if (isMember) Subscription() else null
    }

    /**
     * Falls back to Locale.US only when no tag is stored; a stored tag is parsed as BCP 47.
     */
    var languagePreference: Locale
        get() = languagePreferenceString?.let {
            return Locale.forLanguageTag(it)
        } ?: Locale.US
        set(value) {
            languagePreferenceString = value.toLanguageTag()
        }
}
