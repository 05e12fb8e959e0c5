package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

import android.content.Intent
import android.view.View
import com.solmerix.Solmerix.client.main.tabs.profile.profile.rows.projects.view.ProfileProjectsListActivity
import com.solmerix.Solmerix.client.main.tabs.profile.profile.rows.teaching.view.TeachingCoursesListActivity
import com.solmerix.skillshareapi.api.models.user.User

/**
 * A profile row's "see all" button: kind 0 the user's taught classes, any other kind their projects,
 * each as a full list of the profile's user.
 */
class ProfileContentRowActionListener(
    private val fragment: ProfileContentFragment,
    private val user: User,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val screen = if (kind == 0) TeachingCoursesListActivity::class.java else ProfileProjectsListActivity::class.java
        fragment.startActivity(Intent(view.context, screen).putExtra("AUTHOR_EXTRA_KEY", user))
    }
}
