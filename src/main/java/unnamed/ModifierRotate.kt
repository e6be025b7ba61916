/*
 * Rotates content around the Z axis via a graphics layer, adding no layer at zero degrees.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

@Stable
fun Modifier.rotate(degrees: Float): Modifier =
    if (degrees == 0f) this
    else this.graphicsLayer(rotationZ = degrees)
