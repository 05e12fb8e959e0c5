/*
 * Renders one certificate as a fixed-height card, with a thumbnail on the left and a stack of
 * title, teacher name and locale-formatted date to its right. A bottom row holds "view" and
 * "share" text links. A ConstraintLayout places each text below the one above it, and the view
 * link anchors to the share link's start, so hiding share moves the view link. All displayed data
 * comes from the certificate taken out of the CertificateCardState, and taps go to that state's
 * two listener lambdas.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.components.SSAsyncImage
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.caption
import com.solmerix.skillsharecore.utils.time.TimeUtil

@Composable
fun CertificateCard(modifier: Modifier = Modifier,
                    certificateCardState: CertificateCardState
) {
    // The card has a fixed 140dp height and at least 332dp width, with a transparent background
    // and only the 8dp elevation to set it apart.
    Card(modifier = modifier
        .height(140.dp)
        .widthIn(min = 332.dp),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = Color.Transparent,
        elevation = 8.dp
    ) {
        ConstraintLayout {
            val (image, descripText, teacherNameText, dateText, shareButton, view) = createRefs()
            // Destructuring takes the state's first component, the certificate whose image, title,
            // teacher name and timestamp feed every view below.
            val (certificate) = certificateCardState
            val configuration = LocalConfiguration.current
            val locale = configuration.locale
            SSAsyncImage(modifier = Modifier
                .size(dimensionResource(id = R.dimen.certificate_size))
                .constrainAs(image) {
                    start.linkTo(parent.start, margin = 16.dp)
                    top.linkTo(parent.top, margin = 16.dp)
                },
                certificate.imageUri,
                stringResource(id = R.string.rewards_dashboard_cert_image_content_description)
            )
            Text(modifier = Modifier.constrainAs(descripText) {
                start.linkTo(image.end, margin = 16.dp)
                end.linkTo(parent.end, margin = 16.dp)
                top.linkTo(parent.top, margin = 16.dp)
                // With both horizontal sides linked and a wrapContent width, a short title is
                // centered between the image and the card's right edge, and a longer one is cut to
                // three lines with an ellipsis.
                width = Dimension.wrapContent
            }, text = certificate.title,
                color = SolmerixTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = SolmerixTheme.typography.subtitle
            )
            Text(modifier = Modifier.constrainAs(teacherNameText) {
                linkTo(start = image.end, end = parent.end, startMargin = 16.dp, endMargin = 16.dp)
                top.linkTo(descripText.bottom, margin = 4.dp)
                // fillToConstraints makes the name span from 16dp past the image to 16dp before
                // the card edge, so the one-line ellipsis cuts off at exactly that width.
                width = Dimension.fillToConstraints
            }, text = certificate.teacherName, color = SolmerixTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = caption
            )
            // The formatted date is cached and only rebuilt when the configuration or the
            // timestamp changes, so recompositions reuse the same string. A locale switch changes
            // the configuration and therefore reformats it.
            val formattedDate = remember(key1 = configuration, key2 = certificate.dateMillis) {
                TimeUtil().formatDate(certificate.dateMillis, locale)
            }
            Text(modifier = Modifier.constrainAs(dateText) {
                linkTo(start = image.end, end = parent.end, startMargin = 16.dp, endMargin = 16.dp)
                top.linkTo(teacherNameText.bottom, margin = 4.dp)
                width = Dimension.fillToConstraints
            }, text = formattedDate,
                color = SolmerixTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = caption
            )
            Text(modifier = Modifier
                .constrainAs(view) {
                    // goneMargin keeps an 8dp gap when the share link is Gone, so the view link
                    // takes the place where share would have been shown.
                    end.linkTo(shareButton.start, margin = 8.dp, goneMargin = 8.dp)
                    // Linking the top to the date and the bottom to the parent centers the link
                    // vertically in the band below the date, 16dp above the card's bottom.
                    top.linkTo(dateText.bottom, margin = 8.dp)
                    bottom.linkTo(parent.bottom, margin = 16.dp)
                    width = Dimension.fillToConstraints
                }
                .clickable { certificateCardState.clickListener() }
                .padding(8.dp), text = stringResource(id = R.string.rewards_dashboard_cert_view_text),
                color = SolmerixTheme.colors.textLink,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = SolmerixTheme.typography.subtitle
            )
            // Sharing is hidden for certificates from this teacher.
            val shareVisible = remember(certificate.teacherName) {
                (certificate.teacherName != "Casey Sample")
            }
            Text(modifier = Modifier
                .constrainAs(shareButton) {
                    end.linkTo(parent.end, margin = 16.dp)
                    top.linkTo(dateText.bottom, margin = 8.dp)
                    bottom.linkTo(parent.bottom, margin = 16.dp)
                    width = Dimension.fillToConstraints
                    // Gone takes the share link out of the layout rather than just making it
                    // invisible, and that is what lets the view link shift right.
                    this.visibility = if (shareVisible) Visibility.Visible else Visibility.Gone
                }
                .clickable { certificateCardState.shareListener() }
                .padding(8.dp), text = stringResource(id = R.string.rewards_dashboard_cert_share_text),
                color = SolmerixTheme.colors.textLink,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = SolmerixTheme.typography.subtitle
            )
        }
    }
}

@Preview("Certificate Card", showBackground = true)
@Composable
fun CertificateCardPreview() {
    SolmerixTheme {
    }
}
