/*
 * Process-wide mutable holder for a renderer, canvas and draw scope, all null at first.
 */
package unnamed

import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.e

object DrawScopeHolder {
    var renderer: IImageBitmapSource? = null
    var canvas: e? = null
    var drawScope: CanvasDrawScope? = null
}
