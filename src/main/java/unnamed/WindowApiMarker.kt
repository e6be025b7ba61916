/*
 * An empty abstract class marked ExperimentalWindowApi, so using it requires opting in to that
 * API.
 */
package unnamed

import androidx.window.core.ExperimentalWindowApi

@ExperimentalWindowApi
abstract class WindowApiMarker
