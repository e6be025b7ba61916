/*
 * Declares the receiver for building a lazy grid through one items call, and the DSL marker stops
 * nested lambdas from implicitly reaching an outer scope.
 */
package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridScopeMarker
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

@LazyGridScopeMarker
interface LazyGridScope {
    /**
     * No parameter has a default, so key and span must always be passed, as null when unused.
     */
    fun items(
        count: Int,
        key: ((Int) -> Any)?,
        span: ((LazyGridItemSpanScope, Int) -> GridItemSpan)?,
        contentType: (index: Int) -> Any?,
        itemContent: @Composable LazyGridItemScope.(index: Int) -> Unit
    )
}
