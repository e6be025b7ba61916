/*
 * Builds Coil image requests that carry HTTP headers from a HeadersViewModel, and wraps them in a
 * remembered AsyncImagePainter. getRememberAsyncImagePainter collects the header map as state.
 * getImageBuilder adds crossfade, the retry_hash parameter, transformations and a combined
 * memory-cache key to the builder from getImageRequest. That builder sets headers or a video
 * decoder, the size, and caching keyed by URL.
 */
package com.brateria.homeui.ui.components.common

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.decode.VideoFrameDecoder
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import org.koin.androidx.compose.koinViewModel
import unnamed.HeadersViewModel
import coil.transform.Transformation

@Composable
private fun getImageBuilder(
    fileUrl: String,
    crossFade: Boolean = true,
    itemId: List<Transformation> = emptyList(),
    retryHash: Int = 0,
    headers: HashMap<String, String>,
    mimeType: String = "",
    showThumb: Boolean = false
): ImageRequest {
    // The Int crossfade call comes last, so it sets the final duration: 500 ms when crossFade is
    // true, none otherwise. The memoryCacheKey here replaces the plain URL key set in
    // getImageRequest. For example, "a.jpg" with showThumb false and no transformations gives
    // "a.jpg|false|".
    val imageRequest = getImageRequest(
        LocalContext.current,
        fileUrl,
        headers,
        mimeType = mimeType,
        showThumb = showThumb
    )
        .crossfade(crossFade)
        .setParameter("retry_hash", retryHash, null)
        .transformations(itemId)
        .memoryCacheKey("$fileUrl|$showThumb|" + itemId.joinToString("|") { it.cacheKey })
        .crossfade(if (crossFade) 500 else 0)
        .build()

    return imageRequest
}

private fun getImageRequest(
    context: Context,
    fileUrl: String,
    headers: HashMap<String, String>,
    mimeType: String = "",
    showThumb: Boolean = false
): ImageRequest.Builder {
    val imageRequestBuilder = ImageRequest.Builder(context)
    // Headers are added only for URLs containing "http"; other URLs get the frame decoder only
    // when mimeType is "video" in any case, and otherwise get neither.
    if (fileUrl.contains("http")) {
        headers.forEach {
            if (it.value != null) {
                imageRequestBuilder.addHeader(it.key, it.value!!)
            }
        }
    } else if (mimeType.equals("video", true)) {
        imageRequestBuilder.decoderFactory(VideoFrameDecoder.Factory())
    }
    // Thumbnails are decoded at 250 by 250, while full images keep their original size.
    val size = if (showThumb) Size(250, 250) else Size.ORIGINAL

    // The URL alone keys the disk cache, so one cached file serves a URL regardless of size,
    // transformations or retryHash. getImageBuilder also keys the memory cache by size and transformations.
    return imageRequestBuilder.diskCachePolicy(CachePolicy.ENABLED)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCacheKey(fileUrl)
        .memoryCacheKey(fileUrl)
        .size(size)
        .data(fileUrl)
}


@Composable
fun getRememberAsyncImagePainter(
    fileUrl: String,
    crossFade: Boolean = true,
    itemId: List<Transformation> = emptyList(),
    retryHash: Int = 0,
    mimeType: String = "",
    showThumb: Boolean = false
): AsyncImagePainter? {
    val imageForObject = koinViewModel<HeadersViewModel>()
    val headerMap by imageForObject.headersFlow(LocalContext.current)
        .collectAsState()

    // The painter stays null until the header map has entries, so callers receive null while
    // headers are loading or when there are none.
    var painter: AsyncImagePainter? = null
    if (headerMap.isNotEmpty()) {
        painter = rememberAsyncImagePainter(
            getImageBuilder(
                fileUrl,
                crossFade,
                itemId,
                retryHash,
                headerMap,
                mimeType = mimeType,
                showThumb = showThumb
            )
        )
    }
    return painter
}
