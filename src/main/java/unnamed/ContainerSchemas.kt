/*
 * Builds, once, a single container layout schema as an SDLToken. The token holds a node tree with
 * one content slot, base styles, variant overrides, per-combination overrides keyed by two config
 * options, and the public API description. Base styles give the container a row layout, start
 * alignment, a transparent background, and zero padding and border widths. The direction variant
 * swaps flex-direction, and the combination tables decide whether a vertical or horizontal
 * alignment value sets align-items or justify-content, depending on direction. All maps are
 * persistent, so the schema cannot be changed after it is built.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Layout schemas for containers
 */
object ContainerSchemas {
/**
 * The run block builds every piece locally and yields its last expression. The object property is
 * initialized only once, when ContainerSchemas is first loaded, and every caller shares that
 * instance.
 */
val schema: SDLToken = run {
    // The slot name content-slot must match the key under api children. That entry exposes the
    // slot to callers as children and lets it accept any child.
    val contentSlot = persistentListOf(StyleNode("content-slot"))
    val container = StyleNode("container", contentSlot)

    // Shared Double zero for the paddings and border widths. Mixing Double and String values makes
    // the inner map's value type a common supertype of both.
    val zero = 0.0
    // Defaults that every instance starts from. Only row direction and start alignments are set
    // here, which is why the variant and combination tables have no row variant and no start
    // entries.
    val baseStyles = persistentHashMapOf(
        "container" to persistentHashMapOf(
            "background-color" to "{global.transparent}",
            "flex-direction" to "{flexDirection.row}",
            "justify-content" to "{justifyContent.start}",
            "align-items" to "{alignItems.start}",
            "padding-left" to zero,
            "padding-top" to zero,
            "padding-bottom" to zero,
            "padding-right" to zero,

            "border-bottom-width" to zero,
            "border-top-width" to zero,
            "border-right-width" to zero,
            "border-left-width" to zero,
        )
    )

    // Keyed by option name, then option value, then node name, then property. Only column and
    // stack are listed because row is already the base direction.
    val variants = persistentHashMapOf(
        "direction" to persistentHashMapOf(
            "column" to persistentHashMapOf("container" to persistentHashMapOf("flex-direction" to "{flexDirection.column}")),
            "stack" to persistentHashMapOf("container" to persistentHashMapOf("flex-direction" to "{flexDirection.stack}")),
        )
    )

    // One style map per entry of combinationKeys, in the same order
    val combinations = persistentListOf(
        persistentHashMapOf(
            "row" to persistentHashMapOf(
                "center" to persistentHashMapOf("container" to persistentHashMapOf("align-items" to "{alignItems.center}")),
                "end" to persistentHashMapOf("container" to persistentHashMapOf("align-items" to "{alignItems.end}")),
                "space-between" to persistentHashMapOf("container" to persistentHashMapOf("align-items" to "{alignItems.spaceBetween}")),
                "space-around" to persistentHashMapOf("container" to persistentHashMapOf("align-items" to "{alignItems.spaceAround}")),
                "space-evenly" to persistentHashMapOf("container" to persistentHashMapOf("align-items" to "{alignItems.spaceEvenly}")),
            ),
            "column" to persistentHashMapOf(
                "center" to persistentHashMapOf("container" to persistentHashMapOf("justify-content" to "{justifyContent.center}")),
                "end" to persistentHashMapOf("container" to persistentHashMapOf("justify-content" to "{justifyContent.end}")),
                "space-between" to persistentHashMapOf("container" to persistentHashMapOf("justify-content" to "{justifyContent.spaceBetween}")),
                "space-around" to persistentHashMapOf("container" to persistentHashMapOf("justify-content" to "{justifyContent.spaceAround}")),
                "space-evenly" to persistentHashMapOf("container" to persistentHashMapOf("justify-content" to "{justifyContent.spaceEvenly}")),
            ),
            "stack" to persistentHashMapOf(
                "center" to persistentHashMapOf("container" to persistentHashMapOf("align-items" to "{alignItems.center}")),
                "end" to persistentHashMapOf("container" to persistentHashMapOf("align-items" to "{alignItems.end}")),
            ),
        ),
        persistentHashMapOf(
            "row" to persistentHashMapOf(
                "center" to persistentHashMapOf("container" to persistentHashMapOf("justify-content" to "{justifyContent.center}")),
                "end" to persistentHashMapOf("container" to persistentHashMapOf("justify-content" to "{justifyContent.end}")),
                "space-between" to persistentHashMapOf("container" to persistentHashMapOf("justify-content" to "{justifyContent.spaceBetween}")),
                "space-around" to persistentHashMapOf("container" to persistentHashMapOf("justify-content" to "{justifyContent.spaceAround}")),
                "space-evenly" to persistentHashMapOf("container" to persistentHashMapOf("justify-content" to "{justifyContent.spaceEvenly}")),
            ),
            "column" to persistentHashMapOf(
                "center" to persistentHashMapOf("container" to persistentHashMapOf("align-items" to "{alignItems.center}")),
                "end" to persistentHashMapOf("container" to persistentHashMapOf("align-items" to "{alignItems.end}")),
                "space-between" to persistentHashMapOf("container" to persistentHashMapOf("align-items" to "{alignItems.spaceBetween}")),
                "space-around" to persistentHashMapOf("container" to persistentHashMapOf("align-items" to "{alignItems.spaceAround}")),
                "space-evenly" to persistentHashMapOf("container" to persistentHashMapOf("align-items" to "{alignItems.spaceEvenly}")),
            ),
            "stack" to persistentHashMapOf(
                "center" to persistentHashMapOf("container" to persistentHashMapOf("justify-content" to "{justifyContent.center}")),
                "end" to persistentHashMapOf("container" to persistentHashMapOf("justify-content" to "{justifyContent.end}")),
            ),
        ),
    )

    // Each key list names the config options whose values index the combinations map at the same
    // position, with direction first. For example, direction column with verticalAlign center
    // reaches combinations[0][column][center] and sets justify-content to the center token. With
    // horizontalAlign end it reaches combinations[1][column][end] and sets align-items. Under row
    // the two tables swap these properties, and stack has entries only for center and end.
    val combinationKeys = persistentListOf(
        persistentListOf("direction", "verticalAlign"),
        persistentListOf("direction", "horizontalAlign"),
    )

    // Public contract of the component. Children maps slots to their exposed names and accepted
    // content, and config lists the allowed values of each option. Data maps each container
    // property to its value type and public name; overflow alone carries a platform tag of web.
    val api = persistentHashMapOf(
        "children" to persistentHashMapOf(
            "content-slot" to persistentHashMapOf(
                "name" to "children",
                "accepts" to persistentListOf("any"),
            )
        ),
        "config" to persistentHashMapOf(
            "verticalAlign" to persistentHashMapOf(
                "values" to persistentListOf(
                    "start",
                    "center",
                    "end",
                    "space-between",
                    "space-around",
                    "space-evenly",
                )
            ),
            "horizontalAlign" to persistentHashMapOf(
                "values" to persistentListOf(
                    "start",
                    "center",
                    "end",
                    "space-between",
                    "space-around",
                    "space-evenly",
                )
            ),
            "direction" to persistentHashMapOf(
                "values" to persistentListOf("row", "column", "stack")
            ),
        ),
        "data" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "width" to persistentHashMapOf("type" to "size", "name" to "width"),
                "height" to persistentHashMapOf("type" to "size", "name" to "height"),
                "background-color" to persistentHashMapOf("type" to "string", "name" to "backgroundColor"),
                "border-radius" to persistentHashMapOf("type" to "size", "name" to "radius"),

                "padding-left" to persistentHashMapOf("type" to "size", "name" to "paddingLeft"),
                "padding-right" to persistentHashMapOf("type" to "size", "name" to "paddingRight"),
                "padding-top" to persistentHashMapOf("type" to "size", "name" to "paddingTop"),
                "padding-bottom" to persistentHashMapOf("type" to "size", "name" to "paddingBottom"),

                "flex" to persistentHashMapOf("type" to "number", "name" to "flex"),

                "border-left-width" to persistentHashMapOf("type" to "size", "name" to "borderLeftWidth"),
                "border-right-width" to persistentHashMapOf("type" to "size", "name" to "borderRightWidth"),
                "border-top-width" to persistentHashMapOf("type" to "size", "name" to "borderTopWidth"),
                "border-bottom-width" to persistentHashMapOf("type" to "size", "name" to "borderBottomWidth"),
                "border-color" to persistentHashMapOf("type" to "string", "name" to "borderColor"),
                "gap" to persistentHashMapOf("type" to "size", "name" to "gap"),
                "overflow" to persistentHashMapOf("type" to "string", "name" to "overflow", "platform" to "web"),
            )
        ),
    )

    // Arguments are positional, so this order must match the SDLToken constructor.
    SDLToken(container, baseStyles, variants, combinations, combinationKeys, api)
}
}
