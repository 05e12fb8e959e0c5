package com.solmerix.skillshareapi.graphql.inspiration.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledGraphQL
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

import kotlinx.coroutines.future.a_2

/**
 * Each list is the sub-selection of one field. Inner lists are declared before the outer ones that
 * use them, because object properties initialize top-down and a forward reference would still be
 * null at that point.
 */
object InspirationalProjectsQuerySelections {
val __hasLiked = listOf(
CompiledField.Builder("hasLiked", CompiledGraphQL.b(GraphQLBoolean.type)).b()
)

val __coverImageSource = listOf(
CompiledField.Builder("width", CompiledGraphQL.b(GraphQLInt.type)).b(),
CompiledField.Builder("height", CompiledGraphQL.b(GraphQLInt.type)).b(),
CompiledField.Builder("aspectRatio", CompiledGraphQL.b(GraphQLFloat.type)).b(),
CompiledField.Builder("url", CompiledGraphQL.b(URL.urlType)).b()
)

val __author = listOf(
CompiledField.Builder("firstName", CompiledGraphQL.b(GraphQLString.type)).b(),
CompiledField.Builder("lastName", CompiledGraphQL.b(GraphQLString.type)).b(),
a_2.a("largePictureUrl", URL.urlType),
CompiledField.Builder("username", CompiledGraphQL.b(GraphQLString.type)).b(),
CompiledField.Builder("id", CompiledGraphQL.b(GraphQLID.type)).b()
)

val __user = listOf(
CompiledField.Builder("id", CompiledGraphQL.b(GraphQLID.type)).b()
)

/**
 * Teacher selection: the teacher's name plus a nested user, which reuses __user for its id. The
 * suffix only keeps the two names apart.
 */
val __user1 = listOf(
CompiledField.Builder("user", CompiledGraphQL.b(User.userType)).c(__user).b(),
CompiledField.Builder("name", CompiledGraphQL.b(GraphQLString.type)).b()
)

val __viewer = listOf(
CompiledField.Builder("hasSavedClass", CompiledGraphQL.b(GraphQLBoolean.type)).b()
)

val __class = listOf(
CompiledField.Builder("title", CompiledGraphQL.b(GraphQLString.type)).b(),
CompiledField.Builder("id", CompiledGraphQL.b(GraphQLID.type)).b(),
CompiledField.Builder("sku", CompiledGraphQL.b(GraphQLString.type)).b(),
a_2.a("largeCoverUrl", URL.urlType),
CompiledField.Builder("teacher", CompiledGraphQL.b(Teacher.teacherType)).c(__user1).b(),
CompiledField.Builder("viewer", ClassViewer.classViewerType).c(__viewer).b()
)

val __project = listOf(
CompiledField.Builder("id", CompiledGraphQL.b(GraphQLID.type)).b(),
CompiledField.Builder("key", CompiledGraphQL.b(GraphQLFloat.type)).b(),
CompiledField.Builder("title", CompiledGraphQL.b(GraphQLString.type)).b(),
CompiledField.Builder("likeCount", CompiledGraphQL.b(GraphQLInt.type)).b(),
CompiledField.Builder("viewer", CompiledGraphQL.b(ProjectViewer.type)).c(__hasLiked).b(),
CompiledField.Builder("coverImageSource", CompiledGraphQL.b(ImageSource.type)).c(__coverImageSource).b(),
CompiledField.Builder("author", CompiledGraphQL.b(User.userType)).c(__author).b(),
CompiledField.Builder("class", com.solmerix.skillshareapi.graphql.type.Class.classType).c(__class).b()
)

val __projectEdge_node = a_2.e(
CompiledField.Builder("node", CompiledGraphQL.b(Project.type)),
__project
)

val __edges = listOf(
CompiledField.Builder("edges", CompiledGraphQL.a(ProjectEdge.type)).c(__projectEdge_node).b()
)

/**
 * Root field of the query. Its "input" argument is bound to the operation variable $input, whose
 * value the variables adapter writes.
 */
val inspirationalProjectsFields: List<CompiledField> = listOf(
CompiledField.Builder("inspirationalProjects", ProjectConnection.type)
.apply {
// arguments of the field
e = listOf(
CompiledArgument.Builder("input", CompiledVariable("input")).a()
)
}
.c(__edges)
.b()
)}
