/*
 * Legacy skeleton shape enum that looks up shapes by ordinal or by string value and translates
 * each one into the jdsSkeleton shape type. Every shape except Custom is declared twice, in mixed
 * case and in upper case, with the same string value, and convert sends both spellings to one
 * target shape.
 */
package com.galsavik.ds.compose.loader.skeleton

@Deprecated(
    message = "Please use JDSSkeletonShape",
    replaceWith = ReplaceWith(
        expression = "JDSSkeletonShape",
    ),
)
enum class JDSSkeletonShape(val value: String) {
    Circle("circle"),
    Heading("heading"),
    Paragraph("paragraph"),
    Rectangle("rectangle"),
    Square("square"),
    Custom("custom"),
    CIRCLE("circle"),
    SQUARE("square"),
    RECTANGLE("rectangle"),
    HEADING("heading"),
    PARAGRAPH("paragraph"),
    ;

    companion object {
        /**
         * Matches on declaration position, not on the string, so getByValue(6) gives CIRCLE, and
         * any number outside 0..10 makes first throw NoSuchElementException.
         */
        fun getByValue(value: Int): JDSSkeletonShape = JDSSkeletonShape.values().first { it.ordinal == value }
        /**
         * Returns the first constant in declaration order with that value, so "square" yields
         * Square rather than SQUARE; null or unknown names fall back to Circle.
         */
        fun fromName(name: String?): JDSSkeletonShape = JDSSkeletonShape.values().find { it.value == name } ?: JDSSkeletonShape.Circle
        fun convert(kind: JDSSkeletonShape): com.galsavik.ds.compose.jdsSkeleton.JDSSkeletonShape =
            when (kind) {
                JDSSkeletonShape.Circle, JDSSkeletonShape.CIRCLE ->
                    com.galsavik.ds.compose.jdsSkeleton.JDSSkeletonShape.Circle
                JDSSkeletonShape.Heading, JDSSkeletonShape.HEADING ->
                    com.galsavik.ds.compose.jdsSkeleton.JDSSkeletonShape.Heading

                JDSSkeletonShape.Paragraph, JDSSkeletonShape.PARAGRAPH ->
                    com.galsavik.ds.compose.jdsSkeleton.JDSSkeletonShape.Paragraph

                JDSSkeletonShape.Rectangle, JDSSkeletonShape.RECTANGLE ->
                    com.galsavik.ds.compose.jdsSkeleton.JDSSkeletonShape.Rectangle

                JDSSkeletonShape.Square, JDSSkeletonShape.SQUARE ->
                    com.galsavik.ds.compose.jdsSkeleton.JDSSkeletonShape.Square

                JDSSkeletonShape.Custom ->
                    com.galsavik.ds.compose.jdsSkeleton.JDSSkeletonShape.Custom

            }
    }
}
