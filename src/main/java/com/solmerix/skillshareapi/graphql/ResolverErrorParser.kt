package com.solmerix.skillshareapi.graphql

/** The same parser under the name some callers import. */
typealias ResolverErrorParser = com.solmerix.skillshareapi.graphql.errors.ResolverErrorParser
