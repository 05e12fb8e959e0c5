package com.solmerix.skillshareapi.graphql.fragment

import com.apollographql.apollo3.api.Fragment
import com.solmerix.skillshareapi.graphql.type.BadgeGraphicType
import com.solmerix.skillshareapi.graphql.type.BadgeStatus
import java.net.URI

/**
 * The `BaseBadge` fragment on Badge (`fragment BaseBadge on Badge { id title key description status
 * graphics { __typename ...Graphic } }`), in Apollo 3.8.5's response-based form: each operation's
 * badge node implements it.
 */
public interface BaseBadge : Fragment.Data {
  public val id: String

  public val title: String

  public val key: String

  public val description: String

  public val status: BadgeStatus

  public val graphics: List<Graphic>

  public interface Graphic : com.solmerix.skillshareapi.graphql.fragment.Graphic {
    override val type: BadgeGraphicType

    override val url: URI
  }
}
