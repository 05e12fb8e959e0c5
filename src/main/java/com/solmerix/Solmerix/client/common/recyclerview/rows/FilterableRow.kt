/*
 * Defines a row whose content is switched by a filter choice indexing paired string-array
 * resources, plus a shared placeholder card count.
 */
package com.solmerix.Solmerix.client.common.recyclerview.rows

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import com.solmerix.Solmerix.application.Solmerix

interface FilterableRow {
    fun filterSelected(itemSelected : Int)
    fun getFilter() : Filter?
    fun isLoadingNewFilter() : MutableLiveData<Boolean>

    class Filter(
        val itemsArrayRes : Int,
        val itemValuesRes : Int,
        var currentSelection : Int = 0,
        private val resources : Resources = Solmerix.getStaticResources()) {
        // Reads the value array again on every access, so currentSelection must stay within its
        // bounds.
        val currentValue : String
            get() = resources.getStringArray(itemValuesRes)[currentSelection]
    }

    companion object {
        const val NUMBER_OF_PLACEHOLDER_CARDS = 3
    }
}
