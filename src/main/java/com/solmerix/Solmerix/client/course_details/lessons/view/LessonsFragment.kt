/*
 * Hosts the lessons list and hands its data to LessonsPresenter. Each new value of viewModel
 * reaches presenter.bindViewModel through a LiveData observer tied to the fragment's lifecycle.
 * The list and loading views exist only after onCreateView, so the helpers that touch them do
 * nothing before it.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.course_details.lessons.presenter.LessonsPresenter
import com.solmerix.Solmerix.client.course_details.lessons.presenter.LessonsViewModel
import com.solmerix.Solmerix.client.purchase.PremiumCheckoutActivity
import io.reactivex.subjects.PublishSubject

/**
 * The Lessons tab: the class's header (teacher, save, share, offline switch) and one row per
 * lesson, kept by [LessonsPresenter]. The host sets [viewModel] once the class is loaded.
 */
class LessonsFragment : Fragment(), LessonsView, CourseDetailsActivity.TabFragment {

    /** Null until the host supplies it; events sent while it is null are dropped. */
    var tabEvents: PublishSubject<CourseDetailsActivity.TabEvent>? = null

    /**
     * The adapter starts empty so it can be attached in onCreateView before any view model exists.
     */
    val adapter = LessonsRecyclerViewAdapter().apply { lessons = emptyList() }

    val viewModel = MutableLiveData<LessonsViewModel>()

    val presenter = LessonsPresenter()

    private var recyclerView: RecyclerView? = null
    private var loadingView: View? = null

    /**
     * Falls back to the application context when the fragment is not attached, so the title can be
     * read before the fragment is added.
     */
    override fun getTitle(): String = (context ?: Solmerix.getContext()).getString(R.string.course_details_lessons_tab_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is attached before the observer is added, so bindViewModel finds the view
        // attached.
        presenter.attachToView(this)
        // LiveData delivers only while the fragment is at least started; a value set earlier
        // arrives once it starts.
        viewModel.observe(this) { presenter.bindViewModel(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_course_details_lessons, container, false)
        recyclerView = view.findViewById<RecyclerView>(R.id.fragment_course_details_lessons_recycler_view)!!.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(LessonsRecyclerViewAdapter.Decorator())
            it.adapter = adapter
        }
        loadingView = view.findViewById(R.id.fragment_course_details_lessons_loading)
        // The loading view shows only while no view model has been set; a view recreated after one
        // arrived starts without it.
        showLoading(viewModel.value == null)
        return view
    }

    override fun onDestroy() {
        // Detaching here pairs with attaching in onCreate, so the presenter stays attached across
        // view recreation.
        presenter.detachFromView()
        super.onDestroy()
    }

    fun showLoading(show: Boolean) {
        loadingView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun scrollToPosition(position: Int) {
        recyclerView?.scrollToPosition(position)
    }

    /** Opens the premium checkout, naming the paywall entry [launchedVia] that sent the user there. */
    fun launchPremiumCheckout(launchedVia: PremiumCheckoutActivity.LaunchedVia) {
        // The tab event is sent before the context check, so the host hears of the transition even
        // when no activity can be started.
        tabEvents?.onNext(CourseDetailsActivity.TabEvent.TransitionedToAnotherScreen)
        val context = context ?: return
        startActivity(PremiumCheckoutActivity.getLaunchIntent(launchedVia, context))
    }
}
