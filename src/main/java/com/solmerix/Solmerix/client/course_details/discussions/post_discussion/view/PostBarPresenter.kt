/*
 * Keeps a weak reference to the post bar view and a network observer, and passes text that is not
 * blank to each registered callback in list order; attachToView and detachFromView set and clear
 * that reference.
 */
package com.solmerix.Solmerix.client.course_details.discussions.post_discussion.view

import com.solmerix.Solmerix.application.NetworkStateObserver
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.presenter.Presenter
import com.solmerix.Solmerix.util.application.Callback
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.skillsharecore.utils.StringUtil
import java.lang.ref.WeakReference

class PostBarPresenter: Presenter<PostDiscussionContentView> {
  /**
   * Weak, so the presenter does not keep the view alive; it is null before attach and after
   * detach, and callers that dereference it with !! throw at those times.
   */
  var view: WeakReference<PostDiscussionContentView>? = null
  val networkStateObserver: NetworkStateObserver = NetworkManager(Solmerix.getContext())
  /**
   * Callers add to this list directly; with an empty list, dispatchText does nothing.
   */
  val callbacks = ArrayList<Callback<in String>>()

  override fun attachToView(view: PostDiscussionContentView) {
    this.view = WeakReference(view)
  }

  override fun detachFromView() {
    view = null
  }

  fun dispatchText(text: String) { // prevent blank text posts
    if (!StringUtil.isBlankOrNull(text)) {
      for (callback in callbacks) {
        callback.onResult(text)
      }
    }
  }
}
