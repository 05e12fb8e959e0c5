package com.solmerix.Solmerix.core_library.model

import com.solmerix.Solmerix.client.course_details.course_details.view.GlobalCastPlayer
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.user.User

/** What the class details screen hands its player: the class, its lessons as a playlist, and where to start. */
class VideoPlayerInput(@JvmField val course: Course, @JvmField val user: User?) {
    @JvmField val classSku: Int = course.sku
    @JvmField val playlist: ArrayList<Video> = ArrayList(course.videos.orEmpty().map { Video(it) })
    @JvmField val startIndex: Int = maxOf(course.nextVideoIndex, 0)
    /** The lesson whose position was last stored. */
    @JvmField var index: Int = startIndex
    /** What the cast player compares to tell whether it holds this input's class. */
    @JvmField val videoId: Int = classSku
    val parentClassId: Int get() = course.id

    /** The class the cast device holds, for the video presenter when the cast status names it. */
    constructor(classSku: Int?, user: User?) : this(
        GlobalCastPlayer.getInstance().activeCourse?.takeIf { it.sku == classSku } ?: Course().also { it.sku = classSku ?: 0 }, user)
}
