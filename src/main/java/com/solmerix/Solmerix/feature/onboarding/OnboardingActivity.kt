/*
 * An activity that sets Compose content showing the onboarding screen when it is created.
 */
package com.solmerix.Solmerix.feature.onboarding

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewmodel.compose.viewModel

class OnboardingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // viewModel() returns the same instance across recompositions and configuration
            // changes while the activity's view model store lives.
            val viewModel: OnboardingViewModel = viewModel()
            OnboardingView()
        }
    }

    companion object
}
