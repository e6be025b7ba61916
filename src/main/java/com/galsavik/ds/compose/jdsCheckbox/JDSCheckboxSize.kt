/*
 * Maps checkbox sizes to string values, with lookup by position or by string.
 */
package com.galsavik.ds.compose.jdsCheckbox

enum class JDSCheckboxSize(val value: String) {
    Medium("medium"), Small("small");
    companion object {
         fun getByValue(value: Int):JDSCheckboxSize{
             // Any value other than 0 or 1 throws NoSuchElementException.
             return values().first { it.ordinal == value }
         }
        fun fromName(name:String?):JDSCheckboxSize{
            for (item in values())if (item.value == name) return item
            // A null or unknown name gives Medium.
            return Medium
        }
    }
}
