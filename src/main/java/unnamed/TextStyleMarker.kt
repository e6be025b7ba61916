/*
 * Empty @Stable marker interface; using it requires opting in to ExperimentalTextApi.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.text.ExperimentalTextApi

@ExperimentalTextApi
@Stable
interface TextStyleMarker
