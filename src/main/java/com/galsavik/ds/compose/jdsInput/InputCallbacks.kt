package com.galsavik.ds.compose.jdsInput
import androidx.compose.ui.focus.FocusState

/**
 * Callback hooks for the Input component, used for visibility and event handling.
 */
class InputCallbacks {
    /**
     * Whether the component is hidden. Always false.
     */
    fun isHidden(item: InputItem): Boolean = false

    /**
     * Returns the item's change handler.
     */
    fun getOnChange(item: InputItem): ((String) -> Unit)? = item.onChange

    /**
     * Returns the item's focus handler, which receives a `FocusState` instance.
     */
    fun getOnFocus(item: InputItem): ((FocusState) -> Unit)? = item.onFocus

    /**
     * Returns the item's submit handler.
     */
    fun getOnSubmit(item: InputItem): ((String) -> Unit)? = item.onSubmit

    /**
     * JDSInput's default argument calls create() on each call, so every input without callbacks
     * gets its own new instance.
     */
    companion object Factory {
        /**
         * Create an `InputCallbacks` instance.
         */
        fun create(): InputCallbacks = InputCallbacks()
    }
}
