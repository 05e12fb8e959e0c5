/*
 * A bar widget inflates its layout, registers itself as its presenter's view, and wires a click
 * listener, an editor-action listener and a text watcher. The text watcher turns the post button
 * on only while the input holds text that is not blank. setPosting swaps the button for a progress
 * wheel and locks and greys the input. updatePostState shows or hides the bar by the observer's
 * online state. Child views are fetched through the binder's getView, and the result is stored
 * back into its fields before use.
 */
package com.solmerix.Solmerix.client.course_details.discussions.post_discussion.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import com.pnikosis.materialishprogress.ProgressWheel
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.course_details.discussions.post_discussion.view.PostBarPresenter
import com.solmerix.Solmerix.client.course_details.discussions.post_discussion.view.PostDiscussionContentView
import com.solmerix.Solmerix.util.classextensions.themeColor
import com.solmerix.Solmerix.util.code.CompactTextWatcher
import com.solmerix.skillsharecore.utils.StringUtil
import java.lang.ref.WeakReference

/**
 * A view that allows the user to input text and click a Post button.
 */
open class PostBarView : FrameLayout, PostDiscussionContentView {

  /**
   * Each accessor passes the current field and an id to getView and stores the result, so a field
   * must be assigned this way before it is dereferenced with !!.
   */
  inner class ViewBinder(view: View) : com.solmerix.Solmerix.client.common.view.helper.ViewBinder(view) {
    private var editText: EditText? = null
    var postButton: Button? = null
    var progressWheel: ProgressWheel? = null

    fun getEditText(): EditText {
      editText = getView(editText, R.id.view_post_discussion_edit_text)
      return editText!!
    }
  }

  val presenter = PostBarPresenter()
  lateinit var binder: ViewBinder

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    // In layout-editor preview the constructor returns before inflating, so binder stays
    // uninitialised and no listeners are attached.
    if (isInEditMode) return

    val view = LayoutInflater.from(context).inflate(R.layout.view_post_bar, this, true)
    binder = ViewBinder(view)
    // The reference is set here directly rather than through attachToView; the text watcher and
    // updatePostState both dereference it.
    presenter.view = WeakReference(this)

    binder.postButton = binder.getView(binder.postButton, R.id.view_post_discussion_post_button)
    binder.postButton!!.setOnClickListener(PostBarSendClickListener(this))
    // The post button starts disabled, because setLoading(false) turns off its enabled state.
    setLoading(false)

    binder.getEditText().setOnEditorActionListener(PostBarEditorActionListener(this))
    binder.getEditText().addTextChangedListener(object : CompactTextWatcher() {
      override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Each edit re-evaluates the text: for example, "a" enables the post button and clearing
        // the text disables it again.
        presenter.view!!.get()!!.setLoading(!StringUtil.isBlankOrNull(text.toString()))
      }
    })
  }

  fun updatePostState() {
    // Going offline hides the whole bar; going online shows it along with the input and the
    // button.
    presenter.view!!.get()!!.setBarVisible(presenter.networkStateObserver.isOnline)
    presenter.view!!.get()!!.setIsPostable(presenter.networkStateObserver.isOnline)
  }

  open fun setText(text: String?) {
    binder.getEditText().setText(text)
  }

  open fun getText(): String {
    return binder.getEditText().text.toString()
  }

  /** Back to the bar's first state: the input unfocused, ready for a new post. */
  fun resetState() {
    binder.getEditText().clearFocus()
  }

  fun clearText() {
    binder.getEditText().setText(null)
  }

  final override fun setBarVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden bar takes no layout space.
    visibility = if (visible) VISIBLE else GONE
  }

  open fun setHint(hint: String?) {
    binder.getEditText().hint = hint
  }

  fun focusEditText() {
    binder.getEditText().requestFocus()
  }

  override fun setIsPostable(postable: Boolean) {
    binder.getEditText().visibility = if (postable) VISIBLE else GONE
    binder.postButton = binder.getView(binder.postButton, R.id.view_post_discussion_post_button)
    binder.postButton!!.visibility = if (postable) VISIBLE else GONE
  }

  final override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
    // Focus requests on the bar go to the edit text, and the direction and rectangle are ignored.
    return binder.getEditText().requestFocus()
  }

  override fun setPosting(isPosting: Boolean) {
    binder.progressWheel = binder.getView(binder.progressWheel, R.id.view_post_discussion_loading_progress_wheel)
    binder.progressWheel!!.visibility = if (isPosting) VISIBLE else GONE
    binder.postButton = binder.getView(binder.postButton, R.id.view_post_discussion_post_button)
    binder.postButton!!.visibility = if (isPosting) GONE else VISIBLE
    binder.getEditText().isEnabled = !isPosting
    binder.getEditText().setTextColor(context.themeColor(if (isPosting) R.attr.themeColorGreyMedium else R.attr.themeColorGreyDark))
    // After posting ends, this re-enables the post button whatever the current text is; while
    // posting, the button is hidden anyway.
    setLoading(!isPosting)
  }

  /**
   * The flag becomes the post button's enabled state directly, so true enables posting.
   */
  final override fun setLoading(isLoading: Boolean) {
    binder.postButton = binder.getView(binder.postButton, R.id.view_post_discussion_post_button)
    binder.postButton!!.isEnabled = isLoading
  }
}
