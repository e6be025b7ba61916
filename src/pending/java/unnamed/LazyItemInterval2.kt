/*
 * Holds one lazy-grid interval: an optional per-index key, lambdas for span and type, and the
 * composable content of the item.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.runtime.Composer

class LazyItemInterval2(
    override val key: ((index: Int) -> Any)?,
    val span: TwoArgFunction<LazyGridScope2,Int,GridItemSpan>,
    override val type: (index: Int) -> Any?,
    val item: QuadFunction<LazyGridItemScope,Int,Composer,Int,UnitResult>
) : LazyLayoutIntervalContent.Interval
