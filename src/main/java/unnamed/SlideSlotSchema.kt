/*
 * Declares the style schema for a slide slot: a container node that wraps one child slot, its base
 * styles, overrides chosen by prop values, and metadata. By default the container is hidden,
 * padded, and animated with left and right slides. Each override replaces only the keys it names,
 * leaving the rest of the base styles in place.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Holds one shared schema instance, built when the object is first accessed.
 */
object SlideSlotSchema {
/**
 * Overrides nest as prop name, then value as text, then node id. With active true and forward
 * false, the container is shown and its enter and exit animations swap. On desktop its horizontal
 * padding is zero. The config map lists each prop's allowed values, and the slide-slot child
 * accepts any component but at most one. The container forwards click and swipe events under the
 * same names.
 */
val schema: SDLToken = SDLToken(
    StyleNode(
        id = "container",
        children = persistentListOf(StyleNode(id = "slide-slot"))
    ),
    persistentHashMapOf(
        "container" to persistentHashMapOf(
            "hidden" to true,
            "width" to "{c_0}",
            "border-radius" to "{c_1}",
            "enter-animation-name" to "slideHorizontallyToLeft",
            "exit-animation-name" to "slideHorizontallyToRight",
            "padding-left" to "{xxs}",
            "padding-right" to "{xxs}",
            "web-cursor" to "pointer"
        )
    ),
    persistentHashMapOf(
        "active" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "hidden" to false
                )
            )
        ),
        "forward" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "enter-animation-name" to "slideHorizontallyToRight",
                    "exit-animation-name" to "slideHorizontallyToLeft"
                )
            )
        ),
        "_platform" to persistentHashMapOf(
            "desktop" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "padding-left" to 0.0,
                    "padding-right" to 0.0
                )
            )
        )
    ),
    persistentListOf(persistentHashMapOf()),
    persistentListOf(),
    persistentHashMapOf(
        "config" to persistentHashMapOf(
            "active" to persistentHashMapOf(
                "values" to persistentListOf(false, true)
            ),
            "forward" to persistentHashMapOf(
                "values" to persistentListOf(true, false)
            ),
            "_platform" to persistentHashMapOf(
                "values" to persistentListOf("tablet", "desktop")
            )
        ),
        "children" to persistentHashMapOf(
            "slide-slot" to persistentHashMapOf(
                "name" to "children",
                "accepts" to persistentListOf("any"),
                "max" to 1.0
            )
        ),
        "events" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "onClick" to "onClick",
                "onSwipeLeft" to "onSwipeLeft",
                "onSwipeRight" to "onSwipeRight"
            )
        )
    )
)
}
