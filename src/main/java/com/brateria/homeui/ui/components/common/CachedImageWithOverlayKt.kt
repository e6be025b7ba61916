/*
 * Shows an image inside a fixed-size, clipped, coloured box and draws an overlay over it once it
 * loads, with loading or error content as the fallbacks. The public composable picks the source.
 * With a cache key, it resolves a cached link on the IO dispatcher and shows loading content until
 * that link arrives. Without a key, it renders only non-http URLs. The first private overload
 * builds a Coil painter through getRememberAsyncImagePainter and sends clicks through
 * HeadersViewModel. The second overload switches on the painter state to choose loading, error or
 * image-plus-overlay.
 */
@file:JvmName("CachedImageWithOverlayKt")

package com.brateria.homeui.ui.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.Color
import coil.compose.AsyncImagePainter
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.brateria.homeui.util.Util
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import unnamed.AppDispatchers
import unnamed.HeadersViewModel
import unnamed.HomeShapeTokens
import unnamed.HomeColors

/**
 * The default loadingContent and errorContent read size, loadingSize and errorSize, so changing
 * those parameters resizes the default placeholders. The default overlay darkens the image with a
 * vertical gradient.
 */
@Composable
fun CachedImageWithOverlay(
    url: String?,
    cacheKey: String?,
    modifier: Modifier = Modifier,
    smallUrl: String = DriveConstants.ThumbnailSize.MOBILE_URL.value,
    size: Dp = 72.dp,
    shape: Shape = HomeShapeTokens.roundedShape16,
    contentScale: ContentScale = ContentScale.Crop,
    backgroundColor: Color = HomeColors.color38,
    onClick: (() -> Unit)? = null,
    loadingSize: Int = 24,
    errorSize: Int = 24,
    loadingContent: @Composable () -> Unit = {
        LoadingContent(
            fontSize = loadingSize,
            width = size,
            text = "\u0234",
        )
    },
    errorContent: @Composable () -> Unit = {
        ErrorContent(
            textSize = errorSize,
            size = size,
        )
    },
    overlay: @Composable BoxScope.() -> Unit = {
        val gradient = Brush.verticalGradient(
            colors = listOf(HomeColors.color39, HomeColors.color40),
            startY = 40f  // Start gradient lower for bottom fade
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(brush = gradient)
        )
    },
    overlayText: String = "",
) {
    // The clip comes before background, so the background colour follows the shape rather than the
    // square bounds. The fixed size applies even while placeholder content is showing.
    Box(
        modifier = modifier
            .size(size)  // Force the size
            .clip(shape)
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // A null url never leaves the loading state; no error content is shown for it.
        if (url != null) {
            if (cacheKey != null) {
                // The link starts empty, and the empty value is treated as "not resolved yet". The
                // remember has no key, so when url changes, the previous link stays on screen
                // until the new lookup writes its result.
                var imageUrl: String by remember { mutableStateOf("") }
                // The effect is keyed only on url, so a change to cacheKey alone does not run the
                // lookup again. Restarting the effect cancels the previous child launch, so an
                // outdated lookup cannot overwrite a newer one.
                LaunchedEffect(url) {
                    launch(AppDispatchers.io) {
                        imageUrl = Util.getCachedImageLink(cacheKey, url)
                    }
                }
                // An empty result from the lookup keeps the loading content showing.
                if (imageUrl.isNotEmpty()) {
                    ImageWithOverlay(
                        url = imageUrl,
                        smallUrl = smallUrl,
                        loadingContent = loadingContent,
                        errorContent = errorContent,
                        contentScale = contentScale,
                        onClick = onClick,
                        shape = shape,
                        overlay = overlay,
                        overlayText = overlayText,
                    )
                } else {
                    loadingContent.invoke()
                }
            } else {
                // Without a cache key, only non-http sources are rendered. They pass cacheEnabled
                // as true, which becomes showThumb. Any http URL stays on loading content.
                if (!url.startsWith("http")) {
                    ImageWithOverlay(
                        url = url,
                        smallUrl = smallUrl,
                        loadingContent = loadingContent,
                        errorContent = errorContent,
                        contentScale = contentScale,
                        onClick = onClick,
                        shape = shape,
                        overlay = overlay,
                        overlayText = overlayText,
                        cacheEnabled = true,
                    )
                } else {
                    loadingContent.invoke()
                }
            }
        } else {
            loadingContent.invoke()
        }
    }
}

@Preview
@Composable
fun CachedImageWithOverlayPreview() {
    // The empty url and key take the cached-lookup branch, so the preview starts on loading
    // content.
    CachedImageWithOverlay(
        url = "",
        cacheKey = "",
    )
}

@Composable
private fun ImageWithOverlay(
    url: String,
    smallUrl: String,
    loadingContent: @Composable () -> Unit,
    errorContent: @Composable () -> Unit,
    contentScale: ContentScale,
    onClick: (() -> Unit)?,
    shape: Shape,
    modifier: Modifier = Modifier,
    overlay: @Composable BoxScope.() -> Unit,
    overlayText: String = "",
    cacheEnabled: Boolean = false,
) {
    // The view model is used only to route click handling.
    val viewModel: HeadersViewModel = koinViewModel()
    // Remote urls get the thumbnail-size query appended to their own query string
    val painter = getRememberAsyncImagePainter(
        fileUrl = url + if (url.contains("http")) {
            if (url.contains("?")) smallUrl.replace("?", "&") else smallUrl
        } else {
            ""
        },
        mimeType = overlayText,
        showThumb = cacheEnabled,
    )
    // The image becomes clickable only when a handler exists, and the call to onClick is made from
    // inside viewModel.onClick.
    val clickModifier = if (onClick != null) {
        modifier.clickable { viewModel.onClick { onClick() } }
    } else {
        modifier
    }
    // Calls the painter overload, which keeps its own defaults for size and the placeholder sizes;
    // the caller's loading and error content are passed through.
    ImageWithOverlay(
        painter = painter,
        modifier = clickModifier,
        shape = shape,
        contentScale = contentScale,
        loadingContent = loadingContent,
        errorContent = errorContent,
        overlay = overlay,
    )
}

@Composable
private fun ImageWithOverlay(
    painter: AsyncImagePainter?,
    modifier: Modifier = Modifier,
    size: Dp = 72.dp,
    shape: Shape = HomeShapeTokens.roundedShape16,
    contentScale: ContentScale = ContentScale.Crop,
    loadingSize: Int = 32,
    errorSize: Int = 32,
    loadingContent: @Composable () -> Unit = {
        LoadingContent(
            fontSize = loadingSize,
            width = size,
            text = "\u0234",
        )
    },
    errorContent: @Composable () -> Unit = {
        ErrorContent(
            textSize = errorSize,
            size = size,
        )
    },
    overlay: @Composable BoxScope.() -> Unit = {},
) {
    // A null painter or an Empty state is treated the same as Loading.
    when (val state = painter?.state) {
        is AsyncImagePainter.State.Loading, AsyncImagePainter.State.Empty, null -> loadingContent.invoke()
        is AsyncImagePainter.State.Error -> errorContent.invoke()
        is AsyncImagePainter.State.Success -> {
            // The Box lets the overlay share the image's bounds.
            Box {
                // The click modifier is applied to the image itself, together with clipping and
                // full size.
                Image(
                    painter = state.painter,
                    contentDescription = "image",
                    modifier = modifier
                        .clip(shape)
                        .fillMaxSize(),
                    contentScale = contentScale,
                )
                // The overlay is drawn after the image, so it appears on top of it.
                overlay()
            }
        }
    }
}
