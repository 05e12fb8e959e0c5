/*
 * Describes the compiled field tree for a lesson card, including the class the lesson belongs to
 * and how far the viewer has watched. The selections nest four levels deep: lessonFields holds
 * class, whose classSelections holds a ClassViewer viewer, whose currentLessonSelections holds
 * currentLesson, whose lessonSummaryFields holds a ClassLessonViewer viewer with
 * progressInSeconds. Each child list is assigned in its own init block above the block that reads
 * it. Kotlin runs those blocks in source order, so moving a parent block above its child would
 * leave the parent reading a list that has not been assigned yet.
 */
package com.solmerix.skillshareapi.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.ClassBadge
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType
import com.solmerix.skillshareapi.graphql.type.ClassLesson
import com.solmerix.skillshareapi.graphql.type.ClassLessonViewer
import com.solmerix.skillshareapi.graphql.type.ClassViewer
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.Teacher
import com.solmerix.skillshareapi.graphql.type.URL
import com.solmerix.skillshareapi.graphql.type.Class

object ContentSectionLessonSelections {
  @JvmField
  val typeSelections: List<CompiledField>

  @JvmField
  val teacherIdSelections: List<CompiledField>

  @JvmField
  val lessonProgressSelections: List<CompiledField>

  @JvmField
  val lessonSummaryFields: List<CompiledField>

  @JvmField
  val currentLessonSelections: List<CompiledField>

  @JvmField
  val classSelections: List<CompiledField>

  @JvmField
  val viewerProgressSelections: List<CompiledField>

  @JvmField
  val lessonFields: List<CompiledField>

  init {
    val type = CompiledField.Builder(
      name = "type",
      type = ClassBadgeType.type.notNull()
    )
      .build()

    typeSelections = listOf(
      type
    )
  }

  /**
   * The teacher under this lesson's class contributes only its id, unlike the fuller teacher
   * summary on the class card.
   */
  init {
    val id = CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
      .build()

    teacherIdSelections = listOf(
      id
    )
  }

  /**
   * lessonProgressSelections feeds the nested lesson summary. viewerProgressSelections further
   * down holds the same single field, but it is built separately for the outer lesson's own
   * viewer.
   */
  init {
    val progressInSeconds = CompiledField.Builder(
      name = "progressInSeconds",
      type = GraphQLInt.type.notNull()
    )
      .build()

    lessonProgressSelections = listOf(
      progressInSeconds
    )
  }

  init {
    val title = CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
      .build()

    val rank = CompiledField.Builder(
      name = "rank",
      type = GraphQLInt.type.notNull()
    )
      .build()

    val durationInSeconds = CompiledField.Builder(
      name = "durationInSeconds",
      type = GraphQLInt.type.notNull()
    )
      .build()

    val viewer = CompiledField.Builder(
      name = "viewer",
      type = ClassLessonViewer.classLessonViewerType
    )
      .selections(lessonProgressSelections)
      .build()

    lessonSummaryFields = listOf(
      title,
      rank,
      durationInSeconds,
      viewer
    )
  }

  init {
    val progressInSeconds = CompiledField.Builder(
      name = "progressInSeconds",
      type = GraphQLInt.type.notNull()
    )
      .build()

    // currentLesson is non-null inside a nullable viewer. If the viewer is absent, the whole
    // subtree is null, but a viewer that is present must carry a current lesson.
    val currentLesson = CompiledField.Builder(
      name = "currentLesson",
      type = ClassLesson.classLessonType.notNull()
    )
      .selections(lessonSummaryFields)
      .build()

    currentLessonSelections = listOf(
      progressInSeconds,
      currentLesson
    )
  }

  init {
    val badges = CompiledField.Builder(
      name = "badges",
      type = ClassBadge.classBadgeType.list().notNull()
    )
      .selections(typeSelections)
      .build()

    val teacher = CompiledField.Builder(
      name = "teacher",
      type = Teacher.teacherType.notNull()
    )
      .selections(teacherIdSelections)
      .build()

    val defaultCoverUrl = CompiledField.Builder(
      name = "defaultCoverUrl",
      type = URL.urlType.notNull()
    )
      .build()

    val durationInSeconds = CompiledField.Builder(
      name = "durationInSeconds",
      type = GraphQLInt.type.notNull()
    )
      .build()

    val sku = CompiledField.Builder(
      name = "sku",
      type = GraphQLString.type.notNull()
    )
      .build()

    val title = CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
      .build()

    // This viewer uses the class-level ClassViewer type and leads to currentLessonSelections. The
    // lesson-level viewer below uses ClassLessonViewer, so progressInSeconds is read at two
    // different depths.
    val viewer = CompiledField.Builder(
      name = "viewer",
      type = ClassViewer.classViewerType
    )
      .selections(currentLessonSelections)
      .build()

    classSelections = listOf(
      badges,
      teacher,
      defaultCoverUrl,
      durationInSeconds,
      sku,
      title,
      viewer
    )
  }

  init {
    val progressInSeconds = CompiledField.Builder(
      name = "progressInSeconds",
      type = GraphQLInt.type.notNull()
    )
      .build()

    viewerProgressSelections = listOf(
      progressInSeconds
    )
  }

  init {
    val id = CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
      .build()

    // class is nullable, so a lesson returned without its class still decodes; everything under it
    // comes from classSelections. The GraphQL field is named class, but the local is class_
    // because class is a Kotlin keyword.
    val class_ = CompiledField.Builder(
      name = "class",
      type = Class.classType
    )
      .selections(classSelections)
      .build()

    val description = CompiledField.Builder(
      name = "description",
      type = GraphQLString.type.notNull()
    )
      .build()

    val durationInSeconds = CompiledField.Builder(
      name = "durationInSeconds",
      type = GraphQLInt.type.notNull()
    )
      .build()

    val rank = CompiledField.Builder(
      name = "rank",
      type = GraphQLInt.type.notNull()
    )
      .build()

    val title = CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
      .build()

    val viewer = CompiledField.Builder(
      name = "viewer",
      type = ClassLessonViewer.classLessonViewerType
    )
      .selections(viewerProgressSelections)
      .build()

    lessonFields = listOf(
      id,
      class_,
      description,
      durationInSeconds,
      rank,
      title,
      viewer
    )
  }
}
