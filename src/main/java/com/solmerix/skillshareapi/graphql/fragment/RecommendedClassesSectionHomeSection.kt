/*
 * Repeats the HomeSection tree with subinterfaces that add nothing but recommendationId, so every
 * recommended node is also the matching base node and the base asClass, asClassLesson and
 * asLearningPath casts still succeed on it. The inherited items property stays typed as
 * HomeSection.Items; reaching these nested subtypes means casting.
 */
package com.solmerix.skillshareapi.graphql.`fragment`

/**
 * [HomeSection] read on a `RecommendedClassesSection`: the same items, plus the id of the
 * recommendation that chose them.
 */
interface RecommendedClassesSectionHomeSection : HomeSection {
  /**
   * The one member this interface adds; nullable, so a recommended section may still lack an id.
   */
  val recommendationId: String?

  interface Items : HomeSection.Items {
    interface Edge : HomeSection.Items.Edge {
      interface Node : HomeSection.Items.Edge.Node

      /**
       * Extends both the recommended Node and the base ClassLessonNode, which is what lets
       * HomeSection's asClassLesson accept it.
       */
      interface ClassLessonNode : Node, HomeSection.Items.Edge.ClassLessonNode {
        interface Class : HomeSection.Items.Edge.ClassLessonNode.Class {
          interface Badge : HomeSection.Items.Edge.ClassLessonNode.Class.Badge

          interface Teacher : HomeSection.Items.Edge.ClassLessonNode.Class.Teacher

          /**
           * Like the base types it extends, this Viewer chain declares no members.
           */
          interface Viewer : HomeSection.Items.Edge.ClassLessonNode.Class.Viewer {
            interface CurrentLesson : HomeSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson {
              interface CurrentLessonViewer :
                HomeSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson.CurrentLessonViewer
            }
          }
        }

        interface Viewer : HomeSection.Items.Edge.ClassLessonNode.Viewer
      }

      interface ClassNode : Node, HomeSection.Items.Edge.ClassNode {
        interface Badge : HomeSection.Items.Edge.ClassNode.Badge

        interface Subcategory : HomeSection.Items.Edge.ClassNode.Subcategory

        interface Teacher : HomeSection.Items.Edge.ClassNode.Teacher

        interface Viewer : HomeSection.Items.Edge.ClassNode.Viewer
      }

      /**
       * Same double inheritance as ClassLessonNode, so asLearningPath works on it.
       */
      interface LearningPathNode : Node, HomeSection.Items.Edge.LearningPathNode {
        interface LearningPathItems : HomeSection.Items.Edge.LearningPathNode.LearningPathItems {
          interface LearningPathEdge :
            HomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge {
            interface Node : HomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge.Node {
              interface Class :
                HomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class {
                interface Teacher :
                  HomeSection.Items.Edge.LearningPathNode.LearningPathItems.LearningPathEdge.Node.Class.Teacher
              }
            }
          }
        }

        interface Viewer : HomeSection.Items.Edge.LearningPathNode.Viewer
      }
    }

    // Adds nothing; endCursor and hasNextPage come from the base PageInfo.
    interface PageInfo : HomeSection.Items.PageInfo
  }
}
