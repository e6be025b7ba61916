package com.valrerio.util

import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import android.content.Context
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import coil.request.ImageRequest
import com.vallelia.jio.jiosdk.repository.DataRepository
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.HeaderProvider

/**
 * Scrolls so the item at index ends 20 px above the viewport end. An item that is not visible is
 * scrolled to the start instead.
 */
fun LazyListState.animateScrollToEndVisibleItem(index: Int, scope: CoroutineScope) {

    // The lookup runs before launch, so it uses the layout as it is at call time.
    val item = layoutInfo.visibleItemsInfo.find { it.index == index }
    scope.launch {
        if (item != null) {
            val viewEndOffset = layoutInfo.viewportEndOffset
            val itemEndOffset = item.offset + item.size + 20 //extra 20 px
            // For example, offset 900, size 200 and viewport end 1000 give 900+200+20-1000 = 120
            // px. A negative result scrolls backward.
            val newOffset = itemEndOffset - viewEndOffset
            animateScrollBy(newOffset.toFloat())
        } else {
            // The item's size is not known here, so this scrolls to the item's start.
            animateScrollToItem(index)
        }
    }
}

/**
 *
 * To handle image URLs from the backend, it takes the image object key and the image URL as input.
 * It checks whether the image is already cached locally or not.
 * @param photoObjectKey key of the image object, used to look up a local copy
 * @param webImageUrl URL used when no local copy exists
 * If photoObjectKey is empty, the local check is skipped.
 */
fun ImageRequest.Builder.getCachedImageLink(
    photoObjectKey: String = "",
    webImageUrl: String
) : ImageRequest.Builder {
    if(photoObjectKey.isNotEmpty()) {
        var imagePath: String = webImageUrl
        val jioImageDirPath = DataRepository.getJioFileFromObjectKey(photoObjectKey)?.path
        // Falls back to the web URL when the repository returns no path or the file is missing on
        // disk.
        if(jioImageDirPath != null && File(jioImageDirPath).exists()) {
            imagePath = jioImageDirPath
        }
        this.data(imagePath)
    } else {
        this.data(webImageUrl)
    }
    return this
}

fun ImageRequest.Builder.getHeaders(context: Context) : ImageRequest.Builder {
    val header = NetworkHelper.getDefaultHeader(context)
    // Headers with null values are skipped.
    header.forEach { (key, value) ->
        value?.let { this.addHeader(key, it) }
    }
    return this

}
