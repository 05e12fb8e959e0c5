/*
 * Shows the list of saved learning paths and reacts to one-off outcomes reported by its view
 * model. Loading starts only on a fresh launch, and the screen is drawn from the view model's
 * state flow. A second flow carries events. Each event either opens the detail screen for one
 * learning path or shows a toast for a save or unsave result. Events are handled during
 * composition, and only a non-null result of getContentIfNotHandled is acted on.
 */
package com.solmerix.Solmerix.feature.savedlearningpaths

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.feature.learningpath.LearningPathDetailActivity
import com.solmerix.Solmerix.feature.savedlearningpaths.SavedLearningPathsViewModel.SavedLearningPathsEvent

class SavedLearningPathsActivity : BaseActivity() {

    /**
     * The viewModels delegate keeps this view model across configuration changes, so its state
     * survives a rotation.
     */
    private val viewModel by viewModels<SavedLearningPathsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-null bundle means the activity is being recreated and the retained view model
        // already holds its data, so loading again is skipped.
        if (savedInstanceState == null) {
            viewModel.load()
        }

        setContent {
            SolmerixTheme {
                // Both flows are collected only while the lifecycle is at least STARTED, and each
                // new value triggers recomposition.
                val state by viewModel.state.collectAsStateWithLifecycle()
                val event by viewModel.events.collectAsStateWithLifecycle()

                // The screen's back action routes to the activity's own back handling.
                SavedLearningPathsScreen(state, { onBackPressed() })
                event?.getContentIfNotHandled()?.let {
                    when (it) {
                        is SavedLearningPathsEvent.NavigateToLearningPathDetail -> {
                            // Inside setContent, LocalContext resolves to this activity, so the
                            // detail screen is started as a normal activity launch.
                            val context = LocalContext.current
                            context.startActivity(
                                LearningPathDetailActivity.createIntent(
                                    LocalContext.current,
                                    it.id,
                                    origin = "saved_learning_paths"
                                )
                            )
                        }
                        is SavedLearningPathsEvent.ShowSaveLearningPathUpdate -> {
                            // The succeeded flag chooses between the success and error messages;
                            // both use the long toast duration.
                            if (it.succeeded) {
                                Toast.makeText(
                                    LocalContext.current,
                                    stringResource(R.string.feedback_save_learning_path_success),
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                Toast.makeText(
                                    LocalContext.current,
                                    stringResource(R.string.feedback_save_learning_path_error),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                        is SavedLearningPathsEvent.ShowUnSaveLearningPathUpdate -> {
                            // Unsave results follow the same pattern, with their own success and
                            // error strings.
                            if (it.succeeded) {
                                Toast.makeText(
                                    LocalContext.current,
                                    stringResource(R.string.feedback_unsave_learning_path_success),
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                Toast.makeText(
                                    LocalContext.current,
                                    stringResource(R.string.feedback_unsave_learning_path_error),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    // Orientation is left unrestricted for this screen.
    override fun setOrientation() {}

    companion object {}
}
