/*
 * Marker interface that requires opting in to ExperimentalFoundationApi.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi

@ExperimentalFoundationApi
interface ExperimentalFoundationMarker
