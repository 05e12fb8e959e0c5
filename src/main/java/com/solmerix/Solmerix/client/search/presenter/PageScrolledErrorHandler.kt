/*
 * Hands any Throwable to model.logRxException and returns that call's Boolean unchanged.
 */
package com.solmerix.Solmerix.client.search.presenter

private class PageScrolledErrorHandler(private val model: SearchViewModel)
    : (Throwable) -> Boolean {

    override fun invoke(error: Throwable): Boolean {
        return model.logRxException(error)
    }

}
