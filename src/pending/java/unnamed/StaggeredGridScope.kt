/*
 * Marker scope interface for staggered grid content, with no members.
 */
package unnamed

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScopeMarker
import androidx.compose.runtime.Stable

@LazyStaggeredGridScopeMarker
@Stable
public interface StaggeredGridScope
