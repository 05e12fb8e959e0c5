/*
 * Describes, as compiled field trees, which fields a single content section is requested with. The
 * root contentSection field takes its id argument from the rowId variable and selects
 * __contentSection. __contentSection reads __typename and then the shared recommendedSectionFields
 * through a fragment on the ContentSection interface. rootSelections reads __contentSection, and
 * object properties initialize in declaration order, so that list has to be declared first.
 */
package com.solmerix.skillshareapi.graphql.home.selections

import com.apollographql.apollo3.api.notNull

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.fragment.selections.HomeSectionSelections
import com.solmerix.skillshareapi.graphql.type.ContentSection
import com.solmerix.skillshareapi.graphql.type.GraphQLString

public object ContentSectionQuerySelections {
  /**
   * __typename decides whether the fragment applies: its fields are taken only when the returned
   * type name is one of the 21 listed possible types. Any other type yields only __typename.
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

  public val rootSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "contentSection",
          type = ContentSection.contentSectionInterface
          )
          .apply {
            // The variable rowId fills the argument named id. The variables adapter writes that
            // variable under the name rowId, so both sides must keep the same name.
            arguments(listOf(
                CompiledArgument.Builder(
                    name = "id",
                    value = CompiledVariable("rowId")
                    ).build()))
            selections(__contentSection)
          }
          .build()
      )
}
