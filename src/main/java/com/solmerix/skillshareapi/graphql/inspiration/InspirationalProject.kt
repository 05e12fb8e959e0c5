/*
 * Flat immutable record of one inspirational project: title, image and aspect ratio, like count,
 * author, the viewer's liked and saved flags, the linked class and its teacher, and a share URL.
 */
package com.solmerix.skillshareapi.graphql.inspiration

data class InspirationalProject(
    val id: String,
    val key : Int,
    val projectAuthorName: String,
    val projectAuthorImageUrl : String,
    val projectAuthorUsername : Int,
    val projectAuthorId : String,
    val projectImageUrl: String,
    val projectImageAspectRatio: Float,
    val projectTitle: String,
    val projectLikeCount: Int,
    val isLiked: Boolean,
    val isSaved: Boolean,
    val classTitle: String,
    val classImageUrl: String,
    val classSku : Int,
    val teacherName: String,
    val teacherId: String,
    val shareUrl: String

)
