/*
 * Click handler for the skills section title; invoking it does nothing.
 */
package com.solmerix.Solmerix.client.search.presenter

internal object SkillsTitleClickHandler : () -> Unit {
    override fun invoke() {
    }
}
