/*
 * Maps style keys of the form property.option to the string values used for layout direction,
 * alignment, text alignment, aspect ratio and sizing, held in a persistent immutable map.
 */
package unnamed

import kotlinx.collections.immutable.persistentMapOf

/**
 * Each aspect ratio key names width.height and maps to the quotient truncated to two decimals, so
 * 16.9 gives 1.77 and 9.16 gives 0.56, while 2_75.1 gives 2.75. The start and end options of
 * alignItems and justifyContent map to flex-start and flex-end.
 */
val styleMap = persistentMapOf(
    "flexDirection.row" to "row",
    "flexDirection.column" to "column",
    "flexDirection.stack" to "stack",

    "alignItems.start" to "flex-start",
    "alignItems.center" to "center",
    "alignItems.end" to "flex-end",
    "alignItems.spaceBetween" to "space-between",
    "alignItems.spaceAround" to "space-around",
    "alignItems.spaceEvenly" to "space-evenly",
    "alignItems.stretch" to "stretch",

    "justifyContent.start" to "flex-start",
    "justifyContent.center" to "center",
    "justifyContent.end" to "flex-end",
    "justifyContent.spaceBetween" to "space-between",
    "justifyContent.spaceAround" to "space-around",
    "justifyContent.spaceEvenly" to "space-evenly",

    "textAlign.start" to "start",
    "textAlign.center" to "center",
    "textAlign.end" to "end",
    "textAlign.justify" to "justify",

    "aspect_ratio.1.1" to "1",
    "aspect_ratio.3.4" to "0.75",
    "aspect_ratio.4.3" to "1.33",
    "aspect_ratio.4.5" to "0.8",
    "aspect_ratio.5.4" to "1.25",
    "aspect_ratio.9.16" to "0.56",
    "aspect_ratio.16.9" to "1.77",
    "aspect_ratio.2_75.1" to "2.75",

    "size.max" to "max",
    "size.min" to "min",
    "size.negativeMax" to "negativeMax",
    "intrinsicSize.min" to "intrinsicSize.min",
    "intrinsicSize.max" to "intrinsicSize.max",
    "zIndex-1" to "1"
)
