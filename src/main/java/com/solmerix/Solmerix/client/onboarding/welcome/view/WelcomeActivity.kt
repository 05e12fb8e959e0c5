/*
 * Drives the signed-out welcome screen from view model state. A loading flag hides the buttons'
 * use while it is true, the free-trial flag picks the sign-up label, and one-shot events choose
 * the next screen. A sign-in or sign-up event runs the view model's authenticate call on an Rx
 * chain. That chain maps the result to a WelcomeEvent and hands it, or the error, to poster
 * objects on the main thread. The events that lead to another screen, except developer settings,
 * finish this activity.
 */
package com.solmerix.Solmerix.client.onboarding.welcome.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.client.main.tabs.profile.settings.developer_options.DeveloperOptionsActivity
import com.solmerix.Solmerix.client.main.view.MainActivity
import com.solmerix.Solmerix.client.onboarding.skill_selection.SkillSelectionActivity
import com.solmerix.Solmerix.client.onboarding.welcome.view.WelcomeViewModel.WelcomeEvent
import com.solmerix.Solmerix.util.CustomDialog
import com.solmerix.skillshareapi.auth.AuthResult
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * The signed-out landing: sign in and sign up both go through the Auth0 web flow, and the outcome
 * comes back as a WelcomeEvent that routes the user on.
 */
class WelcomeActivity : AppCompatActivity() {

  /**
   * Set in onCreate before any listener or observer can read it; any access before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var viewModel: WelcomeViewModel

  private lateinit var signUpButton: Button
  private lateinit var signInButton: Button
  private lateinit var loadingView: View

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_welcome)
    // Scoped to this activity, the provider returns the same view model after a configuration
    // change, so the loading, eligibility and event streams keep their values.
    viewModel = ViewModelProvider(this)[WelcomeViewModel::class.java]

    // The !! fails at once if the layout lacks one of these ids.
    signUpButton = findViewById(R.id.welcome_sign_up_button)!!
    signInButton = findViewById(R.id.welcome_sign_in_button)!!
    loadingView = findViewById(R.id.welcome_loading)!!

    findViewById<View>(R.id.welcome_title)!!.setOnLongClickListener(WelcomeLongClickListener(this))
    signInButton.setOnClickListener(WelcomeClickListener(this, 0))
    signUpButton.setOnClickListener(WelcomeClickListener(this, 1))

    // loading == true treats a null value as not loading, so the spinner stays hidden and both
    // buttons stay enabled until the view model sets true.
    viewModel.loading.observe(this, Observer { loading ->
      loadingView.visibility = if (loading == true) View.VISIBLE else View.GONE
      signInButton.isEnabled = loading != true
      signUpButton.isEnabled = loading != true
    })
    // A null or false eligibility shows the no-free-trial label.
    viewModel.freeTrialEligible.observe(this, Observer { eligible ->
      signUpButton.setText(if (eligible == true) R.string.welcome_button else R.string.welcome_button_no_free_trial)
    })
    // LiveData gives its last value to a new observer, for example after rotation, so the event
    // reaches onEvent only when getContentIfNotHandled returns it.
    viewModel.events.observe(this, Observer { event: Event<WelcomeEvent> ->
      event.getContentIfNotHandled()?.let { onEvent(it) }
    })
  }

  private fun onEvent(event: WelcomeEvent) {
    // NavigateHome and NavigateOnboarding finish this activity, so Back does not return here.
    // NavigateToDevSettings leaves it on the back stack.
    when (event) {
      is WelcomeEvent.InitiateAuthFlow -> startAuthFlow(event.signUp)
      is WelcomeEvent.NavigateHome -> {
        startActivity(MainActivity.newIntent(this, false, event.fromLaunch))
        finish()
      }
      WelcomeEvent.NavigateOnboarding -> {
        startActivity(SkillSelectionActivity.newIntent(this))
        finish()
      }
      WelcomeEvent.NavigateToDevSettings ->
        startActivity(Intent(this, DeveloperOptionsActivity::class.java))
      WelcomeEvent.ShowAuthFlowError -> showAuthFlowError()
      WelcomeEvent.HandleLocaleChange -> {
        // The new language only applies to activities created from now on, so the app starts
        // over from its launcher screen, which routes the now signed-in user.
        packageManager.getLaunchIntentForPackage(packageName)?.let { restart ->
          startActivity(restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        // finish runs even when no launch intent is found.
        finish()
      }
      // Noop is handled so the when covers every event.
      WelcomeEvent.Noop -> Unit
    }
  }

  /**
   * Runs the web sign-in, maps its result to the next event and posts it; loading ends however
   * the chain ends.
   */
  @Suppress("UNCHECKED_CAST")
  private fun startAuthFlow(signUp: Boolean) {
    // WelcomeResultMapper is built twice, first with 0 and an AuthResultMapper and then with 1 and
    // EventWrapper. Each is cast to the RxJava Function type that flatMap or map needs. The casts
    // are unchecked, so here only the Function type itself is checked.
    val toEvent = WelcomeResultMapper(0, AuthResultMapper(viewModel))
      as Function<AuthResult, Single<WelcomeEvent>>
    val wrap = WelcomeResultMapper(1, EventWrapper)
      as Function<WelcomeEvent, Event<WelcomeEvent>>
    // The chain is held in the view model's disposables rather than in this activity. observeOn
    // comes before doFinally and subscribe, so the loading reset and both posters run on the main
    // thread after a success or an error.
    viewModel.disposables.add(
      viewModel.authenticate(this, signUp)
        .flatMap(toEvent)
        .map(wrap)
        .observeOn(viewModel.schedulerProvider.mainThread)
        .doFinally(WelcomeHideLoadingAction(viewModel))
        .subscribe(
          FunctionConsumer(WelcomeEventPoster(viewModel)),
          FunctionConsumer(AuthErrorPoster(viewModel))
        )
    )
  }

  /**
   * A new dialog is built on every error event, so repeated errors each show their own dialog.
   */
  private fun showAuthFlowError() {
    val builder = CustomDialog.Builder(this)
    builder.setTitle(R.string.welcome_auth_error_title)
    builder.setBodyText(R.string.welcome_auth_error_body)
    builder.setPrimaryButton(R.string.welcome_auth_error_button, WelcomeClickListener(builder, 2))
    builder.showAnimated()
  }

  companion object {
    const val requestCode = 7001

    /**
     * clearTask makes the welcome screen the only one left, as after a forced logout.
     */
    @JvmStatic
    fun createIntent(context: Context, clearTask: Boolean): Intent {
      val intent = Intent(context, WelcomeActivity::class.java)
      if (clearTask) {
        // CLEAR_TASK takes effect only together with NEW_TASK. With both, the task is emptied
        // before this activity starts, so it is the only screen left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
      }
      return intent
    }
  }
}
