package com.solmerix.skillshareapi.graphql.rewards

import com.solmerix.skillshareapi.graphql.SolmerixApollo

/**
 * Each Rewards takes its client from SolmerixApollo.getInstance() when it is constructed.
 */
class Rewards {
    val apollo: SolmerixApollo = SolmerixApollo.getInstance()
}
