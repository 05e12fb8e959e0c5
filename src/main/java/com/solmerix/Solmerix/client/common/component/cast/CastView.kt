/*
 * Hosts a mini and a big cast controller and drives both from one CastViewModel that it owns.
 * Nothing is wired until attach is called with an activity. attach connects the cast player's
 * callbacks to the view model. It then observes the view model's event, UI-size and loaded streams
 * against the activity's lifecycle, and passes the same view model to both child controllers.
 * Expanding and Minimizing states start slide animations between the two controllers. When each
 * animation ends, it reports back through handleAction, so the view model can settle into the next
 * state.
 */
package com.solmerix.Solmerix.client.common.component.cast

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.component.cast.CastViewModel.Action.FinishExpandingView
import com.solmerix.Solmerix.client.common.component.cast.CastViewModel.Action.FinishMinimizingView
import com.solmerix.Solmerix.client.common.component.cast.CastViewModel.CastViewEvent
import com.solmerix.Solmerix.client.common.component.cast.CastViewModel.UiSizeViewState
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity.LaunchedVia
import com.solmerix.Solmerix.client.course_details.course_details.view.GlobalCastPlayer

class CastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle) {

    /**
     * Created directly with this view, so one instance is shared by this layout and both child
     * controllers.
     */
    val viewModel = CastViewModel()

    val miniView: CastMiniControllerView
    val bigView: CastBigControllerView

    var castViewListener: CastViewListener? = null

    init {
        // attachToRoot is true, so the inflated controllers become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_cast, this, true)

        miniView = findViewById(R.id.view_cast_mini_controller)!!
        bigView = findViewById(R.id.view_cast_big_controller)!!

        // Stays hidden until loadedLiveData emits true.
        visibility = View.GONE
    }

    /**
     * Turns true as soon as Expanding shows bigView, before its animation ends. It stays true
     * until the minimizing animation finishes.
     */
    val expanded: Boolean
        get() = bigView.isVisible

    fun attach(activity: BaseActivity) {
        val castPlayer = viewModel.castPlayer
        val uiSizeLiveData = viewModel.uiSizeLiveData
        val eventLiveData = viewModel.eventLiveData

        // Brings the view model up to date with a session that is already connected, before any
        // new callbacks arrive.
        if (GlobalCastPlayer.isCastConnected()) viewModel.refreshPlaybackState()

        // Player state changes and progress updates feed the view model and its helper, which then
        // publish through the LiveData streams observed below.
        castPlayer.addListener(viewModel.castListener)
        castPlayer.addProgressListener(viewModel.helper)

        eventLiveData.observe(
            activity,
            { event ->
                // Peek first, then consume the event only when it is handled here
                when (val castViewEvent = event?.content) {
                    is CastViewEvent.NavigateToCourse -> {
                        // Only a non-null result launches the screen. A repeated delivery of an
                        // already consumed event therefore starts nothing.
                        if (event?.getContentIfNotHandled() != null) {
                            val intent = CourseDetailsActivity.newIntent(
                                context,
                                castViewEvent.courseSku,
                                LaunchedVia.CAST_MINI_CONTROLLER_BANNER,
                                castViewEvent.imageThumbnail,
                                null
                            )
                            // CLEAR_TOP together with the parent stack means an existing course
                            // screen is brought back rather than stacked again. Back navigation
                            // then follows the declared parent chain.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            TaskStackBuilder.create(context)
                                .addNextIntentWithParentStack(intent)
                                .startActivities()
                        }
                    }
                    is CastViewEvent.ShowUpgradeDialog -> {
                        if (event?.getContentIfNotHandled() != null) {
                            // With no listener set, the upgrade request is silently dropped.
                            castViewListener?.onUpgradeRequested()
                        }
                    }
                    else -> {
                    }
                }
            }
        )

        uiSizeLiveData.observe(
            activity,
            { viewState ->
                when (viewState) {
                    is UiSizeViewState.Expanding -> {
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.slide_up_from_bottom
                        ).apply {

                            setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation?) {}

                                override fun onAnimationRepeat(animation: Animation?) {}

                                override fun onAnimationEnd(animation: Animation?) {
                                    // The mini controller stays visible underneath until the big
                                    // one has fully covered it.
                                    miniView.isVisible = false
                                    viewModel.handleAction(FinishExpandingView)
                                }
                            })

                            // bigView must be visible before startAnimation, or the slide-up would
                            // not be drawn.
                            bigView.isVisible = true

                            fillAfter = false
                            // fillBefore applies the first frame, the off-screen position, right
                            // away, so bigView does not flash at its final place before sliding.
                            fillBefore = true
                            isFillEnabled = true

                            bigView.startAnimation(this)
                        }
                    }
                    is UiSizeViewState.Expanded -> {
                    }
                    is UiSizeViewState.Minimizing -> {
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.slide_down_from_top
                        ).apply {

                            setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation?) {
                                    // The mini controller is shown as soon as the slide-down
                                    // begins, so it is uncovered as the big view moves away.
                                    miniView.isVisible = true
                                }

                                override fun onAnimationRepeat(animation: Animation?) {}

                                override fun onAnimationEnd(animation: Animation?) {
                                    // Clearing first drops the kept end transformation, so the
                                    // next expand starts from a clean view.
                                    bigView.clearAnimation()
                                    bigView.isVisible = false
                                    viewModel.handleAction(FinishMinimizingView)
                                }
                            })

                            // fillAfter keeps bigView at the off-screen end position until
                            // onAnimationEnd hides it, avoiding a snap back into view.
                            fillAfter = true
                            fillBefore = false
                            isFillEnabled = true

                            bigView.startAnimation(this)
                        }
                    }
                    is UiSizeViewState.Minimized -> {
                    }
                }
            }
        )

        viewModel.loadedLiveData.observe(
            activity,
            {
                // Both branches reset to the mini controller, so every load or unload leaves the
                // view minimized. Only the outer visibility differs between them.
                when (it) {
                    true -> {
                        bigView.isVisible = false
                        miniView.isVisible = true
                        visibility = View.VISIBLE
                    }
                    false -> {
                        bigView.isVisible = false
                        miniView.isVisible = true
                        visibility = View.GONE
                    }
                }
            }
        )

        // Both controllers receive the same view model, so their actions and this view's observers
        // share one state.
        miniView.onAttach(activity, viewModel)

        bigView.onAttach(activity, viewModel)
    }

    /**
     * Lets the host respond to ShowUpgradeDialog events, which this view does not handle itself.
     */
    interface CastViewListener {
        fun onUpgradeRequested()
    }
}
