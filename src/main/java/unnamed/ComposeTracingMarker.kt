package unnamed

import androidx.compose.runtime.InternalComposeTracingApi

/**
 * Tracing marker.
 */
@InternalComposeTracingApi
internal interface ComposeTracingMarker
