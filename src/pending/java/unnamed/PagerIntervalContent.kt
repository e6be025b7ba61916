/*
 * Describes pager content as a single interval of pageCount pages, all served by one
 * PagerLazyLayoutItemProvider built from the optional key function and the page composable. The
 * interval list is built once at construction, so a different page count needs a new instance.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.foundation.lazy.layout.MutableIntervalList
import androidx.compose.runtime.Composable

class PagerIntervalContent(
    val pageContent: @Composable (PagerScope.(page: Int) -> Unit),
    val keyProvider: ((page: Int) -> Any)?,
    val pageCount: Int
) : LazyLayoutIntervalContent<PagerLazyLayoutItemProvider>() {

    override val intervals: IntervalList<PagerLazyLayoutItemProvider> = MutableIntervalList<PagerLazyLayoutItemProvider>().apply {
        addInterval(pageCount, PagerLazyLayoutItemProvider(keyProvider, pageContent))
    }
}
