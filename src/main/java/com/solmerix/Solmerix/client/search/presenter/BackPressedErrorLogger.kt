/*
 * Error predicate that hands each throwable to the view model's logRxException and returns its
 * boolean result.
 */
package com.solmerix.Solmerix.client.search.presenter

internal class BackPressedErrorLogger(private val viewModel: SearchViewModel) : (Throwable) -> Boolean {
    override fun invoke(it: Throwable) = viewModel.logRxException(it)
}
