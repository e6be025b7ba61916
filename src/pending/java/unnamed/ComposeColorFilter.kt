package unnamed

import android.graphics.ColorFilter
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

/**
 * A [ComposeColorFilter] is used to alter colors for a drawing.
 */
@Immutable
class ComposeColorFilter constructor(val nativeColorFilter: ColorFilter) {

    /**
     * The color is passed as a Long, not an Int. blendMode falls back to BlendModes.defaultMode()
     * when not given.
     */
    companion object {

        /**
         * Creates a color filter that applies the blend mode given as the second
         * argument.
         * The source color is the one given as the first argument to this
         * function.
         */
        @Stable
        fun ofColor(color: Long, blendMode: Int = BlendModes.defaultMode()): ComposeColorFilter =
            androidx.compose.ui.graphics.a_2.a(color, blendMode)
    }
}
