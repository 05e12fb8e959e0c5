package com.solmerix.Solmerix.client.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.transform.Transformation
import com.solmerix.Solmerix.R

/**
 * An Image that loads the [target] through an [AsyncImage].
 *
 * @param modifier Modifier for the [Image]
 * @param target Target for the [AsyncImage]'s model param
 * @param contentDescription Optional text used by accessibility services to
 * describe what this image represents. This should always be provided
 * unless this image is used for decorative purposes, and does not
 * represent a meaningful action that a user can take. This text should
 * be localized, such as by using [androidx.compose.ui.res.stringResource]
 * @param isAlwaysSvg Always decodes the [target] as SVG
 * @param crossFade Enables the Crossfade animation between painters, to smoothly fade
 * the placeholder into the final image
 * @param contentScale Optional scale parameter used to determine the aspect ratio
 * scaling to be used if the bounds are a different size from the intrinsic
 * size of the image
 * @param placeholder Optional local resource used to draw the image that's shown
 * while loading the [target]
 * @param alignment Optional alignment parameter used to place the image
 * in the given bounds defined by modifier size constraints
 */
@Composable
fun SSAsyncImage(
    modifier: Modifier = Modifier,
    target: Any,
    contentDescription: String? = null,
    isAlwaysSvg: Boolean = false,
    crossFade: Boolean = true,
    contentScale: ContentScale = ContentScale.Crop,
    alignment: Alignment = Alignment.Center,
    transformations: List<Transformation> = emptyList(),
    placeholder: Painter? = null,
    colorFilter: ColorFilter? = null
) {
    val context = LocalContext.current

    // The model is wrapped in an ImageRequest so that the crossfade and transformations travel
    // with it. AsyncImage receives this request rather than the raw target.
    val imageRequest = ImageRequest.Builder(context)
        .data(target)
        .crossfade(if (crossFade) 100 else 0)
        .transformations(transformations)
        .build()

    // If URI is SVG, declares decoder property
    val imageLoader = ImageLoader.Builder(context).components {
        // Only a String model whose text ends exactly in ".svg" (case-sensitive) selects the SVG
        // decoder, so a URL with a query string, or a Uri or other model type, needs isAlwaysSvg
        // set to decode as SVG.
        val isAnUrlStringPointingToSvg =
            (target as? String)?.endsWith(".svg") == true
        if (isAlwaysSvg || isAnUrlStringPointingToSvg) add(SvgDecoder.Factory())
        // ImageTooLargeInterceptor is added to every loader, whether or not the SVG decoder is
        // added.
        add(ImageTooLargeInterceptor())
    }.build()

    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        imageLoader = imageLoader,
        modifier = modifier,
        placeholder = placeholder,
        colorFilter = colorFilter,
        alignment = alignment,
        contentScale = contentScale
    )
}

/**
 * An Image that loads the remote [model] and shows the [placeholder]
 * until the image is loaded.
 *
 * @param modifier Modifier for the [Image]
 * @param model Target for the [AsyncImage]'s model param
 * @param contentDescription Optional text used by accessibility services to
 * describe what this image represents. This should always be provided
 * unless this image is used for decorative purposes, and does not
 * represent a meaningful action that a user can take. This text should
 * be localized, such as by using [androidx.compose.ui.res.stringResource]
 * @param contentScale Optional scale parameter used to determine the aspect ratio
 * scaling to be used if the bounds are a different size from the intrinsic
 * size of the image
 * @param placeholderContentScale Optional scale parameter used to determine the aspect ratio
 * scaling to be used if the bounds are a different size from the intrinsic
 * size of the [placeholder]
 * @param placeholder Optional local resource used to draw the image that's shown
 * while loading the [model]
 * @param alignment Optional alignment parameter used to place the image or
 * [placeholder] in the given bounds defined by modifier size constraints
 */
@Composable
fun SSAsyncImageWithPlaceholder(
    modifier: Modifier = Modifier,
    model: Any,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.FillHeight,
    placeholderContentScale: ContentScale = ContentScale.Fit,
    placeholder: Painter? = null,
    alignment: Alignment = Alignment.Center
) {
    // "state" var to handle placeholder visibility
    val shouldShowImg = rememberSaveable(model) { mutableStateOf(true) }
    // Children are stacked in order, so the placeholder is composed after the AsyncImage and
    // covers it. Both fill the Box, so the placeholder hides the image fully until it fades out.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        val context = LocalContext.current

        // Handle too large bitmaps
        val imageInterceptor = ImageLoader.Builder(context).components {
            add(ImageTooLargeInterceptor())
        }.build()

        // shouldShowImg is cleared only on success, so after a failed load the placeholder stays
        // drawn over the empty image.
        AsyncImage(
            model = model,
            contentDescription = contentDescription,
            imageLoader = imageInterceptor,
            modifier = Modifier.fillMaxSize(),
            onSuccess = { shouldShowImg.value = false },
            alignment = alignment,
            contentScale = contentScale
        )

        // With no placeholder, the image shows alone. The state still flips on success but nothing
        // reads it.
        placeholder?.let { holder ->
            // Use AnimatedVisibility to hide/show the composable
            AnimatedVisibility(
                // Access the state in order to show/hide the composable
                visible = shouldShowImg.value,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Image(
                    painter = holder,
                    contentDescription = contentDescription,
                    modifier = Modifier.fillMaxSize(),
                    alignment = alignment,
                    contentScale = placeholderContentScale
                )
            }
        }
    }
}

/**
 * Image avatar composable that uses [SSAsyncImageWithPlaceholder] to use an
 * image with a remote url as the avatar painter, or [Image] to handle a file
 * drawable image.
 *
 * @param modifier Modifier for the [Image]
 * @param contentDescription Optional text used by accessibility services to
 * describe what this image represents. This should always be provided
 * unless this image is used for decorative purposes, and does not
 * represent a meaningful action that a user can take. This text should
 * be localized, such as by using [androidx.compose.ui.res.stringResource]
 * @param remoteTarget Optional remote url response string
 * @param localTarget Optional file drawable painter
 */
@Composable
fun UserAvatar(
    modifier: Modifier = Modifier,
    remoteTarget: String? = null,
    localTarget: Painter? = painterResource(id = R.drawable.ic_avatar_2),
    contentDescription: String? = null,
) {
    // A non-null remoteTarget always wins, even when it is empty, and localTarget is never shown
    // in that case. The let returns Unit, so the ?: branch runs only when remoteTarget is null. If
    // both are null, nothing is drawn.
    remoteTarget?.let {
        // The loading placeholder is always ic_avatar_2 and ignores localTarget. A size already
        // set in the caller's modifier comes earlier in the chain and takes precedence over 32.dp.
        SSAsyncImageWithPlaceholder(
            modifier = modifier
                .size(32.dp)
                .clip(CircleShape),
            model = remoteTarget,
            contentDescription = contentDescription,
            contentScale = ContentScale.Crop,
            placeholderContentScale = ContentScale.Crop,
            placeholder = painterResource(id = R.drawable.ic_avatar_2)
        )
    } ?: localTarget?.let { file ->
        Image(
            painter = file,
            contentDescription = contentDescription,
            modifier = modifier
                .size(32.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
    }
}
