/*
 * Three composables load an image from a model and clip it to a RoundedCornerShape whose corner
 * radius is the padding argument. JioImage and JioImageV2 build a Coil ImageRequest with crossfade
 * and pass it to AsyncImage. JioImageNew instead hands its settings to the design-system JDSImage,
 * with a skeleton while loading and Lottie playback options. The three share no state, and each
 * reads LocalContext for its own request or loader.
 */
package com.meldalia.cloud.tej.jdscomponent.image

import android.text.TextUtils
import com.airbnb.lottie.compose.LottieConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.galsavik.ds.compose.jdsImage.JDSImage
import com.galsavik.ds.compose.jdsImage.JDSImageAspectRatio
import com.galsavik.ds.compose.jdsImage.JDSImageContentScale
import com.galsavik.ds.compose.jdsImage.JDSImageImageFocus
import com.galsavik.ds.compose.jdsSkeleton.JDSSkeletonShape
import com.galsavik.ds.compose.themes.JdsTheme
import com.meldalia.cloud.tej.R
import com.meldalia.cloud.tej.compose.custom.CustomModifier.Companion.conditional
import okhttp3.Headers
import unnamed.JDSImageAttributes
import unnamed.JDSSkeletonAttributes
import unnamed.JdsColor
import unnamed.LottieAttributes
import unnamed.withAlpha

@Composable
fun JioImage(
    modifier: Modifier = Modifier,
    model: String? = "",
    scale: ContentScale = ContentScale.Crop,
    contentDescription: String = "",
    alpha: Float = DefaultAlpha,
    ratio: JDSImageAspectRatio = JDSImageAspectRatio.None,
    padding: Dp = 0.dp,
    color: Color? = null,
    alignment: Alignment = Alignment.Center,
    useTransparentBackground: Boolean = false,
    painter: Painter? =
        ColorPainter(
            if (useTransparentBackground) {
                // The default placeholder reads useTransparentBackground, which Kotlin allows
                // because it is declared earlier in the parameter list; passing true gives a
                // transparent ColorPainter, and otherwise the placeholder is the grey theme
                // colour.
                JdsTheme.colors.transparent.color
            } else {
                JdsTheme.colors.primaryGrey40.color
            },
        ),
) {
    val ctx = LocalContext.current
    // The tint filter is built only when a color is given and is otherwise null, so no tint is
    // applied; rememberUpdatedState gives AsyncImage the latest filter on each recomposition.
    val colorFilter by
    rememberUpdatedState(color?.let { ColorFilter.tint(it) })
    // A digits-only model is loaded as a resource id.
    if (!model.isNullOrEmpty() && model != "null" && TextUtils.isDigitsOnly(model)) {
        // This branch passes the model to Coil as an Int rather than a String.
        val request =
            ImageRequest.Builder(ctx)
                .apply {
                    // The check above makes sure the string is made only of digits, so
                    // "2131230720" becomes that Int, while a digit string too large for an Int
                    // makes toInt throw NumberFormatException.
                    data((model).toInt())
                    crossfade(true)
                }
                .build()
        // This local shadows the modifier parameter, so the clipping is added on top of whatever
        // the caller passed.
        val modifier = modifier
            .clip(RoundedCornerShape(padding))

        // The placeholder painter shows while loading, and the bundled default_container_v1
        // drawable replaces the image on failure.
        AsyncImage(
            model = request,
            contentDescription = contentDescription,
            modifier = modifier,
            placeholder = painter,
            error = painterResource(id = R.drawable.default_container_v1),
            alignment = alignment,
            contentScale = scale,
            alpha = alpha,
            colorFilter = colorFilter,
        )
    } else {
        // This branch takes null, empty, the literal "null" and any non-numeric string such as a
        // URL, and passes the value to Coil unchanged.
        val request =
            ImageRequest.Builder(ctx)
                .apply {
                    data(model)
                    crossfade(true)
                }
                .build()
        val modifier = modifier
            .clip(RoundedCornerShape(padding))

        AsyncImage(
            model = request,
            contentDescription = contentDescription,
            modifier = modifier,
            placeholder = painter,
            error = painterResource(id = R.drawable.default_container_v1),
            alignment = alignment,
            contentScale = scale,
            alpha = alpha,
            colorFilter = colorFilter,
        )
    }
}

@Composable
fun JioImageNew(
    modifier: Modifier = Modifier,
    model: String? = "",
    repeatCount: Int = LottieConstants.IterateForever,
    isPlaying: Boolean = false,

    scale: JDSImageContentScale = JDSImageContentScale.Fill,
    contentDescription: String = "",
    alpha: Float = DefaultAlpha,
    ratio: JDSImageAspectRatio = JDSImageAspectRatio.None,
    padding: Dp = 0.dp,
    color: Color? = null,
    focus: JDSImageImageFocus = JDSImageImageFocus.Center,
    transparentBackground: Boolean = false,
) {
    val ctx = LocalContext.current

    // The background is added only when color is non-null, which is why color!! cannot fail inside
    // the conditional block. The alpha is applied through the modifier, and the skeleton
    // background uses the same transparent-or-grey choice as JioImage's default painter.
    JDSImage(
        JDSImageAttributes(
            modifier = modifier.clip(RoundedCornerShape(padding)).withAlpha(alpha = alpha)
                .conditional(color?.let { true } ?: false) { background(color = color!!) },
            contentScale = scale,
            imageFocus = focus,
            aspectRatio = ratio,
            roundedCorner = false,
            skeleton = JDSSkeletonAttributes(
                modifier = Modifier.background(
                    if (transparentBackground) JdsTheme.colors.transparent.color
                    else JdsTheme.colors.primaryGrey40.color,
                ),
                JDSSkeletonShape.Custom,
                false,
                500,
                custom = "eyJiYXNlIjp7ImNvbnRhaW5lciI6eyJiYWNrZ3JvdW5kLWNvbG9yIjoie3ByaW1hcnlHcmV5NDB9In19LCJ2YXJpYW50Ijp7fSwiY29tYmluYXRpb24iOlt7fV19",

                ),
            src = model,
            semantics = contentDescription,
            imageLoader = ImageLoader.getInstance(ctx),
            lottieAttributes = LottieAttributes(
                isPlaying = isPlaying,
                repeatCount = repeatCount,
            ),
        )
    )
}

@Composable
fun JioImageV2(
    modifier: Modifier = Modifier,
    model: Any?,
    scale: ContentScale = ContentScale.Crop,
    placeholder: Painter? = null,
    contentDescription: String = "",
    alpha: Float = DefaultAlpha,
    padding: Dp = 0.dp,
    tint: JdsColor? = null,
    alignment: Alignment = Alignment.Center,
    headers: Headers,
) {
    // The same headers are attached to every request, so a caller can send values such as
    // authorization to the image host.
    val request = ImageRequest.Builder(LocalContext.current).data(model).headers(headers).crossfade(true).build()
    // Unlike JioImage, the tint comes from a JdsColor and is rebuilt on each composition without
    // rememberUpdatedState.
    val colorFilter = tint?.let { ColorFilter.tint(it.color) }

    // The placeholder painter is used both while loading and on error. When it is null, Coil draws
    // nothing in either case.
    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier.clip(RoundedCornerShape(padding)),
        placeholder = placeholder,
        error = placeholder,
        alignment = alignment,
        contentScale = scale,
        alpha = alpha,
        colorFilter = colorFilter,
    )
}
