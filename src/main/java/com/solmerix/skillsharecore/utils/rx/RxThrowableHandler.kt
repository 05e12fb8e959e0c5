/*
 * Logs errors that reach an Rx error callback by acting as an RxJava Consumer<Throwable>, which
 * turns each throwable into an SSLog for a LogConsumer. The shared SSLogger is the default
 * consumer. NetworkException and ApiException are skipped. SSException supplies its own category,
 * level and context, and any other throwable is logged at WARN.
 */
package com.solmerix.skillsharecore.utils.rx

import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.ApiException
import com.solmerix.skillsharecore.exception.NetworkException
import com.solmerix.skillsharecore.exception.SSException
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.logging.SSLogger

class RxThrowableHandler @JvmOverloads constructor(val logger: LogConsumer = SSLogger.getInstance()) : io.reactivex.functions.Consumer<Throwable> {

    override fun accept(t: Throwable) = handle(t)


    fun handle(throwable: Throwable) {
        // The check is by type, so subclasses of either exception are skipped as well.
        if (throwable is NetworkException || throwable is ApiException) {
            // Network and API errors are not logged here
        } else {
            // Throwables other than SSException use this class's simple name as their category.
            when (throwable) {
                is SSException -> {
                    // The cause's message goes under the "cause" key, and throwable.contextMap is
                    // added after it, so its own "cause" entry would win. With no cause, the map
                    // is just contextMap.
                    logger.consume(
                        SSLog(
                            message = throwable.message ?: "Unknown",
                            category = throwable.category,
                            contextMap = mapOf(
                                *listOfNotNull(throwable.cause?.let { "cause" to it.message }).toTypedArray()
                            ) + throwable.contextMap,
                            throwable = throwable,
                            level = throwable.level
                        )
                    )
                }
                else -> logger.consume(
                    SSLog(
                        throwable.message ?: "Unknown",
                        level = Level.WARN,
                        category = RxThrowableHandler::class.java.simpleName, contextMap = mapOf(
                            *listOfNotNull(throwable.cause?.let { "cause" to it.message }).toTypedArray()
                        ),
                        throwable = throwable
                    )
                )
            }
        }
    }
}
