package com.solmerix.skillshareapi.graphql.`fragment`

import com.apollographql.apollo3.api.Fragment

/**
 * `fragment FacetsData on SearchResultItemConnectionV2 { totalCount facets { options { count name } name } }`:
 * the result count of one search dimension and its facets (see
 * [FacetsDataSelections][com.solmerix.skillshareapi.graphql.fragment.selections.FacetsDataSelections]).
 */
interface FacetsData : Fragment.Data {
  val __typename: String

  val totalCount: Int

  val facets: List<Facet>

  interface Facet {
    val name: String

    val options: List<Option>

    interface Option {
      val count: Double

      val name: String
    }
  }
}
