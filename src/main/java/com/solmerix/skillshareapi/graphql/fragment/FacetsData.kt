/*
 * Typed read view of a search result connection's facet summary: the total count and, for each
 * named facet, its options with their own counts, plus the __typename.
 */
package com.solmerix.skillshareapi.graphql.fragment

import kotlin.Double
import kotlin.Int
import kotlin.String
import kotlin.collections.List

/**
 * fragment FacetsData on SearchResultItemConnectionV2 { totalCount facets { options { count name } name } }
 */
public interface FacetsData {
  public val __typename: String

  public val totalCount: Int

  public val facets: List<Facet>

  public interface Facet {
    public val options: List<Option>

    public val name: String

    public interface Option {
      public val count: Double

      public val name: String
    }
  }
}
