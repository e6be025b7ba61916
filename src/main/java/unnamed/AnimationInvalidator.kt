/*
 * Base for drawable items whose invalidate() calls an optional listener and does nothing while
 * none is set.
 */
package unnamed

import androidx.compose.ui.graphics.drawscope.DrawScope

sealed class AnimationInvalidator {
    internal open var invalidateListener: (() -> Unit)? = null

    fun invalidate() {
        invalidateListener?.invoke()
    }

    abstract fun draw(drawScope: DrawScope)
}
