package com.galsavik.ds.compose.jdsSkeleton

/**
 * Determines the shape of the skeleton. value is pass as the string.
 * Default value `Circle`
 */
enum class JDSSkeletonShape(val value: String) {
    Circle("circle"),
    Heading("heading"),
    Paragraph("paragraph"),
    Rectangle("rectangle"),
    Square("square"),
    Custom("custom");

    companion object{
        /**
         * Throws for an index outside 0..5; entry order fixes each index.
         */
        fun getByValue(value: Int) = JDSSkeletonShape.values().first { it.ordinal == value }
        /**
         * Null or unknown names give Circle, the documented default.
         */
        fun fromName(name: String?) = JDSSkeletonShape.values().find { it.value == name } ?: Circle
    }
}
