package com.solmerix.skillshareapi.graphql.`fragment`

import com.apollographql.apollo3.api.Fragment
import com.solmerix.skillshareapi.graphql.type.BadgeGraphicType
import java.net.URI

/**
 * `fragment Graphic on BadgeGraphic { type url }`: the fields every badge graphic that spreads it
 * carries (see [GraphicSelections][com.solmerix.skillshareapi.graphql.fragment.selections.GraphicSelections]).
 */
interface Graphic : Fragment.Data {
  val type: BadgeGraphicType

  val url: URI
}
