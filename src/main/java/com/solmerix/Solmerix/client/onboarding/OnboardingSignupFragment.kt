/*
 * Hosts the onboarding sign-up page, which offers Facebook, Google and e-mail sign-up, a link to
 * sign in, and a way to skip. Facebook and Google give a token that is sent to the SDK session
 * sign-up calls, and each result goes to an OnSignUpSubscriber, which logs analytics and moves to
 * the next page. E-mail sign-up and sign-in open other activities, and their results come back
 * through onActivityResult under fixed request codes. Every way forward ends in proceedToNextPage,
 * which asks the host activity to move on.
 */
package com.solmerix.Solmerix.client.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.SignUpEvent
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginResult
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.component.common.button.FlatButton
import com.solmerix.Solmerix.client.common.view.base_fragment.BaseFragment
import com.solmerix.Solmerix.client.onboarding.onboarding.view.OnboardingView
import com.solmerix.Solmerix.client.session.view.SignInActivity
import com.solmerix.Solmerix.client.session.view.SignInSignUpLaunchedVia
import com.solmerix.Solmerix.client.session.view.SignUpActivity
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk
import com.solmerix.Solmerix.util.Utils
import com.solmerix.Solmerix.util.analytics.AppsFlyerTracker
import com.solmerix.Solmerix.util.rx.RxUtils
import com.solmerix.Solmerix.util.socialauth.FacebookAuthHelper
import com.solmerix.Solmerix.util.socialauth.GoogleAuthHelper
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.solmerix.skillsharecore.Core
import hu.akarnokd.rxjava.interop.RxJavaInterop

import rx.subscriptions.CompositeSubscription

class OnboardingSignupFragment : BaseFragment() {
  private lateinit var facebookButton: FlatButton
  private lateinit var googleButton: FlatButton
  private lateinit var emailButton: FlatButton

  private lateinit var termsText: TextView
  private lateinit var skipTextView: TextView
  private lateinit var signInText: TextView

  /**
   * Both helpers are kept for the fragment's lifetime because the sign-in they start is finished
   * later in onActivityResult.
   */
  private val googleAuthHelper = GoogleAuthHelper()
  private val facebookAuthHelper = FacebookAuthHelper()
  /**
   * Collects each sign-up subscriber as it is created.
   */
  private val subscriptions = CompositeSubscription()

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_onboarding_signup, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    facebookButton = view.findViewById<View>(R.id.onboarding_signup_facebook_button) as FlatButton
    googleButton = view.findViewById<View>(R.id.onboarding_signup_google_button) as FlatButton
    emailButton = view.findViewById<View>(R.id.onboarding_signup_email_button) as FlatButton

    termsText = view.findViewById<View>(R.id.onboarding_signup_terms_button) as TextView
    skipTextView = view.findViewById<View>(R.id.onboarding_signup_skip_button) as TextView
    signInText = view.findViewById<View>(R.id.onboarding_signup_signin_text) as TextView

    // Html.fromHtml renders the markup in the string resources, and LinkMovementMethod is what
    // makes links inside the terms text respond to taps.
    signInText.text = Html.fromHtml(context!!.getString(R.string.onboarding_signup_sign_in_text))
    termsText.text = Html.fromHtml(context!!.getString(R.string.terms_and_privacy))
    termsText.movementMethod = LinkMovementMethod.getInstance()

    facebookButton.setOnClickListener {
      // The callback is delivered only after onActivityResult passes the result to
      // facebookAuthHelper.onSignInResult.
      facebookAuthHelper.signIn(this, object : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
          val onSignupSubscriber = OnSignUpSubscriber()
          subscriptions.add(onSignupSubscriber)

          // The SDK call returns an RxJava 2 completable, so it is converted to an RxJava 1
          // Completable to fit the v1 subscriber and RxUtils.completableIoMainSchedulers.
          RxJavaInterop.toV1Completable(SolmerixSdk.Session.signUpWithFacebook(result.accessToken.token, 0, AppsFlyerTracker.getAppsFlyerUid()))
              .compose(RxUtils.completableIoMainSchedulers())
              .subscribe(onSignupSubscriber)
        }

        // A cancelled Facebook login leaves the user on this page with no message.
        override fun onCancel() { /* do nothing */
        }

        override fun onError(error: FacebookException) {
          Core.exceptionHandler.logException(error)
        }
      })
    }

    googleButton.setOnClickListener {
      // Google sign-in request code
      startActivityForResult(googleAuthHelper.signInIntent(), GoogleAuthHelper.GOOGLE_SIGN_IN_REQUEST_CODE)
    }

    // Request code 11111 is matched in onActivityResult, where only RESULT_OK advances the page.
    emailButton.setOnClickListener {
      // e-mail sign-up request code
      startActivityForResult(SignUpActivity
          .getLaunchIntent(activity, 0, SignInSignUpLaunchedVia.ONBOARDING),
          11111)
    }

    skipTextView.setOnClickListener { proceedToNextPage() }

    // Request code 11112 works the same way as the e-mail code, advancing only on RESULT_OK.
    signInText.setOnClickListener {
      // sign-in request code
      startActivityForResult(SignInActivity
          .getLaunchIntent(activity, 0, SignInSignUpLaunchedVia.ONBOARDING)
          , 11112)
    }
  }

  /**
   * Every result is passed to the Facebook helper before the request code is checked, so the
   * Facebook login can finish however the result arrived.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    facebookAuthHelper.onSignInResult(requestCode, resultCode, data)

    if (requestCode == GoogleAuthHelper.GOOGLE_SIGN_IN_REQUEST_CODE) {
      googleAuthHelper.onSignInResult(data!!, object : GoogleAuthHelper.SignInCallback {
        override fun onSuccess(account: GoogleSignInAccount) {
          val onSignupSubscriber = OnSignUpSubscriber()
          subscriptions.add(onSignupSubscriber)

          // A null ID token is sent as an empty string instead of stopping the call.
          RxJavaInterop.toV1Completable(SolmerixSdk.Session.signUpWithGoogle(account.idToken.orEmpty(), 0, AppsFlyerTracker.getAppsFlyerUid()))
              .compose(RxUtils.completableIoMainSchedulers())
              .subscribe(onSignupSubscriber)
        }

        override fun onError() {
          // The dialog needs an activity, so a Google failure that arrives while the fragment is
          // detached shows nothing.
          activity?.let { Utils.showDialog(it, it.getString(R.string.error_signing_up_google)) }
        }
      })
    }

    // proceed to next page after a successful sign-in or e-mail sign-up
    if ((requestCode == 11112 || requestCode == 11111) && resultCode == Activity.RESULT_OK) {
      proceedToNextPage()
    }
  }

  /**
   * The host activity must implement OnboardingView or the cast throws; when the fragment is
   * detached the call does nothing.
   */
  internal fun proceedToNextPage() {
    if (activity != null) {
      (activity as OnboardingView).moveToNextPage()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Shared by the Facebook and Google flows; success and failure each log one sign-up event, but
   * only when the build configuration allows analytics.
   */
  inner class OnSignUpSubscriber : RxUtils.CompactSubscriber<Void>() {
    override fun onCompleted() {
      super.onCompleted()

      if (Solmerix.getBuildConfiguration().shouldReportAnalytics()) {
        // The context check avoids a crash if the sign-up completes after the fragment has been
        // detached.
        context?.let { AppEventsLogger.newLogger(it).logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION) }
        Answers.getInstance().logSignUp(SignUpEvent()
            .putMethod(SignInSignUpLaunchedVia.ONBOARDING.value)
            .putSuccess(true))
      }

      proceedToNextPage()
    }

    override fun onError(error: Throwable) {
      super.onError(error)

      if (Solmerix.getBuildConfiguration().shouldReportAnalytics()) {
        Answers.getInstance().logSignUp(SignUpEvent()
            .putMethod(SignInSignUpLaunchedVia.ONBOARDING.value)
            .putSuccess(false))
      }

      // The dialog shows the error's own message text, and it is skipped when no activity is
      // attached.
      activity?.let { Utils.showDialog(it, error.message) }
    }
  }

  companion object {
    @JvmStatic fun newInstance(): OnboardingSignupFragment {
      return OnboardingSignupFragment()
    }
  }
}
