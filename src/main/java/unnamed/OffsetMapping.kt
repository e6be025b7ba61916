package unnamed

/**
 * Interface to compute the mapping between characters in original and transformed text.
 */
interface OffsetMapping {
    /**
     * Maps the given offset in the original text to the corresponding offset in the transformed
     * text.
     *
     * @param offset An offset in the original text.
     *
     * @return The corresponding offset in the transformed text.
     */
    fun originalToTransformed(offset: Int): Int

    /**
     * Maps the given offset in the transformed text to the corresponding offset in the original
     * text.
     *
     * @param offset An offset in the transformed text.
     *
     * @return The corresponding offset in the original text.
     */
    fun transformedToOriginal(offset: Int): Int

    /**
     * Identity suits transformations that keep every character in place.
     */
    companion object {
        /**
         * An identity offset mapping.
         */
        val Identity = object : OffsetMapping {
            // Both directions return the input unchanged, so offset 5 maps to 5 either way.
            override fun originalToTransformed(offset: Int): Int = offset
            override fun transformedToOriginal(offset: Int): Int = offset
        }
    }
}
