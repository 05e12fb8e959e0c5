/*
 * Defines an Apollo GraphQL query with no variables that fetches a single string, the value of
 * rewardsWebsocketToken. serializeVariables writes nothing and the response adapter builds Data
 * from the reply. Because the class has no properties, equals and hashCode are overridden so that
 * every instance counts as the same query.
 */
package com.solmerix.skillshareapi.graphql.rewards

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.rewards.adapter.RewardsWebsocketTokenQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.rewards.selections.RewardsWebsocketTokenQuerySelections

class RewardsWebsocketTokenQuery : Query<RewardsWebsocketTokenQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Left empty because the operation declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): ObjectAdapter<Data> = RewardsWebsocketTokenQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = com.apollographql.apollo3.api.CompiledField.Builder(
      name = "data", 
      type = com.solmerix.skillshareapi.graphql.type.Query.type
) 
      .selections(RewardsWebsocketTokenQuerySelections.__rewardsWebsocketToken)
      .build()

  // The query has no variables, so all instances are equal.
  override fun equals(other: Any?): Boolean {
    // Compares the exact runtime class, so any two instances of this class are equal.
    return other != null && other.javaClass == RewardsWebsocketTokenQuery::class.java
  }

  override fun hashCode(): Int {
    // Every instance returns the same hash, which keeps hashCode consistent with equals.
    return RewardsWebsocketTokenQuery::class.hashCode()
  }

  data class Data(
    val rewardsWebsocketToken: RewardsWebsocketToken
  ) : Query.Data {
    /**
     * The token is kept as the raw string the server returns.
     */
    data class RewardsWebsocketToken(
      val value: String
    )
  }

  companion object {
    const val OPERATION_ID: String = "4da7d8a04d76eb9ee887123ca13c073c49e96cf5b09ea2d87ae75fac43a86bfb"

    val OPERATION_DOCUMENT: String = "query RewardsWebsocketToken { rewardsWebsocketToken { value } }"

    val OPERATION_NAME: String = "RewardsWebsocketToken"
  }
}
