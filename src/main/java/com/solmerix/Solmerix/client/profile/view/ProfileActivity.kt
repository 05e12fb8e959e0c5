package com.solmerix.Solmerix.client.profile.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.main.tabs.profile.profile.user_lists.view.FollowersListActivity
import com.solmerix.Solmerix.client.main.tabs.profile.profile.user_lists.view.FollowingListActivity
import com.solmerix.skillshareapi.api.models.user.NullAppUser
import com.solmerix.skillshareapi.api.services.follow.FollowUserApi
import com.solmerix.skillshareapi.api.models.user.AppUser
import com.solmerix.skillshareapi.api.services.user.UserApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * A user's profile: name, headline, followers and following, loaded from `GET /users/{id}`.
 * Opened by username from class details, discussions, reviews, students, projects and rewards.
 */
class ProfileActivity : AppCompatActivity() {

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

    private val disposables = CompositeDisposable()

    lateinit var nameView: TextView
    lateinit var headlineView: TextView
    lateinit var followersView: TextView
    lateinit var followingView: TextView
    lateinit var errorView: TextView
    lateinit var progressView: ProgressBar
    lateinit var followButton: Button

    /** Whether the signed-in user follows the profile shown, once known. */
    var isFollowing: Boolean? = null
        private set

    /** The profile shown, once loaded. */
    var user: AppUser? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity)
        nameView = findViewById<TextView>(R.id.profile_name)!!
        headlineView = findViewById<TextView>(R.id.profile_headline)!!
        followersView = findViewById<TextView>(R.id.profile_followers)!!
        followingView = findViewById<TextView>(R.id.profile_following)!!
        errorView = findViewById<TextView>(R.id.profile_error)!!
        progressView = findViewById<ProgressBar>(R.id.profile_progress)!!
        followButton = findViewById<Button>(R.id.profile_follow)!!
        followButton.setOnClickListener { toggleFollow() }
        followersView.setOnClickListener {
            user?.let { startActivity(FollowersListActivity.getLaunchIntent(this, it.numberOfFollowers, it.username)) }
        }
        followingView.setOnClickListener {
            user?.let { startActivity(FollowingListActivity.getLaunchIntent(this, it.numberOfFollowing, it.username)) }
        }
        load(intent.getStringExtra(EXTRA_USERNAME))
    }

    private fun load(username: String?) {
        progressView.visibility = View.VISIBLE
        val request = if (username.isNullOrEmpty()) {
            UserApi().currentAuthedUser
        } else {
            UserApi().show(username)
        }
        disposables.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ show(it) }, { showError() })
        )
    }

    private fun show(loaded: AppUser) {
        user = loaded
        progressView.visibility = View.GONE
        errorView.visibility = View.GONE
        nameView.text = loaded.fullname
        headlineView.text = loaded.headline
        title = loaded.fullname
        followersView.text = resources.getQuantityString(
            R.plurals.profile_followers, loaded.numberOfFollowers, loaded.numberOfFollowers
        )
        followingView.text = getString(R.string.profile_following_count, loaded.numberOfFollowing)
        val me = Solmerix.getSessionManager().currentUser
        if (me !is NullAppUser && me.username != loaded.username) {
            disposables.add(
                FollowUserApi().isFollowing(me.username, loaded.username)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ showFollowing(it) }, { })
            )
        }
    }

    private fun showFollowing(following: Boolean) {
        isFollowing = following
        followButton.setText(if (following) R.string.profile_unfollow else R.string.profile_follow)
        followButton.visibility = View.VISIBLE
    }

    /** Follows or unfollows the profile's user as the signed-in user, then reloads the profile. */
    private fun toggleFollow() {
        val shown = user ?: return
        val following = isFollowing ?: return
        val me = Solmerix.getSessionManager().currentUser.username
        val api = FollowUserApi()
        val change = if (following) api.unfollow(me, shown.username) else api.follow(me, shown.username)
        followButton.isEnabled = false
        disposables.add(
            change.andThen(UserApi().show(shown.username.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    followButton.isEnabled = true
                    show(it)
                }, { followButton.isEnabled = true })
        )
    }

    private fun showError() {
        progressView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_USERNAME = "EXTRA_USERNAME"
        const val EXTRA_LAUNCHED_VIA = "EXTRA_LAUNCHED_VIA"
        const val EXTRA_DESTINATION = "EXTRA_DESTINATION"
        const val EXTRA_ARTICLE_TO_LAUNCH = "EXTRA_ARTICLE_TO_LAUNCH"

        enum class Destination { PROFILE, ACHIEVEMENTS }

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
