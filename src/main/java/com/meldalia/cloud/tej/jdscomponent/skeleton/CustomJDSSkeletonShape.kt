package com.meldalia.cloud.tej.jdscomponent.skeleton

/**
 * Shapes for different Skeleton types
 * */
enum class CustomJDSSkeletonShape(val key: Int, val value: String) {
    /**
     * Circle Shape
     * */
    CIRCLE(0, "circle"),

    /**
     * Square Shape
     */
    SQUARE(1, "square"),

    /**
     * Rectangle Shape
     * */
    RECTANGLE(2, "rectangle"),

    /**
     * Heading Shape
     * */
    HEADING(3, "heading"),

    /**
     * Paragraph Shape
     * */
    PARAGRAPH(4, "paragraph");

    companion object {
        /**
         * Matches on ordinal (declaration order), so reordering entries changes the result. Values
         * outside 0 to 4 throw NoSuchElementException.
         */
        fun getByValue(value: Int): CustomJDSSkeletonShape =
            CustomJDSSkeletonShape.values().first { it.ordinal == value }
    }
}
