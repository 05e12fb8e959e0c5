/*
 * Holds the optional category and subcategory used to filter popular classes.
 */
package com.solmerix.skillshareapi.graphql.home

data class PopularClassesFilterInput(
    val category: String?,
    val subCategory: String?
)
