/*
 * Fetches the rewards websocket token through the shared SolmerixApollo client.
 */
package com.solmerix.skillshareapi.graphql.rewards

import com.solmerix.skillshareapi.graphql.SolmerixApollo

class Badges {
    val apollo: SolmerixApollo = SolmerixApollo.getInstance()

    fun getWSAuthToken() =
        apollo.query(RewardsWebsocketTokenQuery())
            .singleOrError()
            .map {
                // A null data, rewardsWebsocketToken or value fails the single with this
                // Throwable.
                it.data?.rewardsWebsocketToken?.value ?: throw Throwable("Failed to parse Rewards WS Token response")
            }
}
