/*
 * Lists image aspect ratios, each with the string value it carries.
 */
package com.galsavik.ds.compose.jdsImage

enum class JDSImageAspectRatio(val value:String) {
    Square("square"), Round("round"), Horizontal43("horizontal_4_3"), Horizontal54("horizontal_5_4"),
    Horizontal169("horizontal_16_9"), Vertical45("vertical_4_5"),
    Vertical34("vertical_3_4"), Vertical916("vertical_9_16"), Horizontal2751("horizontal_2_75__1"),
    None("none");
    
    companion object{
        /**
         * Matches by declaration order; an index outside 0..9 throws NoSuchElementException.
         */
        fun getByValue(value: Int): JDSImageAspectRatio = values().first { it.ordinal == value }
        /**
         * Null or unmatched strings give Square.
         */
        fun fromName(name: String?) : JDSImageAspectRatio = values().find { it.value == name } ?: Square
    }

}
