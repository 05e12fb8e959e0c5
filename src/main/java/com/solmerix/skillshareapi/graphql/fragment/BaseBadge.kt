package com.solmerix.skillshareapi.graphql.`fragment`

import com.apollographql.apollo3.api.Fragment
import com.solmerix.skillshareapi.graphql.type.BadgeStatus

/**
 * `fragment BaseBadge on Badge { id title key description status graphics { __typename ...Graphic } }`.
 * Every badge node of the rewards queries implements it, whatever its badge kind.
 */
interface BaseBadge : Fragment.Data {
  val id: String

  val title: String

  val key: String

  val description: String

  val status: BadgeStatus

  val graphics: List<Graphic?>

  interface Graphic : com.solmerix.skillshareapi.graphql.`fragment`.Graphic
}
