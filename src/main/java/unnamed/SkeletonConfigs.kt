/*
 * Builds one immutable style definition for a skeleton loader from kotlinx persistent collections.
 * It holds a two-node tree, base style maps per node, override maps picked by option values, and
 * metadata that binds data, lists allowed option values and sets accessibility properties. Colors,
 * radii and sizes are braced placeholders such as "{s_0}", not literal values.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Holds a single shared value that is built once when the object is first used; nothing in it can
 * be changed afterwards.
 */
object SkeletonConfigs {

    /**
     * The arguments are, in order: the container node with a skeletonLoader child, base styles,
     * option overrides, a list with one empty map, an empty list, and metadata. By default the
     * container is shown and the loader hidden. For example, shape "circle" adds aspect-ratio "1"
     * and border-radius "{s_3}" to the container, and animated under the key "true" sets the
     * loader's hidden to false. The metadata allows six shapes and false or true for animated,
     * ties aria-busy to the animated option and marks aria-label for android.
     */
    val config = SDLToken(
        StyleNode(
            "container",
            persistentListOf(
                StyleNode(
                    "skeletonLoader"
                )
            )
        ),
        persistentHashMapOf(
            "container" to persistentHashMapOf(
                "hidden" to false,
                "background-color" to "{s_0}",
                "show" to true,
                "overflow" to "hidden"
            ),
            "skeletonLoader" to persistentHashMapOf(
                "primary-color" to "{s_1}",
                "secondary-color" to "{s_2}",
                "hidden" to true
            )
        ),
        persistentHashMapOf(
            "shape" to persistentHashMapOf(
                "circle" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "aspect-ratio" to "1",
                        "border-radius" to "{s_3}"
                    )
                ),
                "heading" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "height" to "{s_4}",
                        "border-radius" to "{s_5}"
                    )
                ),
                "paragraph" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "border-radius" to "{s_6}",
                        "height" to "{s_7}"
                    )
                ),
                "rectangle" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "border-radius" to "{s_8}",
                        "aspect-ratio" to "1.77"
                    )
                ),
                "square" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "border-radius" to "{s_9}",
                        "aspect-ratio" to "1"
                    )
                ),
                "custom" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "width" to "{s_10}",
                        "height" to "{s_11}"
                    )
                )
            ),
            "animated" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "skeletonLoader" to persistentHashMapOf(
                        "hidden" to false
                    )
                )
            )
        ),
        persistentListOf(
            persistentHashMapOf()
        ),
        persistentListOf(),
        persistentHashMapOf(
            "data" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "width" to persistentHashMapOf(
                        "type" to "size",
                        "name" to "width"
                    )
                )
            ),
            "config" to persistentHashMapOf(
                "shape" to persistentHashMapOf(
                    "values" to persistentListOf(
                        "circle",
                        "heading",
                        "paragraph",
                        "rectangle",
                        "square",
                        "custom"
                    )
                ),
                "animated" to persistentHashMapOf(
                    "values" to persistentListOf(
                        false,
                        true
                    )
                )
            ),
            "a11y" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "name" to "skeleton",
                    "properties" to persistentHashMapOf(
                        "aria-busy" to persistentHashMapOf(
                            "name" to "_ariaBusy",
                            "prop" to "animated"
                        ),
                        "aria-label" to persistentHashMapOf(
                            "name" to "_ariaLabel",
                            "platform" to "android"
                        )
                    )
                )
            )
        )
    )
}
