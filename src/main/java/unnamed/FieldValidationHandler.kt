package unnamed

/**
 * Contract for objects that hold and update a field's validation state.
 */
interface FieldValidationHandler {
    /**
     * Gets the validation result for this field.
     *
     * @return ScreenMode? the current validation result, or null
     */
    fun getValidationResult(): ScreenMode?

    /**
     * Sets the validation message.
     *
     * @param message The validation message to set, may be null
     */
    fun setMessage(message: String?)

    /**
     * Resets this field validation handler.
     */
    fun reset()

    /**
     * Updates the field validation state.
     *
     * @param valid Whether the field is currently valid
     * @param message Optional validation message
     */
    fun update(valid: Boolean, message: String?)

    /**
     * Returns whether this field is currently valid.
     *
     * @return true if the field is valid, false otherwise
     */
    fun isValid(): Boolean
}
