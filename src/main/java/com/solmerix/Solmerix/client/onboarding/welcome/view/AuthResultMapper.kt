/*
 * Maps an AuthResult to the next welcome event: cancellation yields Noop, and any other
 * non-success result yields ShowAuthFlowError.
 */
package com.solmerix.Solmerix.client.onboarding.welcome.view

import com.solmerix.Solmerix.client.onboarding.welcome.view.WelcomeViewModel.WelcomeEvent
import com.solmerix.skillshareapi.auth.AuthResult
import io.reactivex.Single

class AuthResultMapper(private val viewModel: WelcomeViewModel) : (AuthResult) -> Single<WelcomeEvent> {
  /**
   * Single.defer means the routing checks in AuthRouteCallable run only on subscription, after
   * sign-in has finished, rather than when the mapper is called.
   */
  override operator fun invoke(authResult: AuthResult): Single<WelcomeEvent> = when (authResult) {
    is AuthResult.Success -> Single.defer(AuthRouteCallable(viewModel))
    is AuthResult.Cancelled -> Single.just(WelcomeEvent.Noop)
    else -> Single.just(WelcomeEvent.ShowAuthFlowError)
  }
}
