package com.solmerix.skillshareapi.graphql.pushnotifications

import com.solmerix.skillshareapi.graphql.SolmerixApollo

/**
 * The GraphQL client the weekly reminder notification asks for its class with.
 */
class CustomReminders(val client: SolmerixApollo = SolmerixApollo.getInstance())
