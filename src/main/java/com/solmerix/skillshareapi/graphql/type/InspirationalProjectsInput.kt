package com.solmerix.skillshareapi.graphql.type

/**
 * Input of the `inspirationalProjects` query. The app sends it with no fields set (its adapter
 * writes none), so the server answers with its default feed.
 */
class InspirationalProjectsInput
