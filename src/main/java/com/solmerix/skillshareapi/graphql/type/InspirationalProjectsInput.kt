package com.solmerix.skillshareapi.graphql.type

/**
 * The `input` of `inspirationalProjects`: the app sets no field of it (its input adapter writes
 * none), so the server's defaults pick the projects.
 */
class InspirationalProjectsInput
