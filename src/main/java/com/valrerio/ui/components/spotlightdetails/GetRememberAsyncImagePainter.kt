/*
 * Builds Coil image requests and remembered painters that use the disk cache keyed by the raw URL,
 * while fetching a variant of that URL that asks for WebP. getRememberAsyncImagePainter feeds
 * getImageBuilder, which extends getImageRequest.
 */
package com.valrerio.ui.components.spotlightdetails

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import coil.transform.Transformation
import com.valrerio.util.getCachedImageLink
import com.valrerio.util.getHeaders

/**
 * Pass the unmodified URL, since requests use it as the disk cache key. The snapshot is closed by
 * use, and the result is false when there is no disk cache or no entry.
 */
fun ImageLoader.isImageCached(url: String): Boolean {
    return  this.diskCache?.openSnapshot(url)?.use { it.data.toFile().exists() } ?: false
}

/**
 * For example, "a.jpg" becomes "a.jpg?imgType=webp" and "a.jpg?w=1" becomes
 * "a.jpg?w=1&imgType=webp".
 */
private fun addWebpSupport(url: String): String {
    return if (url.contains("?")) {
        "$url&imgType=webp"
    } else {
        "$url?imgType=webp"
    }
}

@Composable
private fun getImageBuilder(
    fileObjKey: String = "",
    fileUrl: String,
    crossfade: Boolean = true,
    transformations: List<Transformation> = listOf(),
    retryHash: Int = 0
): ImageRequest {
    // The later crossfade call sets the duration to 500 ms or 0. Changing retryHash yields a
    // different request, so the painter loads again.
    return getImageRequest(
        LocalContext.current,
        fileObjKey,
        fileUrl
    )
        .crossfade(crossfade)
        .setParameter("retry_hash", retryHash, null)
        .transformations(transformations)
        .crossfade(if (crossfade) 500 else 0)
        .build()
}

/**
 * Returns the unbuilt builder so that callers can chain further options. Size.ORIGINAL loads the
 * image at its full dimensions.
 */
fun getImageRequest(
    context: Context,
    fileObjKey: String = "",
    fileUrl: String
) = ImageRequest.Builder(context)
    .diskCachePolicy(CachePolicy.ENABLED)
    .diskCacheKey(fileUrl)
    .getCachedImageLink(fileObjKey, addWebpSupport(fileUrl))
    .size(Size.ORIGINAL)
    .getHeaders(context)

@Composable
fun getRememberAsyncImagePainter(
    fileObjKey: String = "",
    fileUrl: String,
    crossfade: Boolean = true,
    transformations: List<Transformation> = listOf(),
    retryHash: Int = 0
) = rememberAsyncImagePainter(
    getImageBuilder(
        fileObjKey,
        fileUrl,
        crossfade,
        transformations,
        retryHash
    )
)
