/*
 * Empty singleton implementing ExperimentalFoundationMarker, in a file opted in to
 * ExperimentalFoundationApi.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package unnamed
import androidx.compose.foundation.ExperimentalFoundationApi

object DefaultProvider : ExperimentalFoundationMarker
