package com.solmerix.skillshareapi.graphql.logging

import com.solmerix.skillshareapi.graphql.SolmerixApollo

/**
 * The GraphQL client the remote log queue sends its batches with.
 */
class Logging(val client: SolmerixApollo = SolmerixApollo.getInstance())
