/*
 * Suspend action that clears the bitmap state, then decodes a drawable resource on the IO
 * dispatcher and stores it, blurred by Toolkit when "blur-radius" is at least 1.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.android.renderscript.Toolkit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

internal class ImageBlurUpdate(
    private val props: ImmutableMap<String, Any>,
    private val bitmap: MutableState<Bitmap?>,
    private val context: Context,
    private val imageValue: Any
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        bitmap.value = null
        // Parsed through its string form, so numbers and numeric strings both work, e.g. "12.7"
        // becomes 12; absent means 0, no blur.
        val blurRadius = props["blur-radius"]?.let { it.toString().toDouble().toInt() } ?: 0
        scope.launch(Dispatchers.IO) {
            val src = BitmapFactory.decodeResource(context.resources, imageValue.toString().toInt())
            bitmap.value = if (blurRadius < 1) src else Toolkit.blur(src, blurRadius)
        }
    }
}
