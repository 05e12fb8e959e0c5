/*
 * Builds the Apollo compiled selection tree for a recommended home-page section. It covers the
 * section id and title, a recommendation id when the section is a RecommendedClassesSection, and a
 * paged connection of items. Each item node is a union split by __typename into learning paths,
 * classes or class lessons. Small leaf lists come first and are composed upward through selections
 * into recommendedSectionFields, the root. Because object properties initialize in textual order,
 * every list must stay above any list that nests it.
 */
package com.solmerix.skillshareapi.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.Class
import com.solmerix.skillshareapi.graphql.type.ClassBadge
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType
import com.solmerix.skillshareapi.graphql.type.ClassLesson
import com.solmerix.skillshareapi.graphql.type.ClassLessonViewer
import com.solmerix.skillshareapi.graphql.type.ClassViewer
import com.solmerix.skillshareapi.graphql.type.ContentSectionItem
import com.solmerix.skillshareapi.graphql.type.ContentSectionItemConnection
import com.solmerix.skillshareapi.graphql.type.ContentSectionItemEdge
import com.solmerix.skillshareapi.graphql.type.GraphQLBoolean
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.LearningPathItem
import com.solmerix.skillshareapi.graphql.type.LearningPathItemConnection
import com.solmerix.skillshareapi.graphql.type.LearningPathItemEdge
import com.solmerix.skillshareapi.graphql.type.LearningPathViewer
import com.solmerix.skillshareapi.graphql.type.PageInfo
import com.solmerix.skillshareapi.graphql.type.SkillTag
import com.solmerix.skillshareapi.graphql.type.Teacher
import com.solmerix.skillshareapi.graphql.type.URL

/**
 * Several lists hold identical field sets under different names, such as idFields and
 * teacherIdFields, or classBadgeTypeFields and badgeTypeFields. They are separate instances, so
 * editing one changes only the parents that reference it.
 */
object HomeSectionSelections {
    /**
     * Merged into a section only through the RecommendedClassesSection fragment in the root; the
     * field itself is nullable.
     */
    @JvmField
    val recommendationFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "recommendationId",
          type = GraphQLString.type
        ).build()
    )

    @JvmField
    val isEnrolledFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "isEnrolled",
          type = GraphQLBoolean.type.notNull()
        ).build()
    )

    @JvmField
    val idFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build()
    )

    /**
     * With classFields and learningPathNodeFields this forms the chain node, class, teacher, id
     * read for each learning path item; each step wraps the list declared just above it.
     */
    @JvmField
    val teacherFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "teacher",
          type = Teacher.type.notNull()
        )
        .selections(idFields)
        .build()
    )

    @JvmField
    val classFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "class",
          type = Class.type.notNull()
        )
        .selections(teacherFields)
        .build()
    )

    /**
     * node is nullable here, so an edge may carry no item; the class beneath a present node is
     * non-null.
     */
    @JvmField
    val learningPathNodeFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "node",
          type = LearningPathItem.type
        )
        .selections(classFields)
        .build()
    )

    /**
     * edges is a nullable list whose elements are also nullable, so consumers must handle both a
     * missing list and missing entries, while totalCount is non-null.
     */
    @JvmField
    val learningPathItemConnectionFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "totalCount",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "edges",
          type = LearningPathItemEdge.type.list()
        )
        .selections(learningPathNodeFields)
        .build()
    )

    /**
     * Fields merged when a content item is a LearningPath. The deepest path, items, edges, node,
     * class, teacher, id, lies six fields below the learning path itself. Only title and id are
     * non-null at this level.
     */
    @JvmField
    val learningPathFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "coverImage",
          type = URL.type
        ).build(),
        CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(name = "slug", type = GraphQLString.type).build(),
        CompiledField.Builder(name = "totalDuration", type = GraphQLInt.type).build(),
        CompiledField.Builder(
          name = "viewer",
          type = LearningPathViewer.type
        )
        .selections(isEnrolledFields)
        .build(),
        CompiledField.Builder(
          name = "items",
          type = LearningPathItemConnection.type
        )
        .selections(learningPathItemConnectionFields)
        .build()
    )

    /**
     * Badges are requested only for their type; under classSummaryFields both the badge list and
     * each badge are non-null.
     */
    @JvmField
    val classBadgeTypeFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "type",
          type = ClassBadgeType.type.notNull()
        ).build()
    )

    /**
     * Teacher summary for the Class fragment: name and id are required, while headline and
     * smallPictureUrl may be null.
     */
    @JvmField
    val teacherSummaryFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(name = "headline", type = GraphQLString.type).build(),
        CompiledField.Builder(name = "smallPictureUrl", type = URL.type).build(),
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build()
    )

    @JvmField
    val hasSavedClassFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "hasSavedClass",
          type = GraphQLBoolean.type.notNull()
        ).build()
    )

    @JvmField
    val displayNameFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "displayName",
          type = GraphQLString.type.notNull()
        ).build()
    )

    /**
     * Fields merged when a content item is a Class. Identity, cover, title, badges, teacher
     * summary, duration and lesson count are non-null. viewer, carrying the saved flag, and
     * subcategory, carrying a display name, are nullable objects.
     */
    @JvmField
    val classSummaryFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "sku",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "defaultCoverUrl",
          type = URL.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "badges",
          type = (ClassBadge.type).notNull().list().notNull()
        )
        .selections(classBadgeTypeFields)
        .build(),
        CompiledField.Builder(
          name = "teacher",
          type = Teacher.type.notNull()
        )
        .selections(teacherSummaryFields)
        .build(),
        CompiledField.Builder(
          name = "durationInSeconds",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "lessonCount",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "viewer",
          type = ClassViewer.type
        )
        .selections(hasSavedClassFields)
        .build(),
        CompiledField.Builder(
          name = "subcategory",
          type = SkillTag.type
        )
        .selections(displayNameFields)
        .build()
    )

    @JvmField
    val badgeTypeFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "type",
          type = ClassBadgeType.type.notNull()
        ).build()
    )

    @JvmField
    val teacherIdFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build()
    )

    /**
     * Lesson-level progress for a ClassLessonViewer; it has the same field name as the class-level
     * progress in classViewerProgressFields.
     */
    @JvmField
    val viewerProgressFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "progressInSeconds",
          type = GraphQLInt.type.notNull()
        ).build()
    )

    /**
     * Current lesson nested in a class viewer: title, rank and durationInSeconds are non-null, and
     * the nested viewer may be null but, when present, supplies progressInSeconds for that lesson.
     */
    @JvmField
    val currentLessonFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "rank",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "durationInSeconds",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "viewer",
          type = ClassLessonViewer.type
        )
        .selections(viewerProgressFields)
        .build()
    )

    /**
     * Class-level progress plus currentLesson, which is declared non-null, so a class viewer
     * response lacking a current lesson does not fit this shape.
     */
    @JvmField
    val classViewerProgressFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "progressInSeconds",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "currentLesson",
          type = ClassLesson.type.notNull()
        )
        .selections(currentLessonFields)
        .build()
    )

    /**
     * Class data nested under a ClassLesson through contentItemFields. Unlike classSummaryFields
     * it omits lessonCount and subcategory, selects only the teacher's id, and its viewer carries
     * progress instead of the saved flag.
     */
    @JvmField
    val classInfoFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "badges",
          type = (ClassBadge.type).notNull().list().notNull()
        )
        .selections(badgeTypeFields)
        .build(),
        CompiledField.Builder(
          name = "teacher",
          type = Teacher.type.notNull()
        )
        .selections(teacherIdFields)
        .build(),
        CompiledField.Builder(
          name = "defaultCoverUrl",
          type = URL.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "durationInSeconds",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "sku",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "viewer",
          type = ClassViewer.type
        )
        .selections(classViewerProgressFields)
        .build()
    )

    /**
     * Viewer progress for the ClassLesson fragment; same single field as viewerProgressFields,
     * declared as a separate list.
     */
    @JvmField
    val lessonItemFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "progressInSeconds",
          type = GraphQLInt.type.notNull()
        ).build()
    )

    /**
     * Fields merged when a content item is a ClassLesson. Its parent class is nullable here,
     * whereas the class under a learning path node is non-null.
     */
    @JvmField
    val contentItemFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "class",
          type = Class.type
        )
        .selections(classInfoFields)
        .build(),
        CompiledField.Builder(
          name = "description",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "durationInSeconds",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "rank",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "viewer",
          type = ClassLessonViewer.type
        )
        .selections(lessonItemFields)
        .build()
    )

    /**
     * Inner fragments, each conditioned on one type, so a node gets learningPathFields,
     * classSummaryFields or contentItemFields according to its __typename. A MarketingBanner,
     * User, SkillTag or OneOnOneTeacher node gets nothing beyond __typename. For example, a node
     * with __typename ClassLesson merges id, class, description, durationInSeconds, rank, title
     * and viewer.
     */
    @JvmField
    val contentSectionItemFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          "LearningPath",
          listOf("LearningPath")
        )
        .selections(learningPathFields)
        .build(),
        CompiledFragment.Builder(
          "Class",
          listOf("Class")
        )
        .selections(classSummaryFields)
        .build(),
        CompiledFragment.Builder(
          "ClassLesson",
          listOf("ClassLesson")
        )
        .selections(contentItemFields)
        .build()
    )

    /**
     * Outer fragment on the ContentSectionItem union listing seven possible types; the inner
     * fragments in contentSectionItemFields then narrow to three of them. __typename is selected
     * at both levels.
     */
    @JvmField
    val contentSectionItemWrapper: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          "ContentSectionItem",
          listOf(
            "Class",
            "MarketingBanner",
            "ClassLesson",
            "User",
            "SkillTag",
            "LearningPath",
            "OneOnOneTeacher"
          )
        )
        .selections(contentSectionItemFields)
        .build()
    )

    /**
     * Each edge pairs a non-null cursor with a nullable union node.
     */
    @JvmField
    val contentSectionEdgeFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "cursor",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "node",
          type = ContentSectionItem.contentSectionItemUnion
        )
        .selections(contentSectionItemWrapper)
        .build()
    )

    /**
     * endCursor is nullable. The root's items field takes its after argument from a variable also
     * named endCursor, so a caller paging forward can feed this value back into it.
     */
    @JvmField
    val pageInfoFields: List<CompiledField> = listOf(
        CompiledField.Builder(name = "endCursor", type = GraphQLString.type).build(),
        CompiledField.Builder(
          name = "hasNextPage",
          type = GraphQLBoolean.type.notNull()
        ).build()
    )

    /**
     * edges may be absent or contain null entries, but pageInfo is declared non-null, so paging
     * state is present in every response that matches this shape.
     */
    @JvmField
    val contentSectionConnectionFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "edges",
          type = ContentSectionItemEdge.type.list()
        )
        .selections(contentSectionEdgeFields)
        .build(),
        CompiledField.Builder(
          name = "pageInfo",
          type = PageInfo.type.notNull()
        )
        .selections(pageInfoFields)
        .build()
    )

    /**
     * Root selection set. __typename, id and title apply to every section, and the
     * RecommendedClassesSection fragment adds recommendationId for that type alone. items takes
     * after from the operation variable endCursor and first from itemsPerSection, so an operation
     * run with itemsPerSection set to 10 requests the connection with first: 10. Both variables
     * must be declared by any operation using this set.
     */
    @JvmField
    val recommendedSectionFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(name = "title", type = GraphQLString.type).build(),
        CompiledFragment.Builder(
          "RecommendedClassesSection",
          listOf("RecommendedClassesSection")
        )
        .selections(recommendationFields)
        .build(),
        CompiledField.Builder(
          name = "items",
          type = ContentSectionItemConnection.type
        )
        .arguments(listOf(
          CompiledArgument.Builder(
            name = "after",
            value = CompiledVariable("endCursor")
          ).build(),
          CompiledArgument.Builder(
            name = "first",
            value = CompiledVariable("itemsPerSection")
          ).build()
        ))
        .selections(contentSectionConnectionFields)
        .build()
    )
}
