/*
 * Builds the compiled field tree for a paginated content section. connectionFields reads edges and
 * pageInfo; each edge reads a cursor and a node, and each node is a union item whose fields depend
 * on its concrete type. The class-card and lesson-card trees are rebuilt here: classFields matches
 * the class card, and classLessonFields matches the lesson card. Init blocks run in source order,
 * and each later block reads lists set by earlier ones, so dependencies run from the leaf lists at
 * the top down to connectionFields at the end.
 */
package com.solmerix.skillshareapi.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.ClassBadge
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType
import com.solmerix.skillshareapi.graphql.type.ClassLesson
import com.solmerix.skillshareapi.graphql.type.ClassLessonViewer
import com.solmerix.skillshareapi.graphql.type.ClassViewer
import com.solmerix.skillshareapi.graphql.type.ContentSectionItem
import com.solmerix.skillshareapi.graphql.type.ContentSectionItemEdge
import com.solmerix.skillshareapi.graphql.type.GraphQLBoolean
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.PageInfo
import com.solmerix.skillshareapi.graphql.type.Teacher
import com.solmerix.skillshareapi.graphql.type.URL
import com.solmerix.skillshareapi.graphql.type.Class

object ContentSectionPlusInfoSelections {
  @JvmField
  val typeSelections: List<CompiledField>

  @JvmField
  val teacherSelections: List<CompiledField>

  @JvmField
  val hasSavedClassSelections: List<CompiledField>

  @JvmField
  val classFields: List<CompiledField>

  /**
   * badgeTypeSelections holds the same single type field as typeSelections. typeSelections feeds
   * the class card's badges, while this list feeds the badges of the class nested under a lesson.
   */
  @JvmField
  val badgeTypeSelections: List<CompiledField>

  /**
   * The lesson card's class reads only the teacher's id; teacherSelections above supplies the
   * fuller summary used by the class card.
   */
  @JvmField
  val teacherIdSelections: List<CompiledField>

  @JvmField
  val lessonProgressSelections: List<CompiledField>

  @JvmField
  val lessonSummaryFields: List<CompiledField>

  @JvmField
  val currentLessonSelections: List<CompiledField>

  @JvmField
  val classBadgeFields: List<CompiledField>

  @JvmField
  val viewerProgressSelections: List<CompiledField>

  @JvmField
  val classLessonFields: List<CompiledField>

  /**
   * classOrLessonSelections is the inner dispatch list that picks classFields or classLessonFields
   * by the node's concrete type.
   */
  @JvmField
  val classOrLessonSelections: List<CompiledSelection>

  @JvmField
  val contentSectionItemSelections: List<CompiledSelection>

  @JvmField
  val edgeNodeFields: List<CompiledField>

  @JvmField
  val pageInfoFields: List<CompiledField>

  @JvmField
  val connectionFields: List<CompiledField>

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

  init {
    val name = CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    )
      .build()

    // headline and smallPictureUrl are left nullable, so a teacher without them still decodes.
    val headline = CompiledField.Builder(
      name = "headline",
      type = GraphQLString.type
    )
      .build()

    val smallPictureUrl = CompiledField.Builder(
      name = "smallPictureUrl",
      type = URL.urlType
    )
      .build()

    val id = CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
      .build()

    teacherSelections = listOf(
      name,
      headline,
      smallPictureUrl,
      id
    )
  }

  init {
    val hasSavedClass = CompiledField.Builder(
      name = "hasSavedClass",
      type = GraphQLBoolean.type.notNull()
    )
      .build()

    hasSavedClassSelections = listOf(
      hasSavedClass
    )
  }

  init {
    val id = CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
      .build()

    val sku = CompiledField.Builder(
      name = "sku",
      type = GraphQLString.type.notNull()
    )
      .build()

    val defaultCoverUrl = CompiledField.Builder(
      name = "defaultCoverUrl",
      type = URL.urlType.notNull()
    )
      .build()

    val title = CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
      .build()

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
      .selections(teacherSelections)
      .build()

    val durationInSeconds = CompiledField.Builder(
      name = "durationInSeconds",
      type = GraphQLInt.type.notNull()
    )
      .build()

    val lessonCount = CompiledField.Builder(
      name = "lessonCount",
      type = GraphQLInt.type.notNull()
    )
      .build()

    // On the class card the viewer is nullable and reads only hasSavedClass, whereas the lesson
    // card's class viewer below reads currentLessonSelections.
    val viewer = CompiledField.Builder(
      name = "viewer",
      type = ClassViewer.classViewerType
    )
      .selections(hasSavedClassSelections)
      .build()

    classFields = listOf(
      id,
      sku,
      defaultCoverUrl,
      title,
      badges,
      teacher,
      durationInSeconds,
      lessonCount,
      viewer
    )
  }

  init {
    val type = CompiledField.Builder(
      name = "type",
      type = ClassBadgeType.type.notNull()
    )
      .build()

    badgeTypeSelections = listOf(
      type
    )
  }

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

    // currentLesson is required inside a nullable viewer: a missing viewer nulls the subtree, but
    // a present one must carry the lesson summary.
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
      .selections(badgeTypeSelections)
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

    val viewer = CompiledField.Builder(
      name = "viewer",
      type = ClassViewer.classViewerType
    )
      .selections(currentLessonSelections)
      .build()

    classBadgeFields = listOf(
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

    // The lesson's class is nullable and reads the lesson card's class fields from
    // classBadgeFields. The local is named class_ because class is a Kotlin keyword.
    val class_ = CompiledField.Builder(
      name = "class",
      type = Class.classType
    )
      .selections(classBadgeFields)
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

    classLessonFields = listOf(
      id,
      class_,
      description,
      durationInSeconds,
      rank,
      title,
      viewer
    )
  }

  /**
   * __typename is selected next to the two fragments so that a Class node reads classFields and a
   * ClassLesson node reads classLessonFields. A node of any other type reads only __typename here.
   */
  init {
    val __typename = CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
      .build()

    val root_Class = CompiledFragment.Builder(
      typeCondition = "Class",
      possibleTypes = listOf("Class")
    )
      .selections(classFields)
      .build()

    val root_ClassLesson = CompiledFragment.Builder(
      typeCondition = "ClassLesson",
      possibleTypes = listOf("ClassLesson")
    )
      .selections(classLessonFields)
      .build()

    classOrLessonSelections = listOf(
      __typename,
      root_Class,
      root_ClassLesson
    )
  }

  init {
    val __typename = CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
      .build()

    // The outer fragment lists seven possible types and forwards to classOrLessonSelections. For
    // example, a node whose __typename is User matches this fragment, but neither inner fragment
    // matches it, so only __typename is read. A node typed Class matches both levels and reads
    // classFields.
    val root_ContentSectionItem = CompiledFragment.Builder(
      typeCondition = "ContentSectionItem",
      possibleTypes = listOf("Class", "MarketingBanner", "ClassLesson", "User", "SkillTag",
          "LearningPath", "OneOnOneTeacher")
    )
      .selections(classOrLessonSelections)
      .build()

    contentSectionItemSelections = listOf(
      __typename,
      root_ContentSectionItem
    )
  }

  init {
    val cursor = CompiledField.Builder(
      name = "cursor",
      type = GraphQLString.type.notNull()
    )
      .build()

    // node is nullable, so an edge whose item is null still decodes with its cursor. Non-null
    // nodes are read through contentSectionItemSelections.
    val node = CompiledField.Builder(
      name = "node",
      type = ContentSectionItem.contentSectionItemUnion
    )
      .selections(contentSectionItemSelections)
      .build()

    edgeNodeFields = listOf(
      cursor,
      node
    )
  }

  init {
    // endCursor may be null, while hasNextPage must always be present.
    val endCursor = CompiledField.Builder(
      name = "endCursor",
      type = GraphQLString.type
    )
      .build()

    val hasNextPage = CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    )
      .build()

    pageInfoFields = listOf(
      endCursor,
      hasNextPage
    )
  }

  init {
    // Neither the edges list nor its entries carry notNull, so a null list or null entries still
    // decode. pageInfo, in contrast, is required.
    val edges = CompiledField.Builder(
      name = "edges",
      type = ContentSectionItemEdge.contentSectionItemEdgeType.list()
    )
      .selections(edgeNodeFields)
      .build()

    val pageInfo = CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    )
      .selections(pageInfoFields)
      .build()

    connectionFields = listOf(
      edges,
      pageInfo
    )
  }
}
