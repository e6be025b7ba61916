/*
 * Lists image content-scale modes with their string values; lookups go by ordinal or by string.
 */
package com.galsavik.ds.compose.jdsImage

enum class JDSImageContentScale(val value:String) {
    Cover("cover"), Contain("contain"), Fit("fit"), Fill("fill"),
    FillHeight("fill_height"), FillWidth("fill_width"),None("none");

    companion object{
        fun getByValue(value: Int): JDSImageContentScale = values().first { it.ordinal == value }
        /**
         * Null or unmatched strings give Cover; getByValue throws past index 6.
         */
        fun fromName(name: String?) : JDSImageContentScale = values().find { it.value == name } ?: Cover
    }

}
