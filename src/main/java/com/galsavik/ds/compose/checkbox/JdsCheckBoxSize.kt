/*
 * Maps the legacy small and medium checkbox sizes to the newer size type, and looks them up by
 * their string value or by ordinal.
 */
package com.galsavik.ds.compose.checkbox

@Deprecated("Please use JDSCheckboxSize" , replaceWith = ReplaceWith("JDSCheckboxSize"))
enum class JdsCheckBoxSize(val value: String) {

    /**
     * Small Checkbox
     */
    SMALL("small"),

    /**
     * Medium Checkbox
     */
    MEDIUM("medium");

    /**
     * Helper methods for enums
     */
    companion object {

        /**
         * The when is exhaustive, so adding a constant requires a new mapping here.
         */
        fun convert(kind: JdsCheckBoxSize): com.galsavik.ds.compose.jdsCheckbox.JDSCheckboxSize {
            return when(kind) {
                SMALL -> com.galsavik.ds.compose.jdsCheckbox.JDSCheckboxSize.Small
                MEDIUM -> com.galsavik.ds.compose.jdsCheckbox.JDSCheckboxSize.Medium
            }
        }

        /**
         * A null or unknown name falls back to MEDIUM.
         */
        fun fromName(name: String?): JdsCheckBoxSize {
            return JdsCheckBoxSize.values().firstOrNull { it.value == name } ?: JdsCheckBoxSize.MEDIUM
        }

        /**
         * first throws NoSuchElementException for an ordinal outside 0..1.
         */
        fun getByValue(value: Int) = JdsCheckBoxSize.values().first { it.ordinal == value }
    }
}
