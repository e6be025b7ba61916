/*
 * Maps radio button sizes to their string values and back.
 */
package com.galsavik.ds.compose.jdsRadioButton

enum class JDSRadioButtonSize(val value: String) {
    Medium("medium"),
    Small("small");
    companion object {
    /**
     * 0 gives Medium and 1 gives Small. Any other number throws.
     */
    fun getByValue(value: Int) = enumValues<JDSRadioButtonSize>().first { it.ordinal == value }
    fun fromName(name: String?): JDSRadioButtonSize {
        // Null or unknown names fall back to Medium.
        return values().firstOrNull { it.value == name } ?: Medium
    }
}
}
