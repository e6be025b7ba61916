/*
 * Turns annotated text into TransformedText. The default filter returns the text unchanged with an
 * identity offset mapping.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

@Immutable
fun interface TextFilter {
    fun filter(text: AnnotatedString): TransformedText

    companion object {
        val default: TextFilter = NoOpTextFilter

        object NoOpTextFilter : TextFilter {
            override fun filter(text: AnnotatedString): TransformedText {
                return TransformedText(text, OffsetMapping.Identity)
            }
        }
    }
}
