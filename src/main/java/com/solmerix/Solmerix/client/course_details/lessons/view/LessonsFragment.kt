package com.solmerix.Solmerix.client.course_details.lessons.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsTeacherRow
import com.solmerix.Solmerix.client.profile.view.ProfileActivity
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.user.User
import com.solmerix.skillshareapi.api.services.follow.FollowUserApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * The Lessons tab: one row per lesson of the class. A non-member on a paid class gets lesson 0
 * only; the other lessons are locked and a click on one opens the premium checkout.
 */
class LessonsFragment : Fragment(), CourseDetailsActivity.TabFragment {

    /** Null until the host supplies it; events sent while it is null are dropped. */
    var tabEvents: PublishSubject<CourseDetailsActivity.TabEvent>? = null

    val adapter = LessonsAdapter(this)

    private var recyclerView: RecyclerView? = null
    private var teacherRow: CourseDetailsTeacherRow? = null
    private val followApi = FollowUserApi()
    private val disposables = CompositeDisposable()

    /** Whether the signed-in user follows the class's teacher, as the server last said. */
    var isFollowingTeacher = false
        private set

    override fun getTitle(): String = requireContextOrApp().getString(R.string.course_details_lessons_tab_title)

    private fun requireContextOrApp() = context ?: com.solmerix.Solmerix.application.Solmerix.getContext()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_course_details_lessons, container, false)
        recyclerView = view.findViewById<RecyclerView>(R.id.fragment_course_details_lessons_recycler_view)!!.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        teacherRow = view.findViewById(R.id.fragment_course_details_lessons_teacher_row)
        return view
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** The teacher's row: a click opens the teacher's profile, the follow button follows or unfollows. */
    private fun showTeacher(teacher: User) {
        val row = teacherRow ?: return
        row.visibility = View.VISIBLE
        row.setTeacher(CourseDetailsTeacherRow.ViewData(teacher.profilePictureUrl ?: "", teacher.fullname ?: "", teacher.headline))
        row.teacherClickListener = {
            tabEvents?.onNext(CourseDetailsActivity.TabEvent.TransitionedToAnotherScreen)
            startActivity(ProfileActivity.getLaunchIntent(requireContext(), teacher.username.toString(), ProfileActivity.LaunchedVia.COURSE_DETAILS))
        }
        val me = Solmerix.getSessionManager().currentUser?.username ?: return
        disposables.add(followApi.isFollowing(me, teacher.username)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ setFollowing(it) }, {}))
        row.followClickListener = {
            val wasFollowing = isFollowingTeacher
            val call = if (wasFollowing) followApi.unfollow(me, teacher.username) else followApi.follow(me, teacher.username)
            setFollowing(!wasFollowing)
            disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { setFollowing(wasFollowing) }))
        }
    }

    private fun setFollowing(following: Boolean) {
        isFollowingTeacher = following
        teacherRow?.setIsFollowing(following)
    }

    /** Shows [course]'s lessons as the user sees them; [isMember] decides the paywall. */
    fun setCourse(course: Course, isMember: Boolean) {
        val videos = course.videos ?: emptyList()
        adapter.setLessons(videos.mapIndexed { index, video ->
            Lesson(index, video.title ?: "", isLocked(course.isFree, isMember, index))
        }, course.isFree, isMember)
        course.teacher?.let { showTeacher(it) }
    }

    fun scrollToPosition(position: Int) {
        recyclerView?.scrollToPosition(position)
    }

    fun onLessonClicked(lesson: Lesson) {
        LessonClickRule.onClick(lesson, adapter.courseIsFree, adapter.userIsMember,
            play = { tabEvents?.onNext(CourseDetailsActivity.TabEvent.LessonClicked(it)) },
            checkout = { launchPremiumCheckout() })
    }

    /** Opens the premium checkout (the billing area's PremiumCheckoutActivity), as a locked video click. */
    fun launchPremiumCheckout() {
        tabEvents?.onNext(CourseDetailsActivity.TabEvent.TransitionedToAnotherScreen)
        val context = context ?: return
        startActivity(Intent().setClassName(context, PREMIUM_CHECKOUT_ACTIVITY)
            .putExtra(PREMIUM_CHECKOUT_LAUNCHED_VIA, "Video Clicked"))
    }

    data class Lesson(val index: Int, val title: String, val isLocked: Boolean)

    /** What a lesson click does: an open lesson plays; a locked one opens checkout for a non-member on a paid class. */
    object LessonClickRule {
        fun onClick(lesson: Lesson, courseIsFree: Boolean, userIsMember: Boolean, play: (Int) -> Unit, checkout: () -> Unit) {
            if (!lesson.isLocked) {
                play(lesson.index)
            } else if (!userIsMember && !courseIsFree) {
                checkout()
            }
        }
    }

    class LessonsAdapter(private val fragment: LessonsFragment) : RecyclerView.Adapter<LessonsAdapter.Holder>() {
        var lessons: List<Lesson> = emptyList()
            private set
        var courseIsFree = true
            private set
        var userIsMember = false
            private set

        fun setLessons(lessons: List<Lesson>, courseIsFree: Boolean, userIsMember: Boolean) {
            this.lessons = lessons
            this.courseIsFree = courseIsFree
            this.userIsMember = userIsMember
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.view_course_details_lesson_row, parent, false))

        override fun getItemCount(): Int = lessons.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val lesson = lessons[position]
            holder.number.text = (lesson.index + 1).toString()
            holder.title.text = lesson.title
            holder.lock.visibility = if (lesson.isLocked) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener { fragment.onLessonClicked(lesson) }
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val number: TextView = view.findViewById(R.id.lesson_row_lesson_number_text_view)!!
            val title: TextView = view.findViewById(R.id.lesson_row_lesson_title_text_view)!!
            val lock: View = view.findViewById(R.id.lesson_row_thumbnail_lock_overlay)!!
        }
    }

    companion object {
        const val PREMIUM_CHECKOUT_ACTIVITY = "com.solmerix.Solmerix.client.purchase.PremiumCheckoutActivity"
        const val PREMIUM_CHECKOUT_LAUNCHED_VIA = "Launched Via"

        /** Only the first lesson is playable for non-members unless the class is free. */
        @JvmStatic
        fun isLocked(courseIsFree: Boolean, userIsMember: Boolean, index: Int): Boolean =
            !courseIsFree && !userIsMember && index != 0
    }
}
