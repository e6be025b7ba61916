/*
 * Empty scope interface carrying the lazy-grid DSL marker annotation.
 */
package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridScopeMarker

@LazyGridScopeMarker
interface LazyGridScope2 {
}
