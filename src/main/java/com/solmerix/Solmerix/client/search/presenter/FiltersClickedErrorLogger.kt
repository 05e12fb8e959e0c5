/*
 * Error predicate that passes each throwable to the view model's logRxException and returns its
 * boolean result.
 */
package com.solmerix.Solmerix.client.search.presenter

internal class FiltersClickedErrorLogger(private val viewModel: SearchViewModel) : (Throwable) -> Boolean {
    override fun invoke(t: Throwable) = viewModel.logRxException(t)
}
