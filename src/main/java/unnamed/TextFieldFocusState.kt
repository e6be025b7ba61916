package unnamed

/**
 * Represents the focus state of a field and whether or not it is empty
 * Focused when the field is currently being focused
 * UnfocusedEmpty when the field is not focused and does not contain any text
 * UnfocusedNotEmpty when the field is not focused but contains text
 */
enum class TextFieldFocusState {
    /**
     * Focused covers both empty and non-empty text.
     */
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty
}
