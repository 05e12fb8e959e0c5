/*
 * Nests one interface per selection level, so a section's data is reached by walking items, then
 * edges, then each edge's node, and the node's concrete kind is found with safe casts. Nullable
 * links (items, edges, each edge, node, viewer) must be checked at every step.
 */
package com.solmerix.skillshareapi.graphql.`fragment`

import com.apollographql.apollo3.api.Fragment
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType
import java.net.URI

/**
 * `fragment HomeSection on ContentSection`: one section of the home screen, its id and title and
 * one page of its items (classes, lessons, learning paths) with the cursor of the next page. A
 * `RecommendedClassesSection` also carries its recommendation id
 * ([RecommendedClassesSectionHomeSection]). See
 * [HomeSectionSelections][com.solmerix.skillshareapi.graphql.fragment.selections.HomeSectionSelections].
 */
interface HomeSection : Fragment.Data {
  val id: String

  val title: String?

  val items: Items?

  interface Items {
    // Both the list and its entries may be null, so a reader has to handle a null list and null
    // elements separately.
    val edges: List<Edge?>?

    val pageInfo: PageInfo

    interface Edge {
      val node: Node?

      /** An item of the section; [asClass], [asClassLesson], [asLearningPath] tell its kind. */
      interface Node {
        // Each helper returns null when the node is not of that kind, so a node of an unlisted
        // kind gives null from all three.
        companion object {
          fun Node.asClass(): ClassNode? = this as? ClassNode

          fun Node.asClassLesson(): ClassLessonNode? = this as? ClassLessonNode

          fun Node.asLearningPath(): LearningPathNode? = this as? LearningPathNode
        }
      }

      interface ClassLessonNode : Node {
        val id: String

        /**
         * Backticks are needed because class is a Kotlin keyword; the lesson's class may be null.
         */
        val `class`: Class?

        val durationInSeconds: Int

        val rank: Int

        val title: String

        val viewer: Viewer?

        interface Class {
          val id: String

          val badges: List<Badge>

          val teacher: Teacher

          val defaultCoverUrl: URI

          val sku: String

          val title: String

          interface Badge {
            val type: ClassBadgeType
          }

          interface Teacher {
            val id: String
          }

          // Viewer, CurrentLesson and CurrentLessonViewer declare no members; they exist only as
          // types the recommended-section variants extend.
          interface Viewer {
            interface CurrentLesson {
              interface CurrentLessonViewer
            }
          }
        }

        /**
         * Lesson progress sits on the nullable lesson viewer, not on the lesson itself.
         */
        interface Viewer {
          val progressInSeconds: Int
        }
      }

      interface ClassNode : Node {
        val id: String

        val sku: String

        val defaultCoverUrl: URI

        val title: String

        val badges: List<Badge>

        val teacher: Teacher

        val durationInSeconds: Int

        val lessonCount: Int

        val viewer: Viewer?

        val subcategory: Subcategory?

        interface Badge {
          val type: ClassBadgeType
        }

        interface Subcategory {
          val displayName: String
        }

        interface Teacher {
          val name: String

          val headline: String?

          val smallPictureUrl: URI?

          val id: String
        }

        interface Viewer {
          val hasSavedClass: Boolean
        }
      }

      interface LearningPathNode : Node {
        val coverImage: URI?

        val title: String

        val id: String

        val totalDuration: Int?

        val viewer: Viewer?

        val items: LearningPathItems?

        interface LearningPathItems {
          val totalCount: Int

          val edges: List<LearningPathEdge?>?

          interface LearningPathEdge {
            val node: Node?

            interface Node {
              val `class`: Class

              interface Class {
                val teacher: Teacher

                interface Teacher {
                  val id: String
                }
              }
            }
          }
        }

        interface Viewer {
          val isEnrolled: Boolean
        }
      }
    }

    // endCursor may be null even though hasNextPage is non-null, so check endCursor for null
    // before using it as the next-page cursor.
    interface PageInfo {
      val endCursor: String?

      val hasNextPage: Boolean
    }
  }

  /**
   * Safe cast: null for any section not read as a RecommendedClassesSection, so recommendationId
   * is read only after this check succeeds.
   */
  companion object {
    fun HomeSection.asRecommendedClassesSection(): RecommendedClassesSectionHomeSection? =
      this as? RecommendedClassesSectionHomeSection
  }
}
