/*
 * Describes the request that loads a single home content section, chosen by rowId, together with
 * one page of its items, and the typed result that the response is parsed into. Apollo calls the
 * Query methods for the operation id, text and name. It writes the three variables through
 * ContentSectionQuery_VariablesAdapter and reads the response through
 * ContentSectionQuery_ResponseAdapter into Data. The operation text borrows its fragment
 * definitions from HomeContentSectionQuery, so both queries read a section through one HomeSection
 * fragment. In Data the section has one of two sealed shapes, and each item node has one of four:
 * class lesson, class, learning path, or an item kind that is not selected.
 */
package com.solmerix.skillshareapi.graphql.home

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.`fragment`.HomeSection
import com.solmerix.skillshareapi.graphql.`fragment`.RecommendedClassesSectionHomeSection
import com.solmerix.skillshareapi.graphql.home.adapter.ContentSectionQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.home.adapter.ContentSectionQuery_VariablesAdapter
import com.solmerix.skillshareapi.graphql.home.selections.ContentSectionQuerySelections
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType
import java.net.URI

/**
 * One home content section by id, with one page of its items after [endCursor]: what a home row
 * loads when it is refreshed or scrolled to its end. The section is read through the
 * [HomeSection] fragment, as [HomeContentSectionQuery] reads the first page of every section.
 */
data class ContentSectionQuery(
  val rowId: Optional<String?>,
  val itemsPerSection: Optional<Int?>,
  val endCursor: Optional<String?>,
) : Query<ContentSectionQuery.Data> {
  /**
   * The id is OPERATION_ID, which is the same string as the operation name rather than a separate
   * identifier.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Each variable is an Apollo Optional, so a caller can leave one Absent, which is distinct
    // from passing Present(null); the variables adapter decides how each case is written.
    ContentSectionQuery_VariablesAdapter.writeVariables(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the response adapter so the fields of Data are read from and written to one JSON
   * object.
   */
  override fun adapter(): ObjectAdapter<Data> = ContentSectionQuery_ResponseAdapter.Data.obj()

  /**
   * The root field named data carries the compiled selections, which list the same fields the
   * document text asks for; changing one without the other leaves them describing different
   * responses.
   */
  override fun rootField(): CompiledField =
    CompiledField.Builder("data", com.solmerix.skillshareapi.graphql.type.Query.type)
      .selections(ContentSectionQuerySelections.rootSelections)
      .build()

  companion object {
    // The name appears both inside the query text and as OPERATION_ID below.
    const val OPERATION_NAME: String = "ContentSection"

    // This is a val rather than a const because it is computed at run time from another object's
    // document, and ${'$'} yields a literal dollar sign in the Kotlin string. substringAfter keeps
    // everything after the first "} } } }  " (four closing braces and two spaces) in
    // HomeContentSectionQuery's text, which must supply the HomeSection fragment spread here. If
    // that exact sequence is missing, the whole text is returned, so a change to that query's
    // spacing or nesting changes this document.
    val OPERATION_DOCUMENT: String =
      "query $OPERATION_NAME(${'$'}rowId: String, ${'$'}itemsPerSection: Int, ${'$'}endCursor: String) { contentSection(id: ${'$'}rowId) { __typename ...HomeSection } } " +
        HomeContentSectionQuery.OPERATION_DOCUMENT.substringAfter("} } } }  ")

    const val OPERATION_ID: String = OPERATION_NAME
  }

  /**
   * contentSection is null when the response holds null for the section asked for by rowId.
   */
  data class Data(
    val contentSection: ContentSection?,
  ) : Query.Data {
    /** The section: a `RecommendedClassesSection` (with its recommendation id) or any other kind. */
    sealed interface ContentSection {
      /**
       * Every shape keeps the type name, so callers can tell section kinds apart even when they
       * have an OtherContentSection.
       */
      val __typename: String

      companion object {
        /**
         * This is a safe cast. It returns the section itself when it implements HomeSection, as
         * OtherContentSection always does, and null otherwise, so callers can use the fragment
         * view without matching on the concrete class.
         */
        fun ContentSection.homeSection(): HomeSection? = this as? HomeSection
      }
    }

    /**
     * The shape for recommended class sections. It differs from OtherContentSection only by the
     * nullable recommendationId and by implementing the RecommendedClassesSectionHomeSection
     * interfaces.
     */
    data class RecommendedClassesSectionContentSection(
      override val __typename: String,
      override val id: String,
      override val title: String?,
      override val recommendationId: String?,
      override val items: Items?,
    ) : ContentSection, RecommendedClassesSectionHomeSection {
      /**
       * Both the edge list and each entry in it may be null, so a page can be missing or have
       * holes; pageInfo is always present whenever items is.
       */
      data class Items(
        override val edges: List<Edge?>?,
        override val pageInfo: PageInfo,
      ) : RecommendedClassesSectionHomeSection.Items {
        /**
         * cursor marks this item's position in the connection; it belongs to this class only and
         * is not part of the fragment interface.
         */
        data class Edge(
          val cursor: String,
          override val node: Node?,
        ) : RecommendedClassesSectionHomeSection.Items.Edge {
          /**
           * Because Node is sealed, a when over nodes is exhaustive across the four shapes below,
           * including OtherNode for item types this query does not select.
           */
          sealed interface Node : RecommendedClassesSectionHomeSection.Items.Edge.Node

          /**
           * An item that is a single lesson; description is selected here but is not part of the
           * fragment interface.
           */
          data class ClassLessonNode(
            val __typename: String,
            override val id: String,
            val lessonClass: Class?,
            val description: String,
            override val durationInSeconds: Int,
            override val rank: Int,
            override val title: String,
            override val viewer: Viewer?,
          ) : Node, RecommendedClassesSectionHomeSection.Items.Edge.ClassLessonNode {
            /**
             * class is a Kotlin keyword, so the interface property is written in backticks and
             * served from lessonClass; both names return the same object.
             */
            override val `class`: Class? get() = lessonClass

            /**
             * The lesson's parent class; durationInSeconds and viewer are extra to the fragment
             * interface.
             */
            data class Class(
              override val id: String,
              override val badges: List<Badge>,
              override val teacher: Teacher,
              override val defaultCoverUrl: URI,
              val durationInSeconds: Int,
              override val sku: String,
              override val title: String,
              val viewer: Viewer?,
            ) : RecommendedClassesSectionHomeSection.Items.Edge.ClassLessonNode.Class {
              data class Badge(override val type: ClassBadgeType) : RecommendedClassesSectionHomeSection.Items.Edge.ClassLessonNode.Class.Badge

              /**
               * A lesson's class selects only its teacher's id, unlike the fuller Teacher of
               * ClassNode.
               */
              data class Teacher(override val id: String) : RecommendedClassesSectionHomeSection.Items.Edge.ClassLessonNode.Class.Teacher

              /**
               * The member's progress in the whole class; currentLesson is always present whenever
               * this viewer is.
               */
              data class Viewer(
                val progressInSeconds: Int,
                val currentLesson: CurrentLesson,
              ) : RecommendedClassesSectionHomeSection.Items.Edge.ClassLessonNode.Class.Viewer {
                data class CurrentLesson(
                  val title: String,
                  val rank: Int,
                  val durationInSeconds: Int,
                  val viewer: Viewer_2?,
                ) : RecommendedClassesSectionHomeSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson {
                  /**
                   * The _2 suffix keeps this class apart from the enclosing Class.Viewer; it holds
                   * progress within the current lesson only.
                   */
                  data class Viewer_2(val progressInSeconds: Int) :
                    RecommendedClassesSectionHomeSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson.CurrentLessonViewer
                }
              }
            }

            /**
             * Progress on this lesson itself, separate from the class-level progress in
             * Class.Viewer.
             */
            data class Viewer(override val progressInSeconds: Int) : RecommendedClassesSectionHomeSection.Items.Edge.ClassLessonNode.Viewer
          }

          /**
           * A whole class item: viewer and subcategory may be null, while badges, teacher and the
           * cover URL are required.
           */
          data class ClassNode(
            val __typename: String,
            override val id: String,
            override val sku: String,
            override val defaultCoverUrl: URI,
            override val title: String,
            override val badges: List<Badge>,
            override val teacher: Teacher,
            override val durationInSeconds: Int,
            override val lessonCount: Int,
            override val viewer: Viewer?,
            override val subcategory: Subcategory?,
          ) : Node, RecommendedClassesSectionHomeSection.Items.Edge.ClassNode {
            data class Badge(override val type: ClassBadgeType) : RecommendedClassesSectionHomeSection.Items.Edge.ClassNode.Badge

            data class Subcategory(override val displayName: String) : RecommendedClassesSectionHomeSection.Items.Edge.ClassNode.Subcategory

            /**
             * headline and smallPictureUrl are optional; name and id are always present.
             */
            data class Teacher(
              override val name: String,
              override val headline: String?,
              override val smallPictureUrl: URI?,
              override val id: String,
            ) : RecommendedClassesSectionHomeSection.Items.Edge.ClassNode.Teacher

            data class Viewer(override val hasSavedClass: Boolean) : RecommendedClassesSectionHomeSection.Items.Edge.ClassNode.Viewer
          }

          /**
           * A learning path item: slug is selected but is not part of the fragment interface, and
           * totalDuration may be null.
           */
          data class LearningPathNode(
            val __typename: String,
            override val coverImage: URI?,
            override val title: String,
            override val id: String,
            val slug: String?,
            override val totalDuration: Int?,
            override val viewer: Viewer?,
            override val items: Items_2?,
          ) : Node, RecommendedClassesSectionHomeSection.Items.Edge.LearningPathNode {
            /**
             * totalCount is a field of its own, read apart from edges, which may itself be null;
             * only the teacher id of each class in the path is selected.
             */
            data class Items_2(
              override val totalCount: Int,
              override val edges: List<Edge_2?>?,
            ) : RecommendedClassesSectionHomeSection.Items.Edge.LearningPathNode.LearningPathItems {
              /**
               * Entries and their node may be null, but a present node always has its class, and
               * that class always has its teacher.
               */
              data class Edge_2(override val node: Node?) : RecommendedClassesSectionHomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge {
                data class Node(override val `class`: Class) :
                  RecommendedClassesSectionHomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge.Node {
                  data class Class(override val teacher: Teacher) :
                    RecommendedClassesSectionHomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class {
                    data class Teacher(override val id: String) :
                      RecommendedClassesSectionHomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class.Teacher
                  }
                }
              }
            }

            data class Viewer(override val isEnrolled: Boolean) : RecommendedClassesSectionHomeSection.Items.Edge.LearningPathNode.Viewer
          }

          /** An item of a kind this query does not select: only its type name. */
          data class OtherNode(val __typename: String) : Node
        }

        /**
         * Under the usual connection paging, endCursor, which may be null, is passed back as this
         * query's endCursor for the next page while hasNextPage is true.
         */
        data class PageInfo(
          override val endCursor: String?,
          override val hasNextPage: Boolean,
        ) : RecommendedClassesSectionHomeSection.Items.PageInfo
      }
    }

    /**
     * The shape for every other section type: the same item tree as
     * RecommendedClassesSectionContentSection, built on the HomeSection interfaces and without
     * recommendationId.
     */
    data class OtherContentSection(
      override val __typename: String,
      override val id: String,
      override val title: String?,
      override val items: Items?,
    ) : ContentSection, HomeSection {
      /**
       * The same rules as the recommended section's Items apply: edges and their entries are
       * nullable, and pageInfo is required.
       */
      data class Items(
        override val edges: List<Edge?>?,
        override val pageInfo: PageInfo,
      ) : HomeSection.Items {
        data class Edge(
          val cursor: String,
          override val node: Node?,
        ) : HomeSection.Items.Edge {
          sealed interface Node : HomeSection.Items.Edge.Node

          data class ClassLessonNode(
            val __typename: String,
            override val id: String,
            val lessonClass: Class?,
            val description: String,
            override val durationInSeconds: Int,
            override val rank: Int,
            override val title: String,
            override val viewer: Viewer?,
          ) : Node, HomeSection.Items.Edge.ClassLessonNode {
            /**
             * The backticked class is served from lessonClass, as in the recommended branch.
             */
            override val `class`: Class? get() = lessonClass

            data class Class(
              override val id: String,
              override val badges: List<Badge>,
              override val teacher: Teacher,
              override val defaultCoverUrl: URI,
              val durationInSeconds: Int,
              override val sku: String,
              override val title: String,
              val viewer: Viewer?,
            ) : HomeSection.Items.Edge.ClassLessonNode.Class {
              data class Badge(override val type: ClassBadgeType) : HomeSection.Items.Edge.ClassLessonNode.Class.Badge

              data class Teacher(override val id: String) : HomeSection.Items.Edge.ClassLessonNode.Class.Teacher

              data class Viewer(
                val progressInSeconds: Int,
                val currentLesson: CurrentLesson,
              ) : HomeSection.Items.Edge.ClassLessonNode.Class.Viewer {
                data class CurrentLesson(
                  val title: String,
                  val rank: Int,
                  val durationInSeconds: Int,
                  val viewer: Viewer_2?,
                ) : HomeSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson {
                  /**
                   * Progress within the current lesson; the _2 suffix keeps it apart from the
                   * enclosing Viewer.
                   */
                  data class Viewer_2(val progressInSeconds: Int) :
                    HomeSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson.CurrentLessonViewer
                }
              }
            }

            data class Viewer(override val progressInSeconds: Int) : HomeSection.Items.Edge.ClassLessonNode.Viewer
          }

          data class ClassNode(
            val __typename: String,
            override val id: String,
            override val sku: String,
            override val defaultCoverUrl: URI,
            override val title: String,
            override val badges: List<Badge>,
            override val teacher: Teacher,
            override val durationInSeconds: Int,
            override val lessonCount: Int,
            override val viewer: Viewer?,
            override val subcategory: Subcategory?,
          ) : Node, HomeSection.Items.Edge.ClassNode {
            data class Badge(override val type: ClassBadgeType) : HomeSection.Items.Edge.ClassNode.Badge

            data class Subcategory(override val displayName: String) : HomeSection.Items.Edge.ClassNode.Subcategory

            data class Teacher(
              override val name: String,
              override val headline: String?,
              override val smallPictureUrl: URI?,
              override val id: String,
            ) : HomeSection.Items.Edge.ClassNode.Teacher

            data class Viewer(override val hasSavedClass: Boolean) : HomeSection.Items.Edge.ClassNode.Viewer
          }

          data class LearningPathNode(
            val __typename: String,
            override val coverImage: URI?,
            override val title: String,
            override val id: String,
            val slug: String?,
            override val totalDuration: Int?,
            override val viewer: Viewer?,
            override val items: Items_2?,
          ) : Node, HomeSection.Items.Edge.LearningPathNode {
            /**
             * As in the recommended branch, totalCount is kept apart from the nullable edges.
             */
            data class Items_2(
              override val totalCount: Int,
              override val edges: List<Edge_2?>?,
            ) : HomeSection.Items.Edge.LearningPathNode.LearningPathItems {
              data class Edge_2(override val node: Node?) : HomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge {
                data class Node(override val `class`: Class) :
                  HomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge.Node {
                  data class Class(override val teacher: Teacher) :
                    HomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class {
                    data class Teacher(override val id: String) :
                      HomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class.Teacher
                  }
                }
              }
            }

            data class Viewer(override val isEnrolled: Boolean) : HomeSection.Items.Edge.LearningPathNode.Viewer
          }

          /** An item of a kind this query does not select: only its type name. */
          data class OtherNode(val __typename: String) : Node
        }

        /**
         * As in the recommended branch, endCursor feeds the next page's endCursor variable while
         * hasNextPage is true.
         */
        data class PageInfo(
          override val endCursor: String?,
          override val hasNextPage: Boolean,
        ) : HomeSection.Items.PageInfo
      }
    }
  }
}
