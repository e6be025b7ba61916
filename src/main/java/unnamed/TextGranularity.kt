package unnamed

import androidx.compose.ui.text.android.InternalPlatformTextApi

/**
 * Granularity levels for splitting text into segments.
 */
@InternalPlatformTextApi
internal enum class TextGranularity {
    /**
     * Declared from coarsest to finest, and ordinal follows this order.
     */
    Document,
    Paragraph,
    Line,
    Word,
    Character
}
