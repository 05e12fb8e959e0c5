/*
 * Defines the compiled field tree for a class card: identifiers, cover, title, badge types, a
 * teacher summary, duration, lesson count and the viewer's saved flag. Three small init blocks
 * fill the child lists typeSelections, teacherSelections and viewerSelections. The last block
 * hangs those lists under the badges, teacher and viewer fields inside classFields. That block
 * must stay after the other three, because the object's init blocks run in source order and it
 * reads their lists.
 */
package com.solmerix.skillshareapi.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.ClassBadge
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType
import com.solmerix.skillshareapi.graphql.type.ClassViewer
import com.solmerix.skillshareapi.graphql.type.GraphQLBoolean
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.Teacher
import com.solmerix.skillshareapi.graphql.type.URL

object ContentSectionClassSelections {
  @JvmField
  val typeSelections: List<CompiledField>

  @JvmField
  val teacherSelections: List<CompiledField>

  @JvmField
  val viewerSelections: List<CompiledField>

  @JvmField
  val classFields: List<CompiledField>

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

    // headline and smallPictureUrl are the only teacher fields without notNull, so a missing
    // headline or picture decodes as null instead of failing the whole teacher object.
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

    viewerSelections = listOf(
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

    // badges is a required list whose elements may be null; each element contributes only its type
    // field from typeSelections.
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

    // viewer is the only object field of the class that is nullable, so a response without viewer
    // data still maps. When viewer is present, only hasSavedClass is read from it.
    val viewer = CompiledField.Builder(
      name = "viewer",
      type = ClassViewer.classViewerType
    )
      .selections(viewerSelections)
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
}
