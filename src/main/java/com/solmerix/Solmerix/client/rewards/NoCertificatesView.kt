/*
 * Renders a full-width box, capped at 720dp tall, with a dashed rounded border drawn behind its
 * padded content. Inside, a centered column stacks a title, body text and a secondary button. The
 * button hands its clicks straight to the caller's onClick.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.onboarding.skill_selection.secondaryButton
import com.solmerix.Solmerix.client.ui.theme.BodyTextStyle
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

@Composable
fun NoCertificatesWidget(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Stroke widths are in pixels, so the width below is scaled by the screen density.
    val density = LocalDensity.current.density
    // Treated as dp: at density 2.0 the stroke is 6px wide.
    val strokeWidth = 3f
    // The dash pattern is 20px on and 20px off from phase 0, and is not scaled by density.
    val dashes = Stroke(
        width = strokeWidth * density,
        pathEffect = PathEffect.dashPathEffect(
            floatArrayOf(20f, 20f),
            0f
        )
    )

    // Colors are read here, during composition, and captured by the drawBehind lambda, which runs
    // later during drawing.
    val rectColor = SolmerixTheme.colors.borderColor
    val textColor = SolmerixTheme.colors.textColor
    Box(
        modifier
            .fillMaxWidth()
            .heightIn(max = 720.dp)
            .drawBehind {
                // Unlike the dash lengths, the corner radius is converted from dp with the draw
                // scope's density.
                val corner = CornerRadius(8.dp.toPx(), 8.dp.toPx())
                // drawBehind comes before padding in the chain, so the rectangle spans the whole
                // box, padding included.
                drawRoundRect(
                    color = rectColor,
                    cornerRadius = corner,
                    style = dashes
                )
            }
            .padding(horizontal = 16.dp, vertical = 32.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            Modifier.fillMaxSize(),
            Arrangement.Center,
            Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.rewards_dashboard_no_certs_text_title),
                color = textColor,
                textAlign = TextAlign.Center,
                style = SolmerixTheme.typography.title
            )

            Text(
                text = stringResource(R.string.rewards_dashboard_no_certs_text_content),
                color = textColor,
                textAlign = TextAlign.Center,
                style = BodyTextStyle
            )

            // Fixed 48dp height with a 16dp gap separating it from the body text.
            secondaryButton(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .height(48.dp),
                text = stringResource(R.string.rewards_badge_cta_find_class_text),
                onClick = onClick
            )
        }
    }
}

@Preview
@Composable
private fun NoCertificatesWidgetPreview() {
    // The theme wrapper supplies the colors and typography the widget reads.
    SolmerixTheme {
        NoCertificatesWidget(onClick = {})
    }
}
