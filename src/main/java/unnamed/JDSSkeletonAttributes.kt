/*
 * Stable immutable slot of skeleton placeholder settings, defaulting to a non-animated circle with
 * no width.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsSkeleton.JDSSkeletonShape

@Stable
data class JDSSkeletonAttributes(
    val modifier: Modifier = Modifier,
    val shape: JDSSkeletonShape = JDSSkeletonShape.Circle,
    val animated: Boolean = false,
    val width: Int? = null,
    val custom: String = ""
) : CoreSlot()
