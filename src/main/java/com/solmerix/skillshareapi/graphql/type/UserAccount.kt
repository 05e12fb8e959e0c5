/*
 * Describes the GraphQL object type UserAccount, and userAccountType returns the same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class UserAccount {
    companion object {
        val type: ObjectType = ObjectType.Builder("UserAccount").build()
    val userAccountType: ObjectType get() = type
    }
}
