/*
 * Builds one immutable style description for a button as an SDLToken. The hierarchy nests three
 * nodes, container, then inner-container, then jds_text, and every other section keys its
 * properties by those same ids. base gives each node its properties, including a behavior map for
 * hover, active and focus. variant overrides those properties for the "selected" and "ellipsis"
 * values of state. api lists the allowed state values, the text data field, the events and the
 * accessibility properties. All collections are kotlinx persistent maps and lists, so the spec
 * cannot be changed in place once built.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * As a Kotlin object, ButtonStyleSpec is created once, when first accessed, and buttonStyle is
 * built in that same step. Every later read returns that one instance. The values mix types:
 * colour names such as "primary_40", booleans such as hidden and disabled, nested maps, and
 * literal strings of the form "{p_N}", numbered p_0 to p_17. Nothing here replaces the "{p_N}"
 * strings, so they are stored exactly as written. The empty behavior maps under container need the
 * explicit <String, Any> type because they have no entries to infer a type from.
 */
object ButtonStyleSpec {
    /**
     * In variant, only the properties that change are listed. For example, "selected" sets the
     * inner-container background-color to "{p_16}", where base has "{p_3}", and the jds_text color
     * to "primary_30", where base has "primary_40". "ellipsis" adds disabled true on container and
     * sets "{p_17}" and "primary_grey_80". The "default" value in api has no entry under variant.
     * combination holds one empty map and combinationConfig is empty. onClick is a plain string,
     * while onFocus and onBlur are maps tagged with platform "web". persistentHashMapOf keeps no
     * insertion order, so read these entries by key.
     */
    val buttonStyle = SDLToken(
        hierarchy = StyleNode(
            id = "container",
            children = persistentListOf(
                StyleNode(
                    id = "inner-container",
                    children = persistentListOf(
                        StyleNode(
                            id = "jds_text",
                        )
                    )
                )
            )
        ),
        variant = persistentHashMapOf(
            Pair(
                "state", persistentHashMapOf(
                    Pair(
                        "selected", persistentHashMapOf(
                            Pair(
                                "inner-container", persistentHashMapOf(
                                    Pair(
                                        "background-color", "{p_16}"
                                    )
                                )
                            ),
                            Pair(
                                "jds_text", persistentHashMapOf(
                                    Pair(
                                        "color", "primary_30"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        "ellipsis", persistentHashMapOf(
                            Pair(
                                "container", persistentHashMapOf(
                                    Pair(
                                        "disabled", true
                                    )
                                )
                            ),
                            Pair(
                                "inner-container", persistentHashMapOf(
                                    Pair(
                                        "background-color", "{p_17}"
                                    )
                                )
                            ),
                            Pair(
                                "jds_text", persistentHashMapOf(
                                    Pair(
                                        "color", "primary_grey_80"
                                    )
                                )
                            )
                        )
                    )
                )
            )
        ),
        combination = persistentListOf(
            persistentHashMapOf()
        ),
        combinationConfig = persistentListOf(),
        base = persistentHashMapOf(
            Pair(
                "jds_text", persistentHashMapOf(
                    Pair(
                        "color", "primary_40"
                    ),
                    Pair(
                        "appearance", "button"
                    ),
                    Pair(
                        "hidden", false
                    ),
                    Pair(
                        "behavior", persistentHashMapOf(
                            Pair(
                                "hover", persistentHashMapOf(
                                    Pair(
                                        "color", "primary_60"
                                    )
                                )
                            ),
                            Pair(
                                "active", persistentHashMapOf(
                                    Pair(
                                        "color", "primary_60"
                                    )
                                )
                            ),
                            Pair(
                                "focus", persistentHashMapOf(
                                    Pair(
                                        "color", "primary_60"
                                    )
                                )
                            )
                        )
                    )
                )
            ),
            Pair(
                "container", persistentHashMapOf(
                    Pair(
                        "size", "{p_0}"
                    ),
                    Pair(
                        "justify-content", "{p_1}"
                    ),
                    Pair(
                        "align-items", "{p_2}"
                    ),
                    Pair(
                        "behavior", persistentHashMapOf(
                            Pair(
                                "hover", persistentHashMapOf<String, Any>()
                            ),
                            Pair(
                                "focus", persistentHashMapOf<String, Any>()
                            ),
                            Pair(
                                "active", persistentHashMapOf<String, Any>()
                            )
                        )
                    )
                )
            ),
            Pair(
                "inner-container", persistentHashMapOf(
                    Pair(
                        "background-color", "{p_3}"
                    ),
                    Pair(
                        "flex-direction", "{p_4}"
                    ),
                    Pair(
                        "justify-content", "{p_5}"
                    ),
                    Pair(
                        "align-items", "{p_6}"
                    ),
                    Pair(
                        "border-radius", "{p_7}"
                    ),
                    Pair(
                        "width", "{p_8}"
                    ),
                    Pair(
                        "height", "{p_9}"
                    ),
                    Pair(
                        "opacity", "{p_10}"
                    ),
                    Pair(
                        "gap", "{p_11}"
                    ),
                    Pair(
                        "border-color", "{p_12}"
                    ),
                    Pair(
                        "behavior", persistentHashMapOf(
                            Pair(
                                "hover", persistentHashMapOf(
                                    Pair(
                                        "background-color", "{p_13}"
                                    )
                                )
                            ),
                            Pair(
                                "active", persistentHashMapOf(
                                    Pair(
                                        "background-color", "{p_14}"
                                    )
                                )
                            ),
                            Pair(
                                "focus", persistentHashMapOf(
                                    Pair(
                                        "border-width", "{p_15}"
                                    )
                                )
                            )
                        )
                    )
                )
            )
        ),
        api = persistentHashMapOf(
            Pair(
                "config", persistentHashMapOf(
                    Pair(
                        "state", persistentHashMapOf(
                            Pair(
                                "values", persistentListOf(
                                    "default", "selected", "ellipsis"
                                )
                            )
                        )
                    )
                )
            ),
            Pair(
                "data", persistentHashMapOf(
                    Pair(
                        "jds_text", persistentHashMapOf(
                            Pair(
                                "text", persistentHashMapOf(
                                    Pair(
                                        "type", "string"
                                    ),
                                    Pair(
                                        "name", "text"
                                    )
                                )
                            )
                        )
                    )
                )
            ),
            Pair(
                "events", persistentHashMapOf(
                    Pair(
                        "container", persistentHashMapOf(
                            Pair(
                                "onClick", "onClick"
                            ),
                            Pair(
                                "onFocus", persistentHashMapOf(
                                    Pair(
                                        "name", "onFocus"
                                    ),
                                    Pair(
                                        "platform", "web"
                                    )
                                )
                            ),
                            Pair(
                                "onBlur", persistentHashMapOf(
                                    Pair(
                                        "name", "onBlur"
                                    ),
                                    Pair(
                                        "platform", "web"
                                    )
                                )
                            )
                        )
                    )
                )
            ),
            Pair(
                "a11y", persistentHashMapOf(
                    Pair(
                        "container", persistentHashMapOf(
                            Pair(
                                "properties", persistentHashMapOf(
                                    Pair(
                                        "role", persistentHashMapOf(
                                            Pair(
                                                "value", "button"
                                            )
                                        )
                                    ),
                                    Pair(
                                        "aria-current", "_ariaCurrent"
                                    )
                                )
                            )
                        )
                    )
                )
            )
        )
    )
}
