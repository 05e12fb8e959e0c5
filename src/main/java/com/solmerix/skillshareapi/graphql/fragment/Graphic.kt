package com.solmerix.skillshareapi.graphql.fragment

import com.apollographql.apollo3.api.Fragment
import com.solmerix.skillshareapi.graphql.type.BadgeGraphicType
import java.net.URI

/**
 * The `Graphic` fragment on BadgeGraphic (`fragment Graphic on BadgeGraphic { type url }`), in
 * Apollo 3.8.5's response-based form: each operation's graphic model implements it.
 */
public interface Graphic : Fragment.Data {
  public val type: BadgeGraphicType

  public val url: URI
}
