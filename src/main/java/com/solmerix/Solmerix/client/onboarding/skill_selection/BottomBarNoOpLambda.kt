/*
 * A shared click handler whose invoke does nothing.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection

internal object BottomBarNoOpLambda : Function0<Unit> {
  override fun invoke() {
  }
}
