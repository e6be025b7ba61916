package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.text.ExperimentalTextApi

/**
 * Annotation holding a [url].
 */
@ExperimentalTextApi
@StabilityInferred(parameters = 0)
data class UrlAnnotation(val url: String)
