/*
 * A piece of text with an optional tag, annotation and click handler for the clicked range.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString

data class LinkTextData(
    val text: String,
    val tag: String? =null,
    val annotation: String? =null,
    val onClick: ((AnnotatedString.Range<String>) -> Unit)? = null
)
