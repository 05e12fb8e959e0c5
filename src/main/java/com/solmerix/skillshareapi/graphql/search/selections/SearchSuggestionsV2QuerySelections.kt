/*
 * Describes, as Apollo compiled field trees, the response shape of a search-suggestions query with
 * three root connections: classes, skill tags and teachers. All three are filtered by the same
 * query variable. The lists are built leaves first, and each parent wraps its children through
 * selections(), so the tree reads bottom-up toward suggestionsRootFields. A list must be declared
 * below every list it references, because the object's properties are initialized top to bottom.
 * Each edge node is selected as __typename plus an inline fragment on one concrete result type,
 * which narrows the shared SearchResultEntity node type.
 */
package com.solmerix.skillshareapi.graphql.search.selections

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.type.AWSURL
import com.solmerix.skillshareapi.graphql.type.ClassFromSearchIndex
import com.solmerix.skillshareapi.graphql.type.FollowersConnectionType
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.SearchResultConnection
import com.solmerix.skillshareapi.graphql.type.SearchResultEdge
import com.solmerix.skillshareapi.graphql.type.SearchResultEntity
import com.solmerix.skillshareapi.graphql.type.SkillTag
import com.solmerix.skillshareapi.graphql.type.Teacher
import com.solmerix.skillshareapi.graphql.type.URL
import com.solmerix.skillshareapi.graphql.type.User


object SearchSuggestionsV2QuerySelections {
    /**
     * Leaf fields of a suggested class; all three are marked non-null, and the cover image uses
     * the AWSURL custom scalar rather than a plain string.
     */
    val classFields = listOf(
        CompiledField.Builder(name = "sku", type = (GraphQLString.type).notNull()).build(),
        CompiledField.Builder(name = "title", type = (GraphQLString.type).notNull()).build(),
        CompiledField.Builder(name = "coverImageUrlV2", type = (AWSURL.awsUrlScalar).notNull()).build(),
    )

    /**
     * Puts the class leaves under the non-null classFromSearchIndex object, which is the only
     * field the ClassSearchResult fragment selects.
     */
    val classFromSearchIndexFields = listOf(
        CompiledField.Builder(name = "classFromSearchIndex", type = (ClassFromSearchIndex.classFromSearchIndexType).notNull()).selections(classFields).build()
    )

    /**
     * __typename tells the client which concrete type a node is; the fragment's fields apply only
     * when that name is ClassSearchResult, so any other node yields just __typename.
     */
    val classSearchResultSelections = listOf(
        CompiledField.Builder(name = "__typename", type = (GraphQLString.type).notNull()).build(),
        CompiledFragment.Builder(typeCondition = "ClassSearchResult", possibleTypes = listOf("ClassSearchResult")).selections(classFromSearchIndexFields).build()
    )

    /**
     * The node is declared as SearchResultEntity, so its concrete type is known only from
     * __typename at runtime; the skill and teacher branches below repeat this shape with their own
     * fragments.
     */
    val classEdgeNodes = listOf(
        CompiledField.Builder(name = "node", type = (SearchResultEntity.type).notNull()).selections(classSearchResultSelections).build()
    )

    /**
     * notNull().list().notNull() builds [SearchResultEdge!]!, so neither the edges list nor any
     * edge in it may be null, although the list may be empty.
     */
    val classEdges = listOf(
        CompiledField.Builder(name = "edges", type = (SearchResultEdge.searchResultEdgeType).notNull().list().notNull()).selections(classEdgeNodes).build()
    )

    /**
     * A skill suggestion carries only the tag's display name and its non-null class count.
     */
    val skillTagFields = listOf(
        CompiledField.Builder(name = "classCount", type = (GraphQLInt.type).notNull()).build(),
        CompiledField.Builder(name = "displayName", type = (GraphQLString.type).notNull()).build(),
    )

    val skillTagSuggestionFields = listOf(
        CompiledField.Builder(name = "skillTag", type = (SkillTag.skillTagType).notNull()).selections(skillTagFields).build()
    )

    val skillSearchResultSelections = listOf(
        CompiledField.Builder(name = "__typename", type = (GraphQLString.type).notNull()).build(),
        CompiledFragment.Builder(typeCondition = "SkillSearchResult", possibleTypes = listOf("SkillSearchResult")).selections(skillTagSuggestionFields).build()
    )

    val skillEdgeNodes = listOf(
        CompiledField.Builder(name = "node", type = (SearchResultEntity.type).notNull()).selections(skillSearchResultSelections).build()
    )

    val skillEdges = listOf(
        CompiledField.Builder(name = "edges", type = (SearchResultEdge.searchResultEdgeType).notNull().list().notNull()).selections(skillEdgeNodes).build()
    )

    val followersCountFields = listOf(CompiledField.Builder(name = "totalCount", type = (GraphQLInt.type).notNull()).build())

    /**
     * pictureUrl and followers have no notNull(), so either may be null; totalCount is selected
     * only inside a followers object that is present.
     */
    val userFields = listOf(
        CompiledField.Builder(name = "username", type = (GraphQLString.type).notNull()).build(),
        CompiledField.Builder(name = "pictureUrl", type = URL.urlType).build(),
        CompiledField.Builder(name = "followers", type = FollowersConnectionType.followersConnectionType).selections(followersCountFields).build(),
    )

    /**
     * A teacher suggestion nests three levels deep: the teacher, then its user, then that user's
     * follower count.
     */
    val teacherFields = listOf(
        CompiledField.Builder(name = "id", type = (GraphQLID.type).notNull()).build(),
        CompiledField.Builder(name = "name", type = (GraphQLString.type).notNull()).build(),
        CompiledField.Builder(name = "user", type = (User.userType).notNull()).selections(userFields).build()
    )

    val teacherSuggestionFields = listOf(
        CompiledField.Builder(name = "teacher", type = (Teacher.teacherType).notNull()).selections(teacherFields).build()
    )

    val teacherSearchResultSelections = listOf(
        CompiledField.Builder(name = "__typename", type = (GraphQLString.type).notNull()).build(),
        CompiledFragment.Builder(typeCondition = "TeacherSearchResult", possibleTypes = listOf("TeacherSearchResult")).selections(teacherSuggestionFields).build()
    )

    val teacherEdgeNodes = listOf(
        CompiledField.Builder(name = "node", type = (SearchResultEntity.type).notNull()).selections(teacherSearchResultSelections).build()
    )

    val teacherEdges = listOf(
        CompiledField.Builder(name = "edges", type = (SearchResultEdge.searchResultEdgeType).notNull().list().notNull()).selections(teacherEdgeNodes).build()
    )

    /**
     * All three root connections bind the single query variable, which is resolved from the
     * operation's variables. The literal page sizes differ: 3 for classes and 5 for skills, while
     * teacherSuggestions passes no first argument at all. Apollo's normalized cache folds a
     * field's arguments into its cache key, so changing a literal here changes which cached entry
     * the field maps to.
     */
    val suggestionsRootFields = listOf(
        CompiledField.Builder(name = "classSuggestionsV2", type = (SearchResultConnection.searchResultConnectionType).notNull())
            .arguments(
                listOf(
                    CompiledArgument.Builder("first", 3).build(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).build(),
                )
            )
            .selections(classEdges).build(),
        CompiledField.Builder(name = "skillSuggestions", type = (SearchResultConnection.searchResultConnectionType).notNull())
            .arguments(
                listOf(
                    CompiledArgument.Builder("first", 5).build(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).build(),
                )
            )
            .selections(skillEdges).build(),
        CompiledField.Builder(name = "teacherSuggestions", type = (SearchResultConnection.searchResultConnectionType).notNull())
            .arguments(listOf(CompiledArgument.Builder("query", CompiledVariable("query")).build()))
            .selections(teacherEdges).build(),
    )
}
