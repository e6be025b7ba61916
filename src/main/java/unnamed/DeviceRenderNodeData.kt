/*
 * Holds the state of one render node. Its id, fixed bounds and size are read-only fields, and its
 * drawing properties (transform, shadow, clip, alpha, effect, compositing) are mutable ones.
 */
package unnamed

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.RenderEffect

/**
 * As a data class, equals and hashCode include the mutable fields, so changing one changes
 * equality.
 */
internal data class DeviceRenderNodeData(
    val uniqueId: Long,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val width: Int,
    val height: Int,
    var scaleX: Float,
    var scaleY: Float,
    var translationX: Float,
    var translationY: Float,
    var elevation: Float,
    var ambientShadowColor: Int,
    var spotShadowColor: Int,
    var rotationZ: Float,
    var rotationX: Float,
    var rotationY: Float,
    var cameraDistance: Float,
    var pivotX: Float,
    var pivotY: Float,
    var clipToOutline: Boolean,
    var clipToBounds: Boolean,
    var alpha: Float,
    var renderEffect: RenderEffect?,
    var compositingStrategy: CompositingStrategy
)
