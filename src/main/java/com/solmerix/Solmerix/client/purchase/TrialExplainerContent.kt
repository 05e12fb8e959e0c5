/*
 * Builds the trial explainer inside a caller's ConstraintLayout: a close button in the top-end
 * corner, a scrolling column of text and breakdown boxes, and a call-to-action button at the
 * bottom. The pieces are positioned through references from createRefs, so each one's place
 * depends on the others. Both buttons invoke the same dismiss callback, so closing and continuing
 * end the screen the same way.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.onboarding.skill_selection.PrimaryButton
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

@Composable
fun ConstraintLayoutScope.TrialExplainerContent(
    dismissCallback: () -> Unit
) {
    // All three references exist up front, so the column can link to continueButton before that
    // button is declared.
    val (xButton, continueButton, content) = createRefs()
    IconButton(
        onClick = dismissCallback,
        modifier = Modifier
            .padding(8.dp)
            .constrainAs(xButton, ParentConstraint.instance)
    ) {
        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
    }
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .verticalScroll(
                rememberScrollState()
            )
            .constrainAs(content, ButtonRowConstraint(xButton, continueButton)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(8.dp))
        // Color.Unspecified leaves the colour to the style or the surrounding content colour.
        Text(
            text = stringResource(id = R.string.trial_explainer_title),
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            color = Color.Unspecified,
            textAlign = TextAlign.Center,
            style = SolmerixTheme.typography.h6
        )
        Spacer(Modifier.height(40.dp))
        TrialExplainerBreakdown()
        Spacer(Modifier.height(40.dp))
        TrialCancelExplainer()
        Spacer(Modifier.height(24.dp))
    }
    // Its bottom is pinned to the parent's bottom and its top links back to the column, which in
    // turn links its bottom to this button's top.
    PrimaryButton(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 42.dp)
            .height(48.dp)
            .constrainAs(continueButton, ContentConstraint(content)),
        text = stringResource(id = R.string.trial_explainer_call_to_action_button),
        onClick = dismissCallback
    )
}
