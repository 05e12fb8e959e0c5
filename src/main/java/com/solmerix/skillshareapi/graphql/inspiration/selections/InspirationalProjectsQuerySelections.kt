/*
 * Describes the inspirationalProjects selection as nested lists of compiled fields: connection,
 * then edges, then a project node with its viewer, cover image, author and class, and the class's
 * teacher and viewer. A parent field takes a child list through selections(), so each list is
 * declared before any list that uses it. Object properties initialize top to bottom, and a list
 * referenced before its declaration would not yet be set. inspirationalProjectsFields at the end
 * is the root. Types wrapped in notNull() are required, and unwrapped ones such as
 * largePictureUrl, class and the class viewer may be null.
 */
package com.solmerix.skillshareapi.graphql.inspiration.selections

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.type.ClassViewer
import com.solmerix.skillshareapi.graphql.type.GraphQLBoolean
import com.solmerix.skillshareapi.graphql.type.GraphQLFloat
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.ImageSource
import com.solmerix.skillshareapi.graphql.type.Project
import com.solmerix.skillshareapi.graphql.type.ProjectConnection
import com.solmerix.skillshareapi.graphql.type.ProjectEdge
import com.solmerix.skillshareapi.graphql.type.ProjectViewer
import com.solmerix.skillshareapi.graphql.type.Teacher
import com.solmerix.skillshareapi.graphql.type.URL
import com.solmerix.skillshareapi.graphql.type.User


object InspirationalProjectsQuerySelections {
/**
 * Selection for the project's viewer field, which tells whether the current user has liked the
 * project.
 */
val __hasLiked = listOf(
CompiledField.Builder("hasLiked", (GraphQLBoolean.type).notNull()).build()
)

/**
 * All four image fields are required, so a cover image always arrives with its size, ratio and
 * URL.
 */
val __coverImageSource = listOf(
CompiledField.Builder("width", (GraphQLInt.type).notNull()).build(),
CompiledField.Builder("height", (GraphQLInt.type).notNull()).build(),
CompiledField.Builder("aspectRatio", (GraphQLFloat.type).notNull()).build(),
CompiledField.Builder("url", (URL.urlType).notNull()).build()
)

/**
 * largePictureUrl is the only optional author field.
 */
val __author = listOf(
CompiledField.Builder("firstName", (GraphQLString.type).notNull()).build(),
CompiledField.Builder("lastName", (GraphQLString.type).notNull()).build(),
CompiledField.Builder(name = "largePictureUrl", type = URL.urlType).build(),
CompiledField.Builder("username", (GraphQLString.type).notNull()).build(),
CompiledField.Builder("id", (GraphQLID.type).notNull()).build()
)

/**
 * Selects just the id of the user nested under a class's teacher.
 */
val __user = listOf(
CompiledField.Builder("id", (GraphQLID.type).notNull()).build()
)

/**
 * Teacher selection: the teacher's user, with __user applied, plus the teacher's name.
 */
val __user1 = listOf(
CompiledField.Builder("user", (User.userType).notNull()).selections(__user).build(),
CompiledField.Builder("name", (GraphQLString.type).notNull()).build()
)

/**
 * Applied to the class viewer, which is nullable, so hasSavedClass is only read when a viewer is
 * returned.
 */
val __viewer = listOf(
CompiledField.Builder("hasSavedClass", (GraphQLBoolean.type).notNull()).build()
)

val __class = listOf(
CompiledField.Builder("title", (GraphQLString.type).notNull()).build(),
CompiledField.Builder("id", (GraphQLID.type).notNull()).build(),
CompiledField.Builder("sku", (GraphQLString.type).notNull()).build(),
CompiledField.Builder(name = "largeCoverUrl", type = URL.urlType).build(),
CompiledField.Builder("teacher", (Teacher.teacherType).notNull()).selections(__user1).build(),
CompiledField.Builder("viewer", ClassViewer.classViewerType).selections(__viewer).build()
)

/**
 * Project node selection. The class field has no notNull(), so a project need not belong to a
 * class.
 */
val __project = listOf(
CompiledField.Builder("id", (GraphQLID.type).notNull()).build(),
CompiledField.Builder("key", (GraphQLFloat.type).notNull()).build(),
CompiledField.Builder("title", (GraphQLString.type).notNull()).build(),
CompiledField.Builder("likeCount", (GraphQLInt.type).notNull()).build(),
CompiledField.Builder("viewer", (ProjectViewer.type).notNull()).selections(__hasLiked).build(),
CompiledField.Builder("coverImageSource", (ImageSource.type).notNull()).selections(__coverImageSource).build(),
CompiledField.Builder("author", (User.userType).notNull()).selections(__author).build(),
CompiledField.Builder("class", com.solmerix.skillshareapi.graphql.type.Class.classType).selections(__class).build()
)

/**
 * Each edge that is present must hold a project node.
 */
val __projectEdge_node = listOf(
CompiledField.Builder("node", (Project.type).notNull()).selections(__project).build()
)

/**
 * The edges list and its entries are both nullable, since list() is not wrapped in notNull().
 */
val __edges = listOf(
CompiledField.Builder("edges", (ProjectEdge.type).list()).selections(__projectEdge_node).build()
)

/**
 * Root field. Its argument is bound to the operation variable named "input", which the variables
 * adapter writes under the same key.
 */
val inspirationalProjectsFields: List<CompiledField> = listOf(
CompiledField.Builder("inspirationalProjects", ProjectConnection.type)
.arguments(listOf(
CompiledArgument.Builder("input", CompiledVariable("input")).build()
))
.selections(__edges).build()
)}
