/*
 * Turns a header view click into one ViewData callback, picked by the integer action fixed at
 * construction; a null optional callback makes the click do nothing.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import android.view.View

class LessonsHeaderClickListener(
  private val viewData: LessonsTabHeaderViewHolder.ViewData,
  private val action: Int
) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (action) {
      0 -> viewData.onReviewsClick?.onClick()
      1 -> viewData.onDescriptionClick.invoke()
      2 -> viewData.onUnsaveClick.invoke()
      3 -> viewData.onSaveClick.invoke()
      4 -> viewData.onExtraClick.invoke()
      // Codes 5 and 6 both start a download; any other code outside 0 to 6 pauses it.
      5, 6 -> viewData.downloadActionListener?.startDownload()
      else -> viewData.downloadActionListener?.pauseDownload()
    }
  }
}
