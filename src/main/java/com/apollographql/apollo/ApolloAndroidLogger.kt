/*
 * Implements Logger by formatting each message with its arguments through String.format.
 */
package com.apollographql.apollo

class ApolloAndroidLogger : Logger {

    override fun log(priority: Int, message: String, t: Throwable?, vararg args: Any) {
        String.format(message, *args)
    }

}
