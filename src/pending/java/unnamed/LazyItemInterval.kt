package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.runtime.Composable

/**
 * Lazy layout interval whose items are composed by [item].
 */
internal class LazyItemInterval(
    override val key: ((index: Int) -> Any)?,
    override val type: (index: Int) -> Any?,
    val item: @Composable kh5.(index: Int) -> Unit,
) : LazyLayoutIntervalContent.Interval
