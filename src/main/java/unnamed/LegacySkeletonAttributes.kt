/*
 * Holds a deprecated set of skeleton slot settings as an immutable Compose data class.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.loader.skeleton.JDSSkeletonShape

/**
 * @deprecated Please use [JDSSkeletonAttributes]
 */

@Deprecated(
    message = "Please use JDSSkeletonAttributes",
    replaceWith = ReplaceWith(
        expression = "JDSSkeletonAttributes"
    )
)
/**
 * The Stable annotation lets Compose skip recomposing when an equal instance is passed in. width
 * has no default, so every caller must supply it.
 */
@Stable
data class LegacySkeletonAttributes(
    val modifier: Modifier = Modifier,
    val shape: JDSSkeletonShape = JDSSkeletonShape.Circle,
    val width: Int,
    val animate: Boolean = false,
    val custom: String = ""
) : CoreSlot() {
    /**
     * The printed name is SkeletonAttributes rather than the class name. The generated equals and
     * hashCode still compare all five properties.
     */
    override fun toString(): String =
        "SkeletonAttributes(modifier=$modifier, shape=$shape, width=$width, animate=$animate, custom=$custom)"
}
