/*
 * Defines a GraphQL query for the home feed's content sections and the typed model its response is
 * read into. The query object holds three Optional variables and supplies a fixed id, name and
 * document string. Writing the variables and parsing the response are handed to separate adapter
 * objects, and rootField builds its selection tree from a separate selections object. The response
 * nests Data, HomeContentSections, Edge and Node, where Node is a sealed interface implemented by
 * RecommendedClassesSectionNode and by OtherNode, which lacks recommendationId. Under each variant
 * the item classes repeat, and each implements a query-level shared interface as well as the
 * matching fragment interface, so callers can treat items from either section kind alike.
 */
package com.solmerix.skillshareapi.graphql.home

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.fragment.HomeSection
import com.solmerix.skillshareapi.graphql.fragment.RecommendedClassesSectionHomeSection
import com.solmerix.skillshareapi.graphql.home.adapter.HomeContentSectionQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.home.adapter.HomeContentSectionQuery_VariablesAdapter
import com.solmerix.skillshareapi.graphql.home.selections.HomeContentSectionQuerySelections
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType
import java.net.URI

/**
 * Operation object given to an Apollo client; each instance fixes one set of variables.
 * numberOfSections and itemsPerSection must be passed explicitly, while endCursor defaults to
 * Optional.Absent. In Apollo, Optional.Absent leaves a variable out, while Optional.Present(null)
 * sets it to null explicitly. Being a data class, copy(endCursor = Optional.Present(cursor))
 * builds the next-page request and keeps the other two values unchanged.
 */
data class HomeContentSectionQuery(
  val numberOfSections: Optional<Int?>,
  val itemsPerSection: Optional<Int?>,
  val endCursor: Optional<String?> = Optional.Absent
) : Query<HomeContentSectionQuery.Data> {
  /**
   * Returns the fixed identifier below; Apollo can send this in place of the full document when
   * persisted queries are in use.
   */
  override fun id(): String = OPERATION_ID

  /**
   * Returns the full query text, including the HomeSection fragment it spreads, so the server
   * needs no other document to run it.
   */
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes the three variables into the request JSON by passing this instance to the variables
   * adapter, which reads them from it.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    HomeContentSectionQuery_VariablesAdapter.writeVariables(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data response adapter as the ObjectAdapter Apollo uses to read the top-level
   * response object into Data.
   */
  override fun adapter(): ObjectAdapter<Data> = HomeContentSectionQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the response shape from a root field named data, typed as the schema Query type. The
   * selection list comes from the separate selections object, so editing OPERATION_DOCUMENT alone
   * does not change this tree.
   */
  override fun rootField(): CompiledField {
    val builder = CompiledField.Builder(
      "data", com.solmerix.skillshareapi.graphql.type.Query.type
    )
    builder.selections(HomeContentSectionQuerySelections.homeContentSectionsSelections)
    return builder.build()
  }

  companion object {
    /**
     * Fixed identifier returned by id(); it is a literal, so it stays the same if
     * OPERATION_DOCUMENT is edited.
     */
    const val OPERATION_ID: String =
        "c5d4c74576b7179fba54a5ab2296e90e64a36536d9a5179a640779212694bf0a"

    /**
     * Interpolated into OPERATION_DOCUMENT, so renaming it also renames the operation in the text
     * sent to the server.
     */
    const val OPERATION_NAME: String = "HomeContentSection"

    /**
     * Each ${'$'} yields a literal dollar sign so GraphQL variable names are not read as Kotlin
     * templates, while $OPERATION_NAME is interpolated. numberOfSections limits the section list
     * through first, while itemsPerSection and endCursor go to the items field inside the
     * fragment, so one page size and one after-cursor apply to every returned section. For
     * example, numberOfSections 3 and itemsPerSection 10 ask for up to three sections with up to
     * ten items each.
     */
    val OPERATION_DOCUMENT: String =
        "query $OPERATION_NAME(${'$'}numberOfSections: Int, ${'$'}itemsPerSection: Int, ${'$'}endCursor: String) { homeContentSections(first: ${'$'}numberOfSections) { edges { node { __typename ...HomeSection } } } }  fragment HomeSection on ContentSection { __typename id title ... on RecommendedClassesSection { recommendationId } items(first: ${'$'}itemsPerSection, after: ${'$'}endCursor) { edges { cursor node { __typename ... on ContentSectionItem { __typename ... on LearningPath { coverImage title id slug totalDuration viewer { isEnrolled } items { totalCount edges { node { class { teacher { id } } } } } } ... on Class { id sku defaultCoverUrl title badges { type } teacher { name headline smallPictureUrl id } durationInSeconds lessonCount viewer { hasSavedClass } subcategory { displayName } } ... on ClassLesson { id class { id badges { type } teacher { id } defaultCoverUrl durationInSeconds sku title viewer { progressInSeconds currentLesson { title rank durationInSeconds viewer { progressInSeconds } } } } description durationInSeconds rank title viewer { progressInSeconds } } } } } pageInfo { endCursor hasNextPage } } }"
  }

  /**
   * Root of the parsed response; homeContentSections is nullable, so callers must handle a null
   * section list.
   */
  data class Data(
    val homeContentSections: HomeContentSections?
  ) : Query.Data {
    /**
     * Connection wrapper where both the edges list and each edge may be null, so reading sections
     * takes two null checks, as in homeContentSections?.edges?.mapNotNull { it?.node }.
     */
    data class HomeContentSections(
      val edges: List<Edge?>?
    ) {
      /**
       * One section edge; node is nullable and, when present, holds one of the Node variants.
       */
      data class Edge(
        val node: Node?
      ) {
        /**
         * Common type for a section in this query's result. It extends the HomeSection fragment
         * type, so a node can be passed to code written against the fragment. The nested sealed
         * interfaces mirror the fragment's item hierarchy at query level, which lets code walk
         * items without knowing which Node variant holds them.
         */
        sealed interface Node : HomeSection {
          /**
           * Schema type name of the section as reported in the response; both variants carry it.
           */
          val __typename: String

          /**
           * Shared view of a section's item connection, implemented by the Items class of both
           * Node variants.
           */
          sealed interface Items : HomeSection.Items {
            sealed interface ItemEdge : HomeSection.Items.Edge {
              /**
               * Shared shape for a class-lesson item. The lesson classes under both variants
               * implement it along with their own local Node, so one type check on this interface
               * covers lesson items from both section kinds.
               */
              sealed interface ClassLessonNode :
                  HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ItemNode,
                  HomeSection.Items.Edge.ClassLessonNode {
                /**
                 * These nested interfaces declare no members of their own; their properties come
                 * only from the fragment interfaces they extend.
                 */
                sealed interface Class : HomeSection.Items.Edge.ClassLessonNode.Class {
                  sealed interface Badge : HomeSection.Items.Edge.ClassLessonNode.Class.Badge

                  sealed interface Teacher : HomeSection.Items.Edge.ClassLessonNode.Class.Teacher

                  sealed interface Viewer : HomeSection.Items.Edge.ClassLessonNode.Class.Viewer {
                    sealed interface CurrentLesson :
                        HomeSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson {
                      sealed interface CurrentLessonViewer :
                          HomeSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson.CurrentLessonViewer
                    }
                  }
                }

                /**
                 * Lesson-level viewer shape, separate from the class-level Viewer nested under
                 * Class.
                 */
                sealed interface Viewer : HomeSection.Items.Edge.ClassLessonNode.Viewer
              }

              /**
               * Shared shape for a class item, implemented by the ClassNode classes under both
               * variants.
               */
              sealed interface ClassNode :
                  HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ItemNode,
                  HomeSection.Items.Edge.ClassNode {
                sealed interface Badge : HomeSection.Items.Edge.ClassNode.Badge

                sealed interface Subcategory : HomeSection.Items.Edge.ClassNode.Subcategory

                sealed interface Teacher : HomeSection.Items.Edge.ClassNode.Teacher

                sealed interface Viewer : HomeSection.Items.Edge.ClassNode.Viewer
              }

              /**
               * Shared shape for a learning-path item, implemented by both LearningPathNode
               * classes; its nested interfaces follow the path's items, edges, node, class and
               * teacher in turn.
               */
              sealed interface LearningPathNode :
                  HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ItemNode,
                  HomeSection.Items.Edge.LearningPathNode {
                sealed interface LearningPathItems :
                    HomeSection.Items.Edge.LearningPathNode.LearningPathItems {
                  sealed interface LearningPathEdge :
                      HomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge {
                    sealed interface Node :
                        HomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge.Node {
                      sealed interface Class :
                          HomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class {
                        sealed interface Teacher :
                            HomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class.Teacher
                      }
                    }
                  }
                }

                sealed interface Viewer : HomeSection.Items.Edge.LearningPathNode.Viewer
              }

              /**
               * Supertype of every item node type shown here at query level, including the
               * OtherItemNode classes that hold only __typename.
               */
              sealed interface ItemNode : HomeSection.Items.Edge.Node {
                /**
                 * This empty companion gives extension functions a receiver such as
                 * ItemNode.Companion; nothing is declared in it here.
                 */
                companion object
              }
            }

            /**
             * Shared paging-info type, implemented by the PageInfo class of both variants.
             */
            sealed interface PageInfo : HomeSection.Items.PageInfo
          }

          /**
           * Helpers that narrow a Node to the fragment types; they are extensions and must be
           * imported from this companion to be called.
           */
          companion object {
            /**
             * The safe cast cannot fail on a Node, because Node extends HomeSection, so this
             * returns the receiver typed as HomeSection for every variant.
             */
            fun Node.homeSection(): HomeSection? = this as? HomeSection

            /**
             * Returns the node only when it is a RecommendedClassesSectionNode, the variant that
             * carries recommendationId; for an OtherNode it returns null.
             */
            fun Node.asRecommendedClassesSection(): RecommendedClassesSectionNode? =
              this as? RecommendedClassesSectionNode
          }
        }

        /**
         * Section variant without recommendationId, which the document selects only on
         * RecommendedClassesSection. Its item classes copy those under
         * RecommendedClassesSectionNode field for field, but they implement HomeSection's
         * interfaces instead of RecommendedClassesSectionHomeSection's.
         */
        data class OtherNode(
          override val __typename: String,
          override val id: String,
          override val title: String?,
          override val items: Items?
        ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node, HomeSection {
          /**
           * pageInfo is non-null, while edges and each edge may be null; the endCursor inside
           * pageInfo is the value to send back as the query's endCursor.
           */
          data class Items(
            override val edges: List<ItemEdge?>?,
            override val pageInfo: PageInfo
          ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items, HomeSection.Items {
            /**
             * cursor is non-null and marks this item's place in the list; node is nullable, so an
             * edge can carry a cursor with no item.
             */
            data class ItemEdge(
              val cursor: String,
              override val node: Node?
            ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge,
                HomeSection.Items.Edge {
              /**
               * Prints as Edge(...) rather than ItemEdge(...), matching the fragment's Edge type
               * name instead of the Kotlin class name.
               */
              override fun toString(): String = "Edge(cursor=$cursor, node=$node)"

              /**
               * Local sealed type for this variant's item nodes. Every item class below implements
               * it so it can be stored in node, and also implements the query-level ItemNode.
               */
              sealed interface Node :
                  HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ItemNode,
                  HomeSection.Items.Edge.Node {
                companion object
              }

              /**
               * Lesson item. __typename and description are not overrides, so they can be read
               * only through this concrete class and not through the shared or fragment
               * interfaces.
               */
              data class ClassLessonNode(
                val __typename: String,
                override val id: String,
                override val `class`: Class?,
                val description: String,
                override val durationInSeconds: Int,
                override val rank: Int,
                override val title: String,
                override val viewer: Viewer?
              ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.Node,
                  HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassLessonNode,
                  HomeSection.Items.Edge.ClassLessonNode {
                /**
                 * Class the lesson belongs to. durationInSeconds and viewer are plain properties
                 * here, so they are not part of the shared Class interfaces either; badges and
                 * teacher are non-null.
                 */
                data class Class(
                  override val id: String,
                  override val badges: List<Badge>,
                  override val teacher: Teacher,
                  override val defaultCoverUrl: URI,
                  val durationInSeconds: Int,
                  override val sku: String,
                  override val title: String,
                  val viewer: Viewer?
                ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassLessonNode.Class,
                    HomeSection.Items.Edge.ClassLessonNode.Class {
                  data class Badge(
                    override val type: ClassBadgeType
                  ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassLessonNode.Class.Badge,
                      HomeSection.Items.Edge.ClassLessonNode.Class.Badge

                  data class Teacher(
                    override val id: String
                  ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassLessonNode.Class.Teacher,
                      HomeSection.Items.Edge.ClassLessonNode.Class.Teacher

                  /**
                   * The viewer's progress in the whole class; currentLesson is non-null, while its
                   * own viewer may be null.
                   */
                  data class Viewer(
                    val progressInSeconds: Int,
                    val currentLesson: CurrentLesson
                  ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassLessonNode.Class.Viewer,
                      HomeSection.Items.Edge.ClassLessonNode.Class.Viewer {
                    /**
                     * Lesson the viewer is on within this class, with its rank and duration; its
                     * viewer holds the progress inside that lesson.
                     */
                    data class CurrentLesson(
                      val title: String,
                      val rank: Int,
                      val durationInSeconds: Int,
                      val viewer: CurrentLessonViewer?
                    ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson,
                        HomeSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson {
                      data class CurrentLessonViewer(
                        val progressInSeconds: Int
                      ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson.CurrentLessonViewer,
                          HomeSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson.CurrentLessonViewer {
                        /**
                         * Prints as Viewer(...) rather than CurrentLessonViewer(...), so in logs
                         * it reads like the other viewer types that hold progressInSeconds.
                         */
                        override fun toString(): String = "Viewer(progressInSeconds=$progressInSeconds)"
                      }
                    }
                  }
                }

                /**
                 * The viewer's progress within this lesson, kept apart from the class-level
                 * progress in Class.Viewer.
                 */
                data class Viewer(
                  override val progressInSeconds: Int
                ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassLessonNode.Viewer,
                    HomeSection.Items.Edge.ClassLessonNode.Viewer
              }

              /**
               * Class item where every field except __typename overrides the fragment interface.
               * Only viewer and subcategory may be null, so badges, teacher and defaultCoverUrl
               * are present on every instance.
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
                override val subcategory: Subcategory?
              ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.Node,
                  HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassNode,
                  HomeSection.Items.Edge.ClassNode {
                data class Badge(
                  override val type: ClassBadgeType
                ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassNode.Badge,
                    HomeSection.Items.Edge.ClassNode.Badge

                data class Subcategory(
                  override val displayName: String
                ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassNode.Subcategory,
                    HomeSection.Items.Edge.ClassNode.Subcategory

                /**
                 * name and id are required, while headline and smallPictureUrl may be null.
                 */
                data class Teacher(
                  override val name: String,
                  override val headline: String?,
                  override val smallPictureUrl: URI?,
                  override val id: String
                ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassNode.Teacher,
                    HomeSection.Items.Edge.ClassNode.Teacher

                /**
                 * Whether the viewer has saved this class; the Viewer object itself is nullable on
                 * ClassNode.
                 */
                data class Viewer(
                  override val hasSavedClass: Boolean
                ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassNode.Viewer,
                    HomeSection.Items.Edge.ClassNode.Viewer
              }

              /**
               * Learning-path item. slug and __typename are plain properties, and coverImage,
               * totalDuration, viewer and items may each be null.
               */
              data class LearningPathNode(
                val __typename: String,
                override val coverImage: URI?,
                override val title: String,
                override val id: String,
                val slug: String?,
                override val totalDuration: Int?,
                override val viewer: Viewer?,
                override val items: LearningPathItems?
              ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.Node,
                  HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.LearningPathNode,
                  HomeSection.Items.Edge.LearningPathNode {
                /**
                 * totalCount comes straight from the response and is not derived from edges. edges
                 * may be null or hold null entries, so count the non-null entries when the number
                 * actually listed is needed.
                 */
                data class LearningPathItems(
                  override val totalCount: Int,
                  override val edges: List<LearningPathEdge?>?
                ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.LearningPathNode.LearningPathItems,
                    HomeSection.Items.Edge.LearningPathNode.LearningPathItems {
                  /**
                   * Prints as Items(...) to match the fragment's type name rather than
                   * LearningPathItems.
                   */
                  override fun toString(): String = "Items(totalCount=$totalCount, edges=$edges)"

                  /**
                   * Each edge leads only to the teacher id of one path entry's class, since that
                   * is all the document selects here.
                   */
                  data class LearningPathEdge(
                    override val node: Node?
                  ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge,
                      HomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge {
                    /**
                     * Prints as Edge(...) rather than LearningPathEdge(...).
                     */
                    override fun toString(): String = "Edge(node=$node)"

                    /**
                     * One entry in the path; class and its teacher are non-null here, unlike the
                     * nullable class on a lesson item.
                     */
                    data class Node(
                      override val `class`: Class
                    ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node,
                        HomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge.Node {
                      data class Class(
                        override val teacher: Teacher
                      ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class,
                          HomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class {
                        data class Teacher(
                          override val id: String
                        ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class.Teacher,
                            HomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class.Teacher
                      }
                    }
                  }
                }

                /**
                 * isEnrolled is required once a Viewer exists, but the Viewer itself is nullable
                 * on the path.
                 */
                data class Viewer(
                  override val isEnrolled: Boolean
                ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.LearningPathNode.Viewer,
                    HomeSection.Items.Edge.LearningPathNode.Viewer
              }

              /**
               * Item whose type matched none of the three item fragments; only __typename is kept,
               * so callers can log it or skip it.
               */
              data class OtherItemNode(
                val __typename: String
              ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.OtherNode.Items.ItemEdge.Node,
                  HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ItemNode,
                  HomeSection.Items.Edge.Node {
                /**
                 * Prints as OtherNode(...) rather than OtherItemNode(...).
                 */
                override fun toString(): String = "OtherNode(__typename=${__typename})"
              }
            }

            /**
             * hasNextPage is required, but endCursor may be null, so check it before building a
             * follow-up query with Optional.Present(endCursor).
             */
            data class PageInfo(
              override val endCursor: String?,
              override val hasNextPage: Boolean
            ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.PageInfo,
                HomeSection.Items.PageInfo
          }
        }

        /**
         * Section variant for RecommendedClassesSection, which adds recommendationId; it
         * implements RecommendedClassesSectionHomeSection, and asRecommendedClassesSection narrows
         * a Node to this type.
         */
        data class RecommendedClassesSectionNode(
          override val __typename: String,
          override val id: String,
          override val title: String?,
          override val recommendationId: String?,
          override val items: Items?
        ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node,
            RecommendedClassesSectionHomeSection {
          /**
           * Same layout as OtherNode.Items, but typed against the recommended-section fragment
           * interfaces.
           */
          data class Items(
            override val edges: List<ItemEdge?>?,
            override val pageInfo: PageInfo
          ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items,
              RecommendedClassesSectionHomeSection.Items {
            /**
             * Same shape as the edge under OtherNode; cursor is required and node is nullable.
             */
            data class ItemEdge(
              val cursor: String,
              override val node: Node?
            ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge,
                RecommendedClassesSectionHomeSection.Items.Edge {
              /**
               * Prints as Edge(...), like its twin under OtherNode.
               */
              override fun toString(): String = "Edge(cursor=$cursor, node=$node)"

              /**
               * Local sealed type for this variant's item nodes; each item class below implements
               * it as well as the query-level ItemNode.
               */
              sealed interface Node :
                  HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ItemNode,
                  RecommendedClassesSectionHomeSection.Items.Edge.Node {
                companion object
              }

              /**
               * Same fields as the lesson item under OtherNode, including the plain __typename and
               * description that the interfaces do not expose.
               */
              data class ClassLessonNode(
                val __typename: String,
                override val id: String,
                override val `class`: Class?,
                val description: String,
                override val durationInSeconds: Int,
                override val rank: Int,
                override val title: String,
                override val viewer: Viewer?
              ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.Node,
                  HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassLessonNode,
                  RecommendedClassesSectionHomeSection.Items.Edge.ClassLessonNode {
                /**
                 * durationInSeconds and viewer are plain properties here as well, so code working
                 * through the shared interfaces cannot read them.
                 */
                data class Class(
                  override val id: String,
                  override val badges: List<Badge>,
                  override val teacher: Teacher,
                  override val defaultCoverUrl: URI,
                  val durationInSeconds: Int,
                  override val sku: String,
                  override val title: String,
                  val viewer: Viewer?
                ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassLessonNode.Class,
                    RecommendedClassesSectionHomeSection.Items.Edge.ClassLessonNode.Class {
                  data class Badge(
                    override val type: ClassBadgeType
                  ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassLessonNode.Class.Badge,
                      RecommendedClassesSectionHomeSection.Items.Edge.ClassLessonNode.Class.Badge

                  data class Teacher(
                    override val id: String
                  ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassLessonNode.Class.Teacher,
                      RecommendedClassesSectionHomeSection.Items.Edge.ClassLessonNode.Class.Teacher

                  /**
                   * Class-level progress with a non-null currentLesson, as in the OtherNode
                   * branch.
                   */
                  data class Viewer(
                    val progressInSeconds: Int,
                    val currentLesson: CurrentLesson
                  ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassLessonNode.Class.Viewer,
                      RecommendedClassesSectionHomeSection.Items.Edge.ClassLessonNode.Class.Viewer {
                    data class CurrentLesson(
                      val title: String,
                      val rank: Int,
                      val durationInSeconds: Int,
                      val viewer: CurrentLessonViewer?
                    ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson,
                        RecommendedClassesSectionHomeSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson {
                      data class CurrentLessonViewer(
                        val progressInSeconds: Int
                      ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassLessonNode.Class.Viewer.CurrentLesson.CurrentLessonViewer,
                          RecommendedClassesSectionHomeSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson.CurrentLessonViewer {
                        /**
                         * Prints as Viewer(...) rather than CurrentLessonViewer(...).
                         */
                        override fun toString(): String = "Viewer(progressInSeconds=$progressInSeconds)"
                      }
                    }
                  }
                }

                /**
                 * Lesson-level progress, separate from the class-level progress in Class.Viewer.
                 */
                data class Viewer(
                  override val progressInSeconds: Int
                ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassLessonNode.Viewer,
                    RecommendedClassesSectionHomeSection.Items.Edge.ClassLessonNode.Viewer
              }

              /**
               * Same fields and nullability as the ClassNode under OtherNode; only viewer and
               * subcategory may be null.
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
                override val subcategory: Subcategory?
              ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.Node,
                  HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassNode,
                  RecommendedClassesSectionHomeSection.Items.Edge.ClassNode {
                data class Badge(
                  override val type: ClassBadgeType
                ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassNode.Badge,
                    RecommendedClassesSectionHomeSection.Items.Edge.ClassNode.Badge

                data class Subcategory(
                  override val displayName: String
                ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassNode.Subcategory,
                    RecommendedClassesSectionHomeSection.Items.Edge.ClassNode.Subcategory

                data class Teacher(
                  override val name: String,
                  override val headline: String?,
                  override val smallPictureUrl: URI?,
                  override val id: String
                ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassNode.Teacher,
                    RecommendedClassesSectionHomeSection.Items.Edge.ClassNode.Teacher

                data class Viewer(
                  override val hasSavedClass: Boolean
                ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ClassNode.Viewer,
                    RecommendedClassesSectionHomeSection.Items.Edge.ClassNode.Viewer
              }

              /**
               * Same fields as the learning-path item under OtherNode, with slug and __typename as
               * plain properties.
               */
              data class LearningPathNode(
                val __typename: String,
                override val coverImage: URI?,
                override val title: String,
                override val id: String,
                val slug: String?,
                override val totalDuration: Int?,
                override val viewer: Viewer?,
                override val items: LearningPathItems?
              ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.Node,
                  HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.LearningPathNode,
                  RecommendedClassesSectionHomeSection.Items.Edge.LearningPathNode {
                /**
                 * totalCount is not derived from edges, which may be null or hold null entries.
                 */
                data class LearningPathItems(
                  override val totalCount: Int,
                  override val edges: List<LearningPathEdge?>?
                ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.LearningPathNode.LearningPathItems,
                    RecommendedClassesSectionHomeSection.Items.Edge.LearningPathNode.LearningPathItems {
                  /**
                   * Prints as Items(...) rather than LearningPathItems(...).
                   */
                  override fun toString(): String = "Items(totalCount=$totalCount, edges=$edges)"

                  data class LearningPathEdge(
                    override val node: Node?
                  ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge,
                      RecommendedClassesSectionHomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge {
                    /**
                     * Prints as Edge(...) rather than LearningPathEdge(...).
                     */
                    override fun toString(): String = "Edge(node=$node)"

                    data class Node(
                      override val `class`: Class
                    ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node,
                        RecommendedClassesSectionHomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge.Node {
                      data class Class(
                        override val teacher: Teacher
                      ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class,
                          RecommendedClassesSectionHomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class {
                        data class Teacher(
                          override val id: String
                        ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class.Teacher,
                            RecommendedClassesSectionHomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class.Teacher
                      }
                    }
                  }
                }

                data class Viewer(
                  override val isEnrolled: Boolean
                ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.LearningPathNode.Viewer,
                    RecommendedClassesSectionHomeSection.Items.Edge.LearningPathNode.Viewer
              }

              /**
               * Unlike its twin under OtherNode, this class keeps the default data-class toString,
               * so it prints as OtherItemNode(__typename=...).
               */
              data class OtherItemNode(
                val __typename: String
              ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.RecommendedClassesSectionNode.Items.ItemEdge.Node,
                  HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.ItemEdge.ItemNode,
                  RecommendedClassesSectionHomeSection.Items.Edge.Node
            }

            /**
             * Example: with endCursor "c2" and hasNextPage true, copy(endCursor =
             * Optional.Present("c2")) asks again with after "c2", and that cursor is applied to
             * the items of every section in the new response.
             */
            data class PageInfo(
              override val endCursor: String?,
              override val hasNextPage: Boolean
            ) : HomeContentSectionQuery.Data.HomeContentSections.Edge.Node.Items.PageInfo,
                RecommendedClassesSectionHomeSection.Items.PageInfo
          }
        }
      }
    }
  }
}
