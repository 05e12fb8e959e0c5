/*
 * Logs a share click with the class gid, then opens the system share chooser with a plain-text
 * message built from the class title and share URL.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import android.content.Intent

import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.util.analytics.mixpanel.ClickedShareEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker

internal class ShareClassCallback(private val presenter: LessonsPresenter) : () -> Unit {

  override fun invoke() {
    val gid = presenter.viewModel.courseData.gid
    MixpanelTracker.track(ClickedShareEvent("class-details-lessons", "class", gid))

    // The analytics event is sent even when no fragment is attached and no chooser appears.
    presenter.fragment?.let { lessonsTab ->
      presenter.viewModel.courseData.let { courseData ->
        courseData.title.let { title ->
          courseData.shareUrl.let { shareUrl ->
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(
                Intent.EXTRA_TEXT, lessonsTab.getString(R.string.share_class_text, title, shareUrl))
            lessonsTab.startActivity(Intent.createChooser(intent, null))
          }
        }
      }
    }
  }
}
