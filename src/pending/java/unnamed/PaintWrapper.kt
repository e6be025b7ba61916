/*
 * Describes a mutable view of an Android Paint with Compose-style properties. Color is a Compose
 * Color, while blend mode, style, stroke cap and filter quality are Int codes. getPaint returns
 * the underlying Paint, and stroke join can only be set.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Shader
import androidx.compose.ui.graphics.Color

interface PaintWrapper {
    fun getPaint(): Paint

    var colorFilter: c51?
    var pathEffect: wm7?
    var shader: Shader?
    var blendMode: Int
    var color: Color
    var alpha: Float
    var filterQuality: Int
    var style: Int
    var strokeCap: Int
    fun setStrokeJoin(join: Int)
    var strokeMiter: Float
    var strokeWidth: Float
}
