/*
 * Shows the user's hidden items on a Compose screen and lets them unblock each one. onCreate gets
 * a ManageBlockedContentViewModel through Compose's viewModel() and passes it to renderContent.
 * renderContent collects hiddenEntityStateFlow with the activity lifecycle and switches on the
 * ViewState: a centered spinner while loading, the list or an empty-state message when viewing,
 * and a short toast on error. Each row's unblock button runs the deleteCallback carried in that
 * row's HiddenEntityViewData.
 */
package com.solmerix.Solmerix.client.blockedContent

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity
import com.solmerix.Solmerix.client.onboarding.skill_selection.SSButton
import com.solmerix.Solmerix.client.ui.components.SSAppBar
import com.solmerix.Solmerix.client.ui.theme.SolmerixAppTheme
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.skillshareapi.reporting.ReportableType

class ManageBlockedContentActivity : BaseActivity() {

    /**
     * Assigned only inside the setContent composition, so reading it before the first composition
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ManageBlockedContentViewModel

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // viewModel() is scoped to this activity's ViewModelStore, so recompositions and
            // configuration changes get the same instance back rather than a new one.
            viewModel = viewModel()
            renderContent(viewModel)
        }
    }

    @Composable
    fun renderBlockList(blockList: List<HiddenEntityViewData>) {
        LazyColumn {
            blockList.forEach { hiddenEntity ->
                item(hiddenEntity.hiddenEntity.id) {
                    renderBlockedContentItem(hiddenEntity)
                }
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun renderBlockedContentItem(hiddenEntity: HiddenEntityViewData) {
        ConstraintLayout(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // The two references let the title and the button be linked to each other as well as
            // to the parent.
            val (title, unblockButton) = createRefs()
            Text(
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(parent.start)
                    // Ending the title at the button's start, together with fillToConstraints,
                    // makes the title take only the width the button leaves, so a long title is
                    // ellipsized instead of pushing the button out.
                    end.linkTo(unblockButton.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                },
                text = when (ReportableType.valueOf(hiddenEntity.hiddenEntity.type)) {
                    ReportableType.COMMENT -> "${stringResource(id = R.string.blocked_content_type_comment)}: ${hiddenEntity.title}"
                    ReportableType.CLASS -> "${stringResource(id = R.string.blocked_content_type_class)}: ${hiddenEntity.title}"
                    ReportableType.DISCUSSION -> "${stringResource(id = R.string.blocked_content_type_discussion)}: ${hiddenEntity.title}"
                    ReportableType.PROJECT -> "${stringResource(id = R.string.blocked_content_type_project)}: ${hiddenEntity.title}"
                    ReportableType.REVIEW -> "${stringResource(id = R.string.blocked_content_type_review)}: ${hiddenEntity.title}"
                    ReportableType.USER -> "${stringResource(id = R.string.blocked_content_type_user)}: ${hiddenEntity.title}"
                },
                color = SolmerixTheme.colors.onSurface,
                style = SolmerixTheme.typography.body1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 3
            )

            SSButton(
                modifier = Modifier.constrainAs(unblockButton) {
                    end.linkTo(parent.end)
                    start.linkTo(title.end)
                    bottom.linkTo(parent.bottom)
                    top.linkTo(parent.top)
                    // wrapContent keeps the button at its natural width, so all spare width goes
                    // to the title.
                    width = Dimension.wrapContent
                },
                text = stringResource(id = R.string.blocked_content_unblock_button),
                onClick = hiddenEntity.deleteCallback
            )
        }
    }

    @Composable
    fun renderContent(viewModel: ManageBlockedContentViewModel) {
        SolmerixAppTheme {
            Column {
                // Back in the app bar simply finishes the activity.
                SSAppBar(title = stringResource(id = R.string.blocked_content_title), backPress = { finish() })
                // The initial value of Loading shows the spinner before the first emission.
                // Collection runs only while the lifecycle is at least STARTED.
                viewModel.hiddenEntityStateFlow.collectAsStateWithLifecycle(initialValue = ViewState.Loading, lifecycle = lifecycle).value.let {
                    when (it) {
                        is ViewState.Loading -> {
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .size(size = dimensionResource(id = R.dimen.icon_size_large)),
                                    color = SolmerixTheme.colors.primary
                                )
                            }
                        }

                        is ViewState.Viewing -> {
                            // An empty Viewing list shows a centered message instead of an empty
                            // LazyColumn.
                            if (it.items.isNotEmpty()) {
                                renderBlockList(blockList = it.items)
                            } else {
                                Text(
                                    text = stringResource(id = R.string.blocked_content_empty_text),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp),
                                    color = SolmerixTheme.colors.onSurface,
                                    textAlign = TextAlign.Center,
                                    style = SolmerixTheme.typography.h6
                                )
                            }
                        }

                        is ViewState.Error -> {
                            // The context and the message string are read here because composable
                            // reads cannot be made inside the LaunchedEffect coroutine.
                            val context = LocalContext.current
                            val toastMessage = stringResource(id = R.string.error_network_default)
                            // Keyed on the error state, the toast shows once per distinct Error
                            // value rather than on every recomposition. Nothing else is drawn
                            // under the app bar in this state.
                            LaunchedEffect(key1 = it) {
                                Toast.makeText(
                                    context,
                                    toastMessage,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
        }
    }
}
