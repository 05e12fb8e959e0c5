package com.solmerix.skillshareapi.graphql.viewer

/**
 * The viewer's settings on the GraphQL API. The settings presenter creates one; the language
 * change goes through `UpdateLanguagePreferenceMutation` beside it.
 */
class UserSettings
