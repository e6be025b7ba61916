/*
 * Lists image focus positions with their string values.
 */
package com.galsavik.ds.compose.jdsImage

enum class JDSImageImageFocus(val value:String) {
    Center("center"), Left("left"), Right("right"), Top("top"), Bottom("bottom");

    companion object{
        fun getByValue(value: Int): JDSImageImageFocus = values().first { it.ordinal == value }
        /**
         * Null or unmatched strings give Center; getByValue throws past index 4.
         */
        fun fromName(name: String?) : JDSImageImageFocus = values().find { it.value == name } ?: Center
    }

}
