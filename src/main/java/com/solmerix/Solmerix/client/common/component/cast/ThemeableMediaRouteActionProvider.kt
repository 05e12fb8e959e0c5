/*
 * Builds the cast button and installs a dialog factory for the chooser and controller sheets.
 * onCreateMediaRouteButton reads the remote indicator drawable from the Theme_MediaRouter style,
 * tints it through a state list and registers a factory that carries the current origin and
 * parentClassId. The controller fragment offers a single disconnect item and logs an analytics
 * view event. The chooser fragment copies the fragment's route selector into its dialog and
 * refreshes the routes.
 */
package com.solmerix.Solmerix.client.common.component.cast

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.core.graphics.drawable.DrawableCompat
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.dialog.ListBottomSheetDialog
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewDisconnectRemotePlaybackDevice
import com.solmerix.Solmerix.util.classextensions.themeColor

/**
 * Provides media route actions for an action bar or other menu with a themeable
 * [MediaRouteButton], tinted with the theme's primary color, whose chooser and
 * controller dialogs are shown as bottom sheets.
 *
 * This works in the same way the [MediaRouteActionProvider] does.
 */
open class ThemeableMediaRouteActionProvider(context: Context) : MediaRouteActionProvider(context) {
    /**
     * Read only in onCreateMediaRouteButton, so set both before the button is created; later
     * changes do not reach the factory.
     */
    var origin: String? = null
    var parentClassId: String = ""

    override fun onCreateMediaRouteButton(): MediaRouteButton {
        val router = MediaRouteButton(context, null)

        val theme = ContextThemeWrapper(context, R.style.Theme_MediaRouter)

        // With no attribute set, values come from the mediaRouteButtonStyle default in the wrapped
        // theme; the array is recycled once the drawable has been read.
        val a = theme.obtainStyledAttributes(
            null,
            androidx.mediarouter.R.styleable.MediaRouteButton,
            R.attr.mediaRouteButtonStyle,
            0
        )

        // Throws if the style supplies no drawable at that index.
        val remoteIndicatorDrawable = a.getDrawable(2)!!

        a.recycle()

        // Entries are tried in order, so any state containing state_checkable gets white from the
        // first entry; the primary color applies only to a checked state without checkable, and
        // every other state falls through to white.
        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_checkable),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checkable),
            intArrayOf(-android.R.attr.state_checked)
        )

        val colorList = intArrayOf(
            Color.WHITE,
            theme.themeColor(R.attr.themeColorPrimary),
            Color.WHITE,
            Color.WHITE
        )

        val colors = ColorStateList(colorStates, colorList)

        DrawableCompat.setTintList(remoteIndicatorDrawable, colors)

        // Applies the button's current state at once so the first tint matches it.
        remoteIndicatorDrawable.setState(router.drawableState)

        router.setRemoteIndicatorDrawable(remoteIndicatorDrawable)

        // The factory keeps the values origin and parentClassId hold at this moment.
        setDialogFactory(
            MediaRouteDialogFactory(
                origin,
                parentClassId
            )
        )

        return router
    }

    class MediaRouteDialogFactory(
        val origin: String?,
        val parentClassId: String
    ) : androidx.mediarouter.app.MediaRouteDialogFactory() {

        override fun onCreateChooserDialogFragment(): MediaRouteChooserDialogFragment {
            return MediaRouteChooserDialogFragment()
        }

        override fun onCreateControllerDialogFragment(): MediaRouteControllerDialogFragment {
            // Passes on the origin and parentClassId the factory was built with, for the analytics
            // event.
            return MediaRouteControllerDialogFragment(parentClassId = parentClassId, origin = origin)
        }

        class MediaRouteControllerDialogFragment(var origin: String? = null, var parentClassId: String? = null) : androidx.mediarouter.app.MediaRouteControllerDialogFragment() {
            override fun onCreateControllerDialog(context: Context, savedInstanceState: Bundle?): Dialog {

                val router = MediaRouter.getInstance(context)

                val dialog = BottomSheetMediaRouterDisconnectDialog(context)

                val title = context.getString(R.string.class_details_cast_video_menu_disconnect_confirmation_title)
                dialog.headerTitle = title

                // The selected route's name fills in the disconnect button's label.
                val currentRouteInfo = router.selectedRoute
                dialog.replaceItems(
                    listOf(
                        ListBottomSheetDialog.ListItem(
                            dialog.context.getString(
                                R.string.class_details_cast_video_menu_disconnect_confirmation_button, currentRouteInfo.name
                            ),
                            icon = R.drawable.quantum_ic_cast_white_36,
                            clickListener = {
                                MediaRouter.getInstance(dialog.context).unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED)
                                dialog.dismiss()
                            }
                        )
                    )
                )

                // Throws if the dialog has no window; the dim amount is one half.
                val window = dialog.window!!
                window.addFlags(2)
                window.setDimAmount(0.5f)

                // Logged each time the controller dialog is created; null origin or parentClassId
                // are sent as empty strings.
                MixpanelTracker.track(
                    ViewDisconnectRemotePlaybackDevice(
                        "View Disconnect Remote Playback Device",
                        hashMapOf(
                            "parent_class_id" to parentClassId.orEmpty(),
                            "origin" to origin.orEmpty()
                        )
                    )
                )

                return dialog
            }
        }

        class MediaRouteChooserDialogFragment : androidx.mediarouter.app.MediaRouteChooserDialogFragment() {
            override fun onCreateChooserDialog(context: Context, savedInstanceState: Bundle?): Dialog {

                val dialog = BottomSheetMediaRouteChooserDialog(context)

                val window = dialog.window!!
                window.addFlags(2)
                window.setDimAmount(0.5f)

                // The selector comes from the fragment; creating the dialog without one throws
                // IllegalArgumentException.
                val selector: MediaRouteSelector? = routeSelector
                if (selector == null) {
                    throw IllegalArgumentException("selector must not be null")
                }

                // Only a changed selector is applied. If the dialog is already attached, its
                // router callback is registered again so route discovery uses the new selector,
                // and updateRoutes then refreshes the list.
                if (dialog.selector != selector) {
                    dialog.selector = selector
                    if (dialog.attached) {
                        val mediaRouter = dialog.router
                        mediaRouter.removeCallback(dialog.callback)
                        mediaRouter.addCallback(selector, dialog.callback, 1)
                    }
                    dialog.updateRoutes()
                }

                return dialog
            }
        }
    }
}
