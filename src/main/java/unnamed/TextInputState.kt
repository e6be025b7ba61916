/*
 * Contract for a text input exposing focus state and readable, settable annotated text.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString

interface TextInputState {

    public fun isFocused(): Boolean

    public fun setText(text: AnnotatedString)

    public val text: AnnotatedString?

}
