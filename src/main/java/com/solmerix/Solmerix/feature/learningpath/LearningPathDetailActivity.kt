/*
 * Shows one learning path, identified by the "lp_id" extra that createIntent writes. onCreate
 * reads the id, asks LearningPathDetailViewModel to load it, then renders LearningPathDetailScreen
 * from the ViewModel's state flow. A second flow carries one-off events, which the composition
 * turns into opening a course details screen or a toast reporting a save or unsave result.
 */
package com.solmerix.Solmerix.feature.learningpath

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.feature.learningpath.LearningPathDetailViewModel.LearningPathDetailEvent

class LearningPathDetailActivity : BaseActivity() {

    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration
     * changes.
     */
    val viewModel: LearningPathDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes "", so the single isEmpty check covers both an absent and an
        // empty id.
        val learningPathId: String = intent.getStringExtra("lp_id") ?: ""
        if (learningPathId.isEmpty()) {
            // Returning after finish() skips both the load and setContent, so no screen is built
            // without an id.
            finish()
            return
        }

        // Load only when this ViewModel has not loaded yet. The ViewModel from viewModels() outlives
        // a configuration change, so reloading would refetch and overwrite via; after the process
        // was killed the restored activity gets a new ViewModel, which must load.
        if (viewModel.learningPathId == null) {
            // May be null when the caller passed no origin.
            viewModel.origin = intent.getStringExtra("via")
            viewModel.load(learningPathId)
        }
        setContent {
            SolmerixTheme {
                // Collection follows the lifecycle, so updates stop while the activity is not at
                // least started.
                val state = viewModel.state.collectAsStateWithLifecycle()
                val eventState = viewModel.eventState.collectAsStateWithLifecycle()
                // The screen's back action is routed to the activity's own back handling.
                LearningPathDetailScreen(state.value) { onBackPressed() }

                // An event is acted on only when getContentIfNotHandled returns non-null;
                // otherwise nothing is done for the current event value.
                eventState.value?.getContentIfNotHandled()?.let { event ->
                    when (event) {
                        is LearningPathDetailEvent.NavigateToClassDetails -> {
                            startActivity(
                                CourseDetailsActivity.createIntent(
                                    this,
                                    event.sku.toInt(),
                                    false,
                                    CourseDetailsActivity.LaunchedVia.LEARNING_PATH.value,
                                    Uri.parse(event.imageUrl)
                                )
                            )
                        }

                        is LearningPathDetailEvent.ShowSaveLearningPathUpdate -> {
                            // Success and failure pick different string resources; stringResource
                            // and LocalContext are composable calls, so the toast is raised from
                            // within the composition.
                            if (event.saved) {
                                showToast(stringResource(R.string.feedback_save_learning_path_success), LocalContext.current)
                            } else {
                                showToast(stringResource(R.string.feedback_save_learning_path_error), LocalContext.current)
                            }
                        }

                        is LearningPathDetailEvent.ShowSaveClassUpdate -> {
                            if (event.saved) {
                                showToast(stringResource(R.string.feedback_save_class_success), LocalContext.current)
                            } else {
                                showToast(stringResource(R.string.feedback_save_class_error), LocalContext.current)
                            }
                        }

                        is LearningPathDetailEvent.ShowUnSaveLearningPathUpdate -> {
                            if (event.saved) {
                                showToast(stringResource(R.string.feedback_unsave_learning_path_success), LocalContext.current)
                            } else {
                                showToast(stringResource(R.string.feedback_unsave_learning_path_error), LocalContext.current)
                            }
                        }

                        is LearningPathDetailEvent.ShowUnSaveClassUpdate -> {
                            if (event.saved) {
                                showToast(stringResource(R.string.feedback_unsave_class_success), LocalContext.current)
                            } else {
                                showToast(stringResource(R.string.feedback_unsave_class_error), LocalContext.current)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every feedback message uses a long toast.
     */
    private fun showToast(text: String, context: Context) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    /**
     * The empty body means this activity applies no orientation setting of its own here.
     */
    override fun setOrientation() {}

    companion object {
        /**
         * Builds the launch intent; the keys must match those read in onCreate. An empty
         * learningPathId makes the activity finish at once, and a null origin is stored as a null
         * extra and read back as null.
         */
        fun createIntent(context: Context, learningPathId: String, origin: String?): Intent {
            val intent = Intent(context, LearningPathDetailActivity::class.java)
            intent.putExtra("lp_id", learningPathId)
            intent.putExtra("via", origin)
            return intent
        }
    }
}
