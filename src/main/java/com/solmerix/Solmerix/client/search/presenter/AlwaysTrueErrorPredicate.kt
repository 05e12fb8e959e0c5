/*
 * Error predicate that accepts every throwable by returning true unconditionally.
 */
package com.solmerix.Solmerix.client.search.presenter

internal object AlwaysTrueErrorPredicate : (Throwable) -> Boolean {
    override fun invoke(it: Throwable): Boolean {
        return true
    }
}
