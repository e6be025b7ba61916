/*
 * Stable slot data for one carousel slide: modifier, direction and active flags, optional content,
 * and click and swipe callbacks.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/**
 * Every field has a default, so a slide can be built from named arguments alone.
 */
@Stable
data class JDSCarouselSlideAttributes(
    val modifier: Modifier = Modifier,
    val forward: Boolean = true,
    val active: Boolean = false,
    val children: (@Composable () -> Unit)? = null,
    val custom: String = "",
    val onClick: (() -> Unit)? = null,
    val onSwipeLeft: (() -> Unit)? = null,
    val onSwipeRight: (() -> Unit)? = null
) : CoreSlot()
