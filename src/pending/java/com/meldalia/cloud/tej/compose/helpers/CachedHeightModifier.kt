/*
 * Wraps a modifier so that a view's measured height is kept per key in a shared ViewHeightCache.
 * The first layout stores the height in dp, less the padding, and later calls apply it as a
 * minimum height. Being a Function1, it can be passed wherever a Modifier-to-Modifier function is
 * expected.
 */
package com.meldalia.cloud.tej.compose.helpers

import android.content.Context

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

import com.meldalia.cloud.tej.compose.extentions.convertPixelsToDp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Custom Cached Height Modifier
 */
class CachedHeightModifier(
    private val viewHeightCache: ViewHeightCache,
    private val key: String,
    private val scope: CoroutineScope,
    private val context: Context,
    private val totalVerticalPadding: Int
) :
    Function1<Modifier, Modifier> {
    /**
     * Both branches attach the positioning callback. It writes only when the key is absent, so the
     * first height recorded for a key stays fixed.
     */
    override fun invoke(modifier: Modifier): Modifier {
        val callBackModifier = Modifier.onGloballyPositioned { coordinates ->
            scope.launch(AppDispatchers.mainImmediate) {
                if (viewHeightCache.get(key) == null) {
                    // Example: if convertPixelsToDp returns 100.4 and totalVerticalPadding is 16,
                    // toInt truncates to 100 and 84 is stored.
                    val newHeight = convertPixelsToDp(
                        coordinates.size.height,
                        context
                    ).toInt() - totalVerticalPadding
                    viewHeightCache.put(key, newHeight)
                    logger("ViewHeightCache", "Calculated: $key ==> $newHeight")
                }
            }
        }
        // The return inside run leaves invoke early, so an uncached key gets wrap-content height
        // and the heightIn branch runs only on a cache hit.
        val layoutHeight = viewHeightCache.get(key) ?: run {
            return modifier.then(callBackModifier).wrapContentHeight()
        }
        logger(tag = "ViewHeightCache", message = "Cached: $key ==> $layoutHeight")
        return modifier.heightIn(min = layoutHeight.dp).then(callBackModifier)
    }
}
