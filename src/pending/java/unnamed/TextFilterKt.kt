/*
 * Applies a text filter and wraps the filter's offset mapping with the original and filtered
 * lengths; a shared zero-length identity mapping is also defined.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString

internal val emptyOffsetMapping: OffsetMapping = FilteredOffsetMapping(
    originalToFiltered = OffsetMapping.Identity,
    originalLength = 0,
    filteredLength = 0,
)

internal fun TextFilter.filterText(text: AnnotatedString): TransformedText {
    val filteredText = filter(text)

    // Lengths come from the unfiltered input and the filter's output, for example 10 and 7 when
    // the filter removes three characters.
    return TransformedText(
        filteredText.text,
        FilteredOffsetMapping(
            filteredText.offsetMapping, text.length, filteredText.text.length
        ),
    )
}
