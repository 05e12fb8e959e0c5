/*
 * Describes one GraphQL search operation that asks the server for seven facet breakdowns of the
 * same text search in a single request. An instance holds the variables: Apollo calls
 * serializeVariables to write them through SearchV2FacetsQuery_VariablesAdapter, sends DOCUMENT or
 * OPERATION_ID, and parses the reply with the adapter from adapter() into the nested Data tree.
 * Each of the seven aliased searchV2 calls in DOCUMENT shares $query and $analyticsTags but takes
 * its own where filter, and each alias becomes one property of Data. Six branches share the
 * FacetsData fragment shape, while language spells out its own selection with __typename at every
 * level.
 */
package com.solmerix.skillshareapi.graphql.search

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.fragment.FacetsData
import com.solmerix.skillshareapi.graphql.search.adapter.SearchV2FacetsQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.search.adapter.SearchV2FacetsQuery_VariablesAdapter
import com.solmerix.skillshareapi.graphql.search.selections.SearchV2FacetsQuerySelections
import com.solmerix.skillshareapi.graphql.type.SearchFiltersV2

/**
 * Holds the operation variables; the hand-written equals and hashCode below cover all nine
 * properties, so two instances built from equal values behave as the same key in hash-based
 * collections.
 */
class SearchV2FacetsQuery(
  val query: String,
  val analyticsTags: Optional<List<String>>,
  val whereType: SearchFiltersV2,
  val whereLanguage: SearchFiltersV2,
  val whereLevel: SearchFiltersV2,
  val whereLength: SearchFiltersV2,
  val whereWith: SearchFiltersV2,
  val wherePublish: SearchFiltersV2,
  val whereRating: SearchFiltersV2
) : Query<SearchV2FacetsQuery.Data> {
  /**
   * Apollo can send this fixed identifier in place of the full DOCUMENT text when persisted
   * queries are in use, so the id and the document have to stay paired.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Hands this instance to the variables adapter, which reads the nine property values from it and
   * writes them as JSON.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = SearchV2FacetsQuery_VariablesAdapter.writeVariables(writer, customScalarAdapters, this)

  /**
   * Aliases in DOCUMENT become the keys of the response's data object, so the adapter wrapped by
   * obj() reads one object per alias into the matching property of Data.
   */
  override fun adapter(): ObjectAdapter<Data> = SearchV2FacetsQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the response as a field tree rooted at "data" of the schema's Query type, with
   * children from SearchV2FacetsQuerySelections.facetQueryFields; Apollo's normalized cache walks
   * this tree, so those selections have to describe the same fields DOCUMENT asks for.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    "data",
    com.solmerix.skillshareapi.graphql.type.Query.type
  )
    .selections(SearchV2FacetsQuerySelections.facetQueryFields)
    .build()

  /**
   * The identity check is a shortcut; the !is check makes null or any other class unequal. Each
   * where* filter is then compared through SearchFiltersV2's own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SearchV2FacetsQuery) return false

    if (query != other.query) return false
    if (analyticsTags != other.analyticsTags) return false
    if (whereType != other.whereType) return false
    if (whereLanguage != other.whereLanguage) return false
    if (whereLevel != other.whereLevel) return false
    if (whereLength != other.whereLength) return false
    if (whereWith != other.whereWith) return false
    if (wherePublish != other.wherePublish) return false
    if (whereRating != other.whereRating) return false

    return true
  }

  /**
   * Hashes the same nine properties as equals, so equal instances get equal hashes; Int overflow
   * simply wraps around. For example, if query hashed to 1 and analyticsTags to 2, the first two
   * steps give 31 * 1 + 2 = 33 before whereType is mixed in.
   */
  override fun hashCode(): Int {
    var result = query.hashCode()
    result = 31 * result + analyticsTags.hashCode()
    result = 31 * result + whereType.hashCode()
    result = 31 * result + whereLanguage.hashCode()
    result = 31 * result + whereLevel.hashCode()
    result = 31 * result + whereLength.hashCode()
    result = 31 * result + whereWith.hashCode()
    result = 31 * result + wherePublish.hashCode()
    result = 31 * result + whereRating.hashCode()
    return result
  }

  /**
   * Labels the filters with the GraphQL variable names such as where_type rather than the Kotlin
   * property names, so log output matches the names in DOCUMENT.
   */
  override fun toString(): String =
      "SearchV2FacetsQuery(query=$query, analyticsTags=$analyticsTags, where_type=$whereType, where_language=$whereLanguage, where_level=$whereLevel, where_length=$whereLength, where_with=$whereWith, where_publish=$wherePublish, where_rating=$whereRating)"

  /**
   * Parsed response with one property per alias in DOCUMENT. Each branch has its own nested type
   * even where the shapes match, so a value from one branch never equals a value from another.
   */
  data class Data(
    val type: Type,
    val language: Language,
    val level: Level,
    val length: Length,
    val with: With,
    val publish: Publish,
    val rating: Rating
  ) : Query.Data {
    /**
     * Each branch's own equals decides, so a single differing option anywhere in the tree makes
     * the whole Data unequal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false

      if (type != other.type) return false
      if (language != other.language) return false
      if (level != other.level) return false
      if (length != other.length) return false
      if (with != other.with) return false
      if (publish != other.publish) return false
      if (rating != other.rating) return false

      return true
    }

    override fun hashCode(): Int {
      var result = type.hashCode()
      result = 31 * result + language.hashCode()
      result = 31 * result + level.hashCode()
      result = 31 * result + length.hashCode()
      result = 31 * result + with.hashCode()
      result = 31 * result + publish.hashCode()
      result = 31 * result + rating.hashCode()
      return result
    }

    override fun toString(): String =
        "Data(type=$type, language=$language, level=$level, length=$length, with=$with, publish=$publish, rating=$rating)"

    /**
     * Result of the type alias, read through the FacetsData fragment on
     * SearchResultItemConnectionV2. Implementing FacetsData lets code that only knows the fragment
     * read this branch and the five others of the same shape (level, length, with, publish,
     * rating) through one interface.
     */
    data class Type(
      override val totalCount: Int,
      override val __typename: String,
      override val facets: List<Facet>
    ) : FacetsData {
      /**
       * __typename takes part in the comparison, so equal counts and facets under different server
       * type names are unequal; the !is Type check also keeps a Level holding identical data from
       * matching.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Type) return false

        if (__typename != other.__typename) return false
        if (totalCount != other.totalCount) return false
        if (facets != other.facets) return false

        return true
      }

      override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = 31 * result + totalCount.hashCode()
        result = 31 * result + facets.hashCode()
        return result
      }

      override fun toString(): String =
          "Type(__typename=$__typename, totalCount=$totalCount, facets=$facets)"

      /**
       * Scoped to Type; every other branch declares its own Facet, so facets with the same name
       * and options from two branches never compare equal. It has no __typename because the
       * fragment selects none inside facets.
       */
      data class Facet(
        override val name: String,
        override val options: List<Option>
      ) : FacetsData.Facet {
        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other !is Facet) return false

          if (options != other.options) return false
          if (name != other.name) return false

          return true
        }

        override fun hashCode(): Int {
          var result = options.hashCode()
          result = 31 * result + name.hashCode()
          return result
        }

        override fun toString(): String = "Facet(options=$options, name=$name)"

        /**
         * count is a Double while the parent's totalCount is an Int, so callers that show it as a
         * whole number must convert it themselves.
         */
        data class Option(
          override val count: Double,
          override val name: String
        ) : FacetsData.Facet.Option {
          override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Option) return false

            // Uses compareTo rather than == on the Double so the result agrees with hashCode:
            // compareTo treats NaN as equal to NaN and orders -0.0 below 0.0. Option(-0.0, "x") is
            // therefore unequal to Option(0.0, "x"), matching their different hash codes.
            if (count.compareTo(other.count) != 0) return false
            if (name != other.name) return false

            return true
          }

          /**
           * Starts from count's Double hash, which comes from its bit pattern, so it follows the
           * same NaN and signed-zero rules as the compareTo check in equals.
           */
          override fun hashCode(): Int {
            var result = count.hashCode()
            result = 31 * result + name.hashCode()
            return result
          }

          override fun toString(): String = "Option(count=$count, name=$name)"
        }
      }
    }

    /**
     * Result of the language alias, which DOCUMENT selects inline rather than through FacetsData.
     * It has no totalCount and carries __typename on facets and options, so this type and its
     * children implement no FacetsData interface and must be read apart from the other six
     * branches.
     */
    data class Language(
      val __typename: String,
      val facets: List<Facet>
    ) {
      /**
       * Checks facets before __typename, the reverse of Type; the order only changes which
       * difference is found first, not the result.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Language) return false

        if (facets != other.facets) return false
        if (__typename != other.__typename) return false

        return true
      }

      override fun hashCode(): Int {
        var result = facets.hashCode()
        result = 31 * result + __typename.hashCode()
        return result
      }

      override fun toString(): String = "Language(facets=$facets, __typename=$__typename)"

      /**
       * Carries its own __typename because DOCUMENT selects __typename inside each language facet
       * as well as on the connection.
       */
      data class Facet(
        val name: String,
        val __typename: String,
        val options: List<Option>
      ) {
        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other !is Facet) return false

          if (options != other.options) return false
          if (name != other.name) return false
          if (__typename != other.__typename) return false

          return true
        }

        override fun hashCode(): Int {
          var result = options.hashCode()
          result = 31 * result + name.hashCode()
          result = 31 * result + __typename.hashCode()
          return result
        }

        override fun toString(): String = "Facet(options=$options, name=$name, __typename=$__typename)"

        /**
         * Constructor order is name, __typename, count, unlike the FacetsData options, so
         * componentN destructuring and positional construction do not line up between the two
         * kinds of Option.
         */
        data class Option(
          val name: String,
          val __typename: String,
          val count: Double
        ) {
          override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Option) return false

            // Same compareTo rule as the fragment options: NaN counts match each other and -0.0
            // does not match 0.0, in line with hashCode below.
            if (count.compareTo(other.count) != 0) return false
            if (name != other.name) return false
            if (__typename != other.__typename) return false

            return true
          }

          override fun hashCode(): Int {
            var result = count.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + __typename.hashCode()
            return result
          }

          override fun toString(): String = "Option(count=$count, name=$name, __typename=$__typename)"
        }
      }
    }

    /**
     * Result of the level alias; same shape and rules as Type, with its own Facet and Option types
     * so its values never cross-compare with other branches.
     */
    data class Level(
      override val totalCount: Int,
      override val __typename: String,
      override val facets: List<Facet>
    ) : FacetsData {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Level) return false

        if (__typename != other.__typename) return false
        if (totalCount != other.totalCount) return false
        if (facets != other.facets) return false

        return true
      }

      override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = 31 * result + totalCount.hashCode()
        result = 31 * result + facets.hashCode()
        return result
      }

      override fun toString(): String =
          "Level(__typename=$__typename, totalCount=$totalCount, facets=$facets)"

      data class Facet(
        override val name: String,
        override val options: List<Option>
      ) : FacetsData.Facet {
        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other !is Facet) return false

          if (options != other.options) return false
          if (name != other.name) return false

          return true
        }

        override fun hashCode(): Int {
          var result = options.hashCode()
          result = 31 * result + name.hashCode()
          return result
        }

        override fun toString(): String = "Facet(options=$options, name=$name)"

        data class Option(
          override val count: Double,
          override val name: String
        ) : FacetsData.Facet.Option {
          override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Option) return false

            if (count.compareTo(other.count) != 0) return false
            if (name != other.name) return false

            return true
          }

          override fun hashCode(): Int {
            var result = count.hashCode()
            result = 31 * result + name.hashCode()
            return result
          }

          override fun toString(): String = "Option(count=$count, name=$name)"
        }
      }
    }

    /**
     * Result of the length alias, filtered by whereLength; same FacetsData shape and equality
     * rules as Type.
     */
    data class Length(
      override val totalCount: Int,
      override val __typename: String,
      override val facets: List<Facet>
    ) : FacetsData {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Length) return false

        if (__typename != other.__typename) return false
        if (totalCount != other.totalCount) return false
        if (facets != other.facets) return false

        return true
      }

      override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = 31 * result + totalCount.hashCode()
        result = 31 * result + facets.hashCode()
        return result
      }

      override fun toString(): String =
          "Length(__typename=$__typename, totalCount=$totalCount, facets=$facets)"

      data class Facet(
        override val name: String,
        override val options: List<Option>
      ) : FacetsData.Facet {
        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other !is Facet) return false

          if (options != other.options) return false
          if (name != other.name) return false

          return true
        }

        override fun hashCode(): Int {
          var result = options.hashCode()
          result = 31 * result + name.hashCode()
          return result
        }

        override fun toString(): String = "Facet(options=$options, name=$name)"

        data class Option(
          override val count: Double,
          override val name: String
        ) : FacetsData.Facet.Option {
          override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Option) return false

            if (count.compareTo(other.count) != 0) return false
            if (name != other.name) return false

            return true
          }

          override fun hashCode(): Int {
            var result = count.hashCode()
            result = 31 * result + name.hashCode()
            return result
          }

          override fun toString(): String = "Option(count=$count, name=$name)"
        }
      }
    }

    /**
     * Result of the with alias, filtered by whereWith. The name is usable as a plain identifier
     * because with is a standard library function, not a keyword.
     */
    data class With(
      override val totalCount: Int,
      override val __typename: String,
      override val facets: List<Facet>
    ) : FacetsData {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is With) return false

        if (__typename != other.__typename) return false
        if (totalCount != other.totalCount) return false
        if (facets != other.facets) return false

        return true
      }

      override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = 31 * result + totalCount.hashCode()
        result = 31 * result + facets.hashCode()
        return result
      }

      override fun toString(): String =
          "With(__typename=$__typename, totalCount=$totalCount, facets=$facets)"

      data class Facet(
        override val name: String,
        override val options: List<Option>
      ) : FacetsData.Facet {
        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other !is Facet) return false

          if (options != other.options) return false
          if (name != other.name) return false

          return true
        }

        override fun hashCode(): Int {
          var result = options.hashCode()
          result = 31 * result + name.hashCode()
          return result
        }

        override fun toString(): String = "Facet(options=$options, name=$name)"

        data class Option(
          override val count: Double,
          override val name: String
        ) : FacetsData.Facet.Option {
          override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Option) return false

            if (count.compareTo(other.count) != 0) return false
            if (name != other.name) return false

            return true
          }

          override fun hashCode(): Int {
            var result = count.hashCode()
            result = 31 * result + name.hashCode()
            return result
          }

          override fun toString(): String = "Option(count=$count, name=$name)"
        }
      }
    }

    /**
     * Result of the publish alias, filtered by wherePublish; same FacetsData shape and equality
     * rules as Type.
     */
    data class Publish(
      override val totalCount: Int,
      override val __typename: String,
      override val facets: List<Facet>
    ) : FacetsData {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Publish) return false

        if (__typename != other.__typename) return false
        if (totalCount != other.totalCount) return false
        if (facets != other.facets) return false

        return true
      }

      override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = 31 * result + totalCount.hashCode()
        result = 31 * result + facets.hashCode()
        return result
      }

      override fun toString(): String =
          "Publish(__typename=$__typename, totalCount=$totalCount, facets=$facets)"

      data class Facet(
        override val name: String,
        override val options: List<Option>
      ) : FacetsData.Facet {
        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other !is Facet) return false

          if (options != other.options) return false
          if (name != other.name) return false

          return true
        }

        override fun hashCode(): Int {
          var result = options.hashCode()
          result = 31 * result + name.hashCode()
          return result
        }

        override fun toString(): String = "Facet(options=$options, name=$name)"

        data class Option(
          override val count: Double,
          override val name: String
        ) : FacetsData.Facet.Option {
          override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Option) return false

            if (count.compareTo(other.count) != 0) return false
            if (name != other.name) return false

            return true
          }

          override fun hashCode(): Int {
            var result = count.hashCode()
            result = 31 * result + name.hashCode()
            return result
          }

          override fun toString(): String = "Option(count=$count, name=$name)"
        }
      }
    }

    /**
     * Last of the seven branches, filtered by whereRating; it follows the same FacetsData shape
     * and equality rules as Type.
     */
    data class Rating(
      override val totalCount: Int,
      override val __typename: String,
      override val facets: List<Facet>
    ) : FacetsData {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Rating) return false

        if (__typename != other.__typename) return false
        if (totalCount != other.totalCount) return false
        if (facets != other.facets) return false

        return true
      }

      override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = 31 * result + totalCount.hashCode()
        result = 31 * result + facets.hashCode()
        return result
      }

      override fun toString(): String =
          "Rating(__typename=$__typename, totalCount=$totalCount, facets=$facets)"

      data class Facet(
        override val name: String,
        override val options: List<Option>
      ) : FacetsData.Facet {
        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other !is Facet) return false

          if (options != other.options) return false
          if (name != other.name) return false

          return true
        }

        override fun hashCode(): Int {
          var result = options.hashCode()
          result = 31 * result + name.hashCode()
          return result
        }

        override fun toString(): String = "Facet(options=$options, name=$name)"

        data class Option(
          override val count: Double,
          override val name: String
        ) : FacetsData.Facet.Option {
          override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Option) return false

            if (count.compareTo(other.count) != 0) return false
            if (name != other.name) return false

            return true
          }

          override fun hashCode(): Int {
            var result = count.hashCode()
            result = 31 * result + name.hashCode()
            return result
          }

          override fun toString(): String = "Option(count=$count, name=$name)"
        }
      }
    }
  }

  /**
   * Constants returned by id(), document() and name(); they describe one fixed operation and are
   * shared by every instance whatever its variables.
   */
  companion object {
    /**
     * Opaque identifier kept together with DOCUMENT; if the server matches operations by id,
     * editing DOCUMENT without a new id would make the two disagree.
     */
    const val OPERATION_ID: String =
        "fd08f97b665fbe2827e1c03312f4f94e3954845fd42e1203184c3e116fdb3029"

    /**
     * The \$ escapes stop Kotlin from reading $query and the other variables as string templates,
     * so the server receives literal GraphQL variable names. The FacetsData fragment definition is
     * appended at the end because the six branches that spread ...FacetsData need it in the same
     * document.
     */
    val DOCUMENT: String = "query SearchV2Facets(\$query: String!, \$analyticsTags: [String!]," +
        " \$where_type: SearchFiltersV2!, \$where_language: SearchFiltersV2!, \$where_level:" +
        " SearchFiltersV2!, \$where_length: SearchFiltersV2!, \$where_with: SearchFiltersV2!," +
        " \$where_publish: SearchFiltersV2!, \$where_rating: SearchFiltersV2!) { type: searchV2(query:" +
        " \$query, where: \$where_type, analyticsTags: \$analyticsTags) { __typename ...FacetsData }" +
        " language: searchV2(query: \$query, where: \$where_language, analyticsTags: \$analyticsTags)" +
        " { facets { options { count name __typename } name __typename } __typename } level:" +
        " searchV2(query: \$query, where: \$where_level, analyticsTags: \$analyticsTags) { __typename" +
        " ...FacetsData } length: searchV2(query: \$query, where: \$where_length, analyticsTags:" +
        " \$analyticsTags) { __typename ...FacetsData } with: searchV2(query: \$query, where:" +
        " \$where_with, analyticsTags: \$analyticsTags) { __typename ...FacetsData } publish:" +
        " searchV2(query: \$query, where: \$where_publish, analyticsTags: \$analyticsTags) {" +
        " __typename ...FacetsData } rating: searchV2(query: \$query, where: \$where_rating," +
        " analyticsTags: \$analyticsTags) { __typename ...FacetsData } }  fragment FacetsData on" +
        " SearchResultItemConnectionV2 { totalCount facets { options { count name } name } }"

    /**
     * Has to match the operation name declared at the start of DOCUMENT, query SearchV2Facets.
     */
    val OPERATION_NAME: String = "SearchV2Facets"
  }
}
