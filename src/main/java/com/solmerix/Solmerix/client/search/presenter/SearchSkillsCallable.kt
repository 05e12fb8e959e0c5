package com.solmerix.Solmerix.client.search.presenter

import android.content.res.Resources
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import java.util.concurrent.Callable

/**
 * The popular categories shown as search tiles: (text shown, query searched, tile icon), from the
 * app's resources.
 */
class SearchSkillsCallable(
    private val resources: Resources = Solmerix.getStaticResources()
) : Callable<List<Triple<String, String, Int>>> {
    override fun call(): List<Triple<String, String, Int>> {
        val titles = resources.getStringArray(R.array.search_skill_titles)
        val queries = resources.getStringArray(R.array.search_skill_queries)
        return titles.zip(queries) { title, query -> Triple(title, query, R.drawable.search_skill_tile) }
    }
}
