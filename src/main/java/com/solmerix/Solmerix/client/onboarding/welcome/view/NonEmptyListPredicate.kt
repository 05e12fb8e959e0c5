package com.solmerix.Solmerix.client.onboarding.welcome.view

/**
 * Turns the follow list into whether the user follows anything; an empty list gives false.
 */
internal object NonEmptyListPredicate : (List<Any?>) -> Boolean {
  override fun invoke(list: List<Any?>): Boolean = list.isNotEmpty() // true if not empty
}
