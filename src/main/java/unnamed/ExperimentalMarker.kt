/*
 * Marker interface tagged with Compose UI's experimental opt-in annotation.
 */
package unnamed

import androidx.compose.ui.ExperimentalComposeUiApi

@ExperimentalComposeUiApi
interface ExperimentalMarker
