/*
 * Extension helpers slicing a TextFieldValue's annotated text around its selection: the selected
 * span, up to maxChars before selection.min, and up to maxChars after selection.max, clamped to
 * the text bounds.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.math.max
import kotlin.math.min

fun TextFieldValue.getSelectedText(): AnnotatedString = annotatedString.subSequence(selection)
fun TextFieldValue.getTextBeforeSelection(maxChars: Int): AnnotatedString =
    annotatedString.subSequence(max(0, selection.min - maxChars), selection.min)
fun TextFieldValue.getTextAfterSelection(maxChars: Int): AnnotatedString =
    annotatedString.subSequence(selection.max, min(selection.max + maxChars, text.length))
