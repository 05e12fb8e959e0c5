/*
 * Shows one user's profile by placing an OuterProfileFragment in the container on first creation.
 * Every companion helper funnels into createIntent, which writes the entry point, the username as
 * text and the destination tab's name as extras. onCreate reads them back, parsing the username as
 * a number and the destination name as a Destination constant. When they are absent, it falls back
 * to the signed-in user and the profile tab.
 */
package com.solmerix.Solmerix.client.profile.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view.OuterProfileFragment

/**
 * A user's profile: hosts [OuterProfileFragment] (header, follow button, the profile tab and, on the
 * viewer's own profile, the achievements tab). Opened by username from class details, discussions,
 * reviews, students, projects and rewards, and without one (the viewer's own) from the avatar tab.
 */
class ProfileActivity : AppCompatActivity() {

    /**
     * Entry points; each value string is what createIntent stores under EXTRA_LAUNCHED_VIA.
     */
    enum class LaunchedVia(val value: String) {
        COURSE_DETAILS("Class Details"),
        COURSE_DISCUSSIONS("Class Discussions"),
        COURSE_REVIEWS("Class Reviews"),
        STUDENTS_LIST("Students List"),
        PROJECT_DETAILS("Project Details"),
        DISCUSSION_DETAILS("Discussion Details"),
        FOLLOWERS_FOLLOWING_LIST("Followers Following List"),
        INSPIRATION("Inspiration"),
        HOME_REWARDS("Home Rewards"),
        USER_PROFILE("User Profile");

        fun value(): String = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity)
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and replacing it would throw its state away.
        if (savedInstanceState == null) {
            // The extra is text parsed as a number: "42" becomes 42, while a missing or
            // non-numeric value falls back to the signed-in user's username, that is, the viewer's
            // own profile.
            val username = intent.getStringExtra(EXTRA_USERNAME)?.toIntOrNull()
                ?: Solmerix.getSessionManager().currentUser.username
            // A missing extra means PROFILE; a name that matches no constant makes valueOf throw
            // IllegalArgumentException.
            val destination = Destination.valueOf(intent.getStringExtra(EXTRA_DESTINATION) ?: Destination.PROFILE.name)
            // commitNow runs the transaction synchronously, so the fragment is in place before
            // onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(R.id.profile_fragment_container, OuterProfileFragment.newInstance(username, destination))
                .commitNow()
        }
    }

    companion object {
        const val EXTRA_USERNAME = "EXTRA_USERNAME"
        const val EXTRA_LAUNCHED_VIA = "EXTRA_LAUNCHED_VIA"
        const val EXTRA_DESTINATION = "EXTRA_DESTINATION"
        const val EXTRA_ARTICLE_TO_LAUNCH = "EXTRA_ARTICLE_TO_LAUNCH"

        enum class Destination { PROFILE, ACHIEVEMENTS }

        /**
         * JvmOverloads gives Java callers versions without the trailing defaults. A null username
         * is still written as an extra and is read back as the viewer's own profile, and the
         * destination travels by name for valueOf.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            launchedVia: String,
            context: Context,
            username: String? = null,
            destination: Destination = Destination.PROFILE
        ): Intent = Intent(context, ProfileActivity::class.java)
            .putExtra(EXTRA_LAUNCHED_VIA, launchedVia)
            .putExtra(EXTRA_USERNAME, username)
            .putExtra(EXTRA_DESTINATION, destination.name)

        @JvmStatic
        fun newIntent(launchedVia: String, context: Context, username: String?): Intent =
            createIntent(launchedVia, context, username)

        @JvmStatic
        fun getLaunchIntent(launchedVia: String, context: Context, username: String?): Intent =
            createIntent(launchedVia, context, username)

        /**
         * Numeric usernames are turned to text here and parsed back by onCreate.
         */
        @JvmStatic
        fun getLaunchIntent(launchedVia: String, context: Context, username: Int): Intent =
            createIntent(launchedVia, context, username.toString())

        @JvmStatic
        fun getLaunchIntent(context: Context, username: String?, launchedVia: LaunchedVia): Intent =
            createIntent(launchedVia.value, context, username)

        @JvmStatic
        fun getLaunchIntent(context: Context, username: Int, launchedVia: LaunchedVia): Intent =
            createIntent(launchedVia.value, context, username.toString())

        @JvmStatic
        fun getLaunchIntent(username: String, destination: Destination, context: Context): Intent =
            createIntent(LaunchedVia.HOME_REWARDS.value, context, username, destination)

        /** The signed-in user's own profile, opened on the achievements with an article to show. */
        @JvmStatic
        fun getLaunchIntent(context: Context, articleToLaunch: String): Intent =
            createIntent(LaunchedVia.COURSE_DETAILS.value, context, null, Destination.ACHIEVEMENTS)
                .putExtra(EXTRA_ARTICLE_TO_LAUNCH, articleToLaunch)
    }
}
