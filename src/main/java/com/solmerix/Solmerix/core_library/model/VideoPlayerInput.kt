package com.solmerix.Solmerix.core_library.model

import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.user.User

/** What the class details screen hands its player: the class, its lessons as a playlist, and where to start. */
class VideoPlayerInput(@JvmField val course: Course, @JvmField val user: User?) {
    @JvmField val classSku: Int = course.sku
    @JvmField val playlist: ArrayList<Video> = ArrayList(course.videos.orEmpty().map { Video(it) })
    @JvmField val startIndex: Int = maxOf(course.nextVideoIndex, 0)
    /** The lesson whose position was last stored. */
    @JvmField var index: Int = startIndex
}
