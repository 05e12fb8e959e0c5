/*
 * Defines one GraphQL query that fetches a user's badges and certificates in a single request,
 * along with Kotlin types that mirror the shape of the reply. The Apollo runtime takes the
 * operation text from document() or its identifier from id(), writes badgeInput and certInput as
 * JSON through serializeVariables(), and parses the reply into Data through adapter(). rootField()
 * pairs the schema's root Query type with the stored selection set. Badge nodes come in four
 * variants and certificate nodes in two, matching the inline fragments in OPERATION_DOCUMENT, and
 * each sealed Node companion offers null-returning casts to specific variants.
 */
package com.solmerix.skillshareapi.graphql.rewards

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.fragment.BaseBadge
import com.solmerix.skillshareapi.graphql.rewards.adapter.CertsAndBadgesQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.rewards.adapter.CertsAndBadgesQuery_VariablesAdapter
import com.solmerix.skillshareapi.graphql.rewards.selections.CertsAndBadgesQuerySelections
import com.solmerix.skillshareapi.graphql.type.BadgeGraphicType
import com.solmerix.skillshareapi.graphql.type.BadgeStatus
import com.solmerix.skillshareapi.graphql.type.BadgesByUserIdInput
import com.solmerix.skillshareapi.graphql.type.CertificatesByUserIdInput

import java.net.URI
import java.util.Date

/**
 * The two inputs are the only variables sent. Because this is a data class, two queries built from
 * equal inputs compare equal.
 */
data class CertsAndBadgesQuery(
  val badgeInput: BadgesByUserIdInput,
  val certInput: CertificatesByUserIdInput,
) : Query<CertsAndBadgesQuery.Data> {

  /**
   * Parsing goes through the response adapter's Data. obj() wraps that adapter as an
   * ObjectAdapter, which reads the reply as a JSON object.
   */
  override fun adapter(): ObjectAdapter<Data> = CertsAndBadgesQuery_ResponseAdapter.Data.obj()

  /**
   * Returns the whole operation text, with the Graphic and BaseBadge fragments appended after the
   * query body.
   */
  override fun document(): String = OPERATION_DOCUMENT

  override fun rootField(): CompiledField {
    // The schema's root type is also named Query, the same as this class's supertype, so it must
    // be written with its full package name. The root field is named data.
    val builder = CompiledField.Builder("data", com.solmerix.skillshareapi.graphql.type.Query.type)
    builder.selections(CertsAndBadgesQuerySelections.__certsAndBadgesQuery)
    return builder.build()
  }

  /**
   * The variables adapter reads badgeInput and certInput from this instance and writes them under
   * the variable names the document declares.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CertsAndBadgesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Returns the fixed operation identifier. It is used where the operation is sent by identifier
   * instead of by its full text.
   */
  override fun id(): String = OPERATION_ID

  /**
   * This must stay the same as the operation name CertsAndBadges in OPERATION_DOCUMENT.
   */
  override fun name(): String = "CertsAndBadges"

  /**
   * Both root fields are non-null, but each edges list, each edge in it, and each node can be
   * null. Callers have to check at every level.
   */
  data class Data(
    val badgesByUserId: BadgesByUserId,
    val certificatesByUserId: CertificatesByUserId,
  ) : Query.Data {

    data class BadgesByUserId(
      val edges: List<Edge?>?,
    ) {

      data class Edge(
        val node: Node?,
      ) {

        // equals/hashCode/toString are written out because the constructor order
        // differs from the field order they use.
        class LifetimeBadgeNode(
          val count: Int,
          override val status: BadgeStatus,
          val __typename: String,
          override val id: String,
          override val title: String,
          override val key: String,
          override val description: String,
          override val graphics: List<Graphic>,
        ) : Node,
            BaseBadge {

          /**
           * Compares all eight fields in the same order that hashCode folds them. An identical
           * reference returns true at once.
           */
          override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LifetimeBadgeNode) return false
            return __typename == other.__typename && id == other.id && title == other.title &&
                key == other.key && description == other.description && status == other.status &&
                graphics == other.graphics && count == other.count
          }

          /**
           * Folds each field with the usual multiply-by-31 step, in the same order as equals, so
           * equal nodes get equal hashes. count is added as its plain Int value, not hashed first.
           */
          override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + key.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + status.hashCode()
            result = 31 * result + graphics.hashCode()
            result = 31 * result + count
            return result
          }

          override fun toString(): String =
              "LifetimeBadgeNode(__typename=$__typename, id=$id, title=$title, key=$key, " +
                  "description=$description, status=$status, graphics=$graphics, count=$count)"

          /**
           * Implements three Graphic interfaces, so the same value can be passed wherever the
           * fragment graphic, the Node graphic or the BaseBadge graphic is expected.
           */
          data class Graphic(
            val __typename: String,
            override val type: BadgeGraphicType,
            override val url: URI,
          ) : com.solmerix.skillshareapi.graphql.fragment.Graphic,
              Node.Graphic,
              BaseBadge.Graphic {
            companion object
          }
        }

        /**
         * completedAt and progress are nullable, so they may be absent even when the badge is
         * present.
         */
        data class MilestoneBadgeNode(
          val __typename: String,
          override val id: String,
          override val title: String,
          override val key: String,
          override val description: String,
          override val status: BadgeStatus,
          override val graphics: List<Graphic>,
          val completedAt: Date?,
          val progress: Progress?,
        ) : Node,
            BaseBadge {
          data class Graphic(
            val __typename: String,
            override val type: BadgeGraphicType,
            override val url: URI,
          ) : com.solmerix.skillshareapi.graphql.fragment.Graphic,
              Node.Graphic,
              BaseBadge.Graphic {
            companion object
          }

          /**
           * Nothing here ties completed to total. For example, 3 of 5 is stored as completed=3 and
           * total=5, and any ratio must be worked out by the caller.
           */
          data class Progress(
            val total: Int,
            val completed: Int,
          )
        }

        /**
         * The document selects only completedAt for this variant, on top of the shared BaseBadge
         * fields.
         */
        data class CommunityBadgeNode(
          val __typename: String,
          override val id: String,
          override val title: String,
          override val key: String,
          override val description: String,
          override val status: BadgeStatus,
          override val graphics: List<Graphic>,
          val completedAt: Date?,
        ) : Node,
            BaseBadge {
          data class Graphic(
            val __typename: String,
            override val type: BadgeGraphicType,
            override val url: URI,
          ) : com.solmerix.skillshareapi.graphql.fragment.Graphic,
              Node.Graphic,
              BaseBadge.Graphic {
            companion object
          }
        }

        // equals/hashCode/toString are written out because the constructor order
        // differs from the field order they use.
        class OtherNode(
          override val status: BadgeStatus,
          val __typename: String,
          override val id: String,
          override val title: String,
          override val key: String,
          override val description: String,
          override val graphics: List<Graphic>,
        ) : Node,
            BaseBadge {

          /**
           * Matches LifetimeBadgeNode.equals except that there is no count to compare.
           */
          override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OtherNode) return false
            return __typename == other.__typename && id == other.id && title == other.title &&
                key == other.key && description == other.description && status == other.status &&
                graphics == other.graphics
          }

          /**
           * Uses the same 31-multiplier fold as equals' field order, ending at graphics.
           */
          override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + key.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + status.hashCode()
            result = 31 * result + graphics.hashCode()
            return result
          }

          override fun toString(): String =
              "OtherNode(__typename=$__typename, id=$id, title=$title, key=$key, " +
                  "description=$description, status=$status, graphics=$graphics)"

          data class Graphic(
            val __typename: String,
            override val type: BadgeGraphicType,
            override val url: URI,
          ) : com.solmerix.skillshareapi.graphql.fragment.Graphic,
              Node.Graphic,
              BaseBadge.Graphic {
            companion object
          }
        }

        /**
         * Every badge variant implements this interface. Because it is sealed, a when over a Node
         * can cover all four classes without an else branch.
         */
        sealed interface Node : BaseBadge {
          override val id: String

          override val title: String

          override val key: String

          override val status: BadgeStatus

          override val description: String

          /**
           * Narrows the element type to Node.Graphic, and each variant narrows it further to its
           * own Graphic class.
           */
          override val graphics: List<Graphic>

          sealed interface Graphic : com.solmerix.skillshareapi.graphql.fragment.Graphic,
              BaseBadge.Graphic {
            override val type: BadgeGraphicType

            override val url: URI

            companion object
          }

          /**
           * Each helper returns null when the node is a different variant. OtherNode has no helper
           * and is reached by a type check.
           */
          companion object {
            fun asLifetimeBadge(node: Node): LifetimeBadgeNode? = node as? LifetimeBadgeNode

            fun asMilestoneBadge(node: Node): MilestoneBadgeNode? = node as? MilestoneBadgeNode

            fun asCommunityBadge(node: Node): CommunityBadgeNode? = node as? CommunityBadgeNode
          }
        }
      }
    }

    /**
     * The edges list, each edge and each node follow the same nullability rules as the badge side.
     */
    data class CertificatesByUserId(
      val edges: List<Edge?>?,
    ) {

      data class Edge(
        val node: Node?,
      ) {

        /**
         * This interface declares no members, so even shared fields such as id can only be read
         * after the node is narrowed to a concrete variant.
         */
        sealed interface Node {
          companion object {
            fun asCompleteClassAndProjectCertificate(node: Node): CompleteClassAndProjectCertificateNode? =
                node as? CompleteClassAndProjectCertificateNode
          }
        }

        /**
         * class is written in backticks because it is a Kotlin keyword. It is nullable, while
         * recipient is always present for this variant.
         */
        data class CompleteClassAndProjectCertificateNode(
          val __typename: String,
          val id: String,
          val imageUrl: URI,
          val issuedAt: Date,
          val key: String,
          val sku: String,
          val `class`: Class?,
          val recipient: Recipient,
        ) : Node {
          data class Class(
            val id: String,
            val title: String,
            val teacher: Teacher,
          ) {
            data class Teacher(
              val name: String,
              val id: String,
            )
          }

          data class Recipient(
            val id: String,
          )
        }

        /**
         * Holds only the fields the document selects for every certificate. Any certificate type
         * other than CompleteClassAndProjectCertificate lands here.
         */
        data class OtherNode(
          val __typename: String,
          val id: String,
          val imageUrl: URI,
          val issuedAt: Date,
          val key: String,
          val sku: String,
        ) : Node
      }
    }
  }

  companion object {
    /**
     * This is a fixed identifier string for the operation. It is returned as-is by id().
     */
    const val OPERATION_ID: String = "9747497f45fc51c563d383e276c0759fed3f58784ff7877a984f8563d6005114"

    /**
     * The dollar signs are escaped so that Kotlin does not read the variable names as string
     * templates.
     */
    const val OPERATION_DOCUMENT: String =
        "query CertsAndBadges(\$badgeInput: BadgesByUserIdInput!, \$certInput: CertificatesByUserIdInput!) { badgesByUserId(input: \$badgeInput) { edges { node { __typename ...BaseBadge ... on LifetimeBadge { count } ... on MilestoneBadge { completedAt progress { total completed } } ... on CommunityBadge { completedAt } } } } certificatesByUserId(input: \$certInput) { edges { node { __typename id imageUrl issuedAt key sku ... on CompleteClassAndProjectCertificate { class { id title teacher { name id } } recipient { id } } } } } }  fragment Graphic on BadgeGraphic { type url }  fragment BaseBadge on Badge { id title key description status graphics { __typename ...Graphic } }"
  }
}
