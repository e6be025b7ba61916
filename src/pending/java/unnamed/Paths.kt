package unnamed

import android.graphics.Path
import androidx.compose.ui.graphics.AndroidPath

/**
 * A new AndroidPath is returned on each call, so callers never share one.
 */
fun createEmptyPath(): MutablePath = AndroidPath()

fun Path.wrapPath(): MutablePath = AndroidPath(this)
