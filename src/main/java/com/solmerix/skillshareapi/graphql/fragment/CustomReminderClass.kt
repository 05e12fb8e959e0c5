package com.solmerix.skillshareapi.graphql.fragment

import com.apollographql.apollo3.api.Fragment
import java.net.URI

/**
 * The `customReminderClass` fragment on ClassConnection (`fragment customReminderClass on
 * ClassConnection { nodes { sku title smallCoverUrl teacher { name } } }`), in Apollo 3.8.5's
 * response-based form: each class list of [com.solmerix.skillshareapi.graphql.pushnotifications.CustomReminderClassesQuery]
 * implements it.
 */
public interface CustomReminderClass : Fragment.Data {
  public val nodes: List<Node?>

  public interface Node {
    public val sku: String

    public val title: String

    public val smallCoverUrl: URI?

    public val teacher: Teacher

    public interface Teacher {
      public val name: String
    }
  }
}
