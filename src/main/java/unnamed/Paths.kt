/*
 * Creates Compose paths backed by Android Path objects, either empty or wrapping an existing
 * platform path.
 */
package unnamed

import android.graphics.Path
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Path as MutablePath

fun createEmptyPath(): MutablePath = AndroidPath()

fun Path.wrapPath(): MutablePath = AndroidPath(this)
