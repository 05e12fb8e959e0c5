/*
 * Compiles the selection tree for the home screen's list of content sections. homeContentSections,
 * limited by first = $numberOfSections, returns edges; each edge holds a node, and each node gets
 * the same __typename plus ContentSection fragment used for a single section. The vals build on
 * each other from the inside out. Object properties initialize in declaration order, so each list
 * must come after the ones it references, or it would read null.
 */
package com.solmerix.skillshareapi.graphql.home.selections

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.fragment.selections.HomeSectionSelections
import com.solmerix.skillshareapi.graphql.type.ContentSection
import com.solmerix.skillshareapi.graphql.type.ContentSectionConnection
import com.solmerix.skillshareapi.graphql.type.ContentSectionEdge
import com.solmerix.skillshareapi.graphql.type.GraphQLString

public object HomeContentSectionQuerySelections {
  /**
   * This is a separate copy of the single-section selection, and editing one does not change the
   * other. Both possible-type lists have to be changed together.
   */
  public val __contentSection: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = (GraphQLString.type).notNull()
              ).build(),
      CompiledFragment.Builder(
          "ContentSection",
          listOf("BasicContentSection", "CountryMicrogenreSection",
              "CuratedWelcomeClassesSection", "EnrolledClassesLessonsSection",
              "GuidedTourClassesSection", "MarketingBannersSection", "MicrogenreSection",
              "RecommendedClassesSection", "RecommendedLearningPathsSection", "SavedClassesSection",
              "OneOnOneSection", "OneOnOneTeacherSection", "SimilarClassesSection",
              "SkOriginalsClassesSection", "TopTeacherClassesSection", "NewTrendingClassesSection",
              "SkillFilteredClassesSection2", "SkillFilteredClassesSection3",
              "SkillFilteredClassesSection", "TeacherReferralBannerSection", "WelcomeClassesSection"
              )
          ).selections(HomeSectionSelections.recommendedSectionFields).build()
      )

  public val __edgeNode: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "node",
          type = ContentSection.contentSectionInterface
          )
          .selections(__contentSection).build()
      )

  /**
   * list() without notNull gives [ContentSectionEdge], so both the edges list and each edge in it
   * may come back null.
   */
  public val __edges: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "edges",
          type = (ContentSectionEdge.contentSectionEdgeType).list()
          )
          .selections(__edgeNode).build()
      )

  public val homeContentSectionsSelections: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "homeContentSections",
          type = ContentSectionConnection.contentSectionConnectionType
          )
          .apply {
            // first takes numberOfSections. For example, numberOfSections = Present(4) from the
            // variables adapter sends first: 4, and an absent variable leaves first unbound.
            arguments(listOf(
                CompiledArgument.Builder(
                    name = "first",
                    value = CompiledVariable("numberOfSections")
                    ).build()))
            selections(__edges)
          }
          .build()
      )
}
