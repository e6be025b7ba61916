package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Single shared instance holding one button style token. Every map and list is a kotlinx
 * persistent collection, so no holder can change the token in place. Changes have to produce new
 * collections.
 */
object ButtonStyleSpec {
    val buttonStyle = SDLToken(
        layout = StyleNode(
            name = "container",
            children = persistentListOf(
                StyleNode(
                    name = "inner-container",
                    children = persistentListOf(
                        StyleNode(
                            name = "jds_text",
                        )
                    )
                )
            )
        ),
        states = persistentHashMapOf(
            PairFactory.pair(
                "state", persistentHashMapOf(
                    PairFactory.pair(
                        "selected", persistentHashMapOf(
                            PairFactory.pair(
                                "inner-container", persistentHashMapOf(
                                    PairFactory.pair(
                                        "background-color", "{p_16}"
                                    )
                                )
                            ),
                            PairFactory.pair(
                                "jds_text", persistentHashMapOf(
                                    PairFactory.pair(
                                        "color", "primary_30"
                                    )
                                )
                            )
                        )
                    ),
                    PairFactory.pair(
                        "ellipsis", persistentHashMapOf(
                            PairFactory.pair(
                                "container", persistentHashMapOf(
                                    PairFactory.pair(
                                        "disabled", true
                                    )
                                )
                            ),
                            PairFactory.pair(
                                "inner-container", persistentHashMapOf(
                                    PairFactory.pair(
                                        "background-color", "{p_17}"
                                    )
                                )
                            ),
                            PairFactory.pair(
                                "jds_text", persistentHashMapOf(
                                    PairFactory.pair(
                                        "color", "primary_grey_80"
                                    )
                                )
                            )
                        )
                    )
                )
            )
        ),
        savedStates = persistentListOf(
            persistentHashMapOf()
        ),
        props = persistentListOf(),
        staticStyles = persistentHashMapOf(
            PairFactory.pair(
                "jds_text", persistentHashMapOf(
                    PairFactory.pair(
                        "color", "primary_40"
                    ),
                    PairFactory.pair(
                        "appearance", "button"
                    ),
                    PairFactory.pair(
                        "hidden", false
                    ),
                    PairFactory.pair(
                        "behavior", persistentHashMapOf(
                            PairFactory.pair(
                                "hover", persistentHashMapOf(
                                    PairFactory.pair(
                                        "color", "primary_60"
                                    )
                                )
                            ),
                            PairFactory.pair(
                                "active", persistentHashMapOf(
                                    PairFactory.pair(
                                        "color", "primary_60"
                                    )
                                )
                            ),
                            PairFactory.pair(
                                "focus", persistentHashMapOf(
                                    PairFactory.pair(
                                        "color", "primary_60"
                                    )
                                )
                            )
                        )
                    )
                )
            ),
            PairFactory.pair(
                "container", persistentHashMapOf(
                    PairFactory.pair(
                        "size", "{p_0}"
                    ),
                    PairFactory.pair(
                        "justify-content", "{p_1}"
                    ),
                    PairFactory.pair(
                        "align-items", "{p_2}"
                    ),
                    PairFactory.pair(
                        "behavior", persistentHashMapOf(
                            PairFactory.pair(
                                "hover", persistentHashMapOf()
                            ),
                            PairFactory.pair(
                                "focus", persistentHashMapOf()
                            ),
                            PairFactory.pair(
                                "active", persistentHashMapOf()
                            )
                        )
                    )
                )
            ),
            PairFactory.pair(
                "inner-container", persistentHashMapOf(
                    PairFactory.pair(
                        "background-color", "{p_3}"
                    ),
                    PairFactory.pair(
                        "flex-direction", "{p_4}"
                    ),
                    PairFactory.pair(
                        "justify-content", "{p_5}"
                    ),
                    PairFactory.pair(
                        "align-items", "{p_6}"
                    ),
                    PairFactory.pair(
                        "border-radius", "{p_7}"
                    ),
                    PairFactory.pair(
                        "width", "{p_8}"
                    ),
                    PairFactory.pair(
                        "height", "{p_9}"
                    ),
                    PairFactory.pair(
                        "opacity", "{p_10}"
                    ),
                    PairFactory.pair(
                        "gap", "{p_11}"
                    ),
                    PairFactory.pair(
                        "border-color", "{p_12}"
                    ),
                    PairFactory.pair(
                        "behavior", persistentHashMapOf(
                            PairFactory.pair(
                                "hover", persistentHashMapOf(
                                    PairFactory.pair(
                                        "background-color", "{p_13}"
                                    )
                                )
                            ),
                            PairFactory.pair(
                                "active", persistentHashMapOf(
                                    PairFactory.pair(
                                        "background-color", "{p_14}"
                                    )
                                )
                            ),
                            PairFactory.pair(
                                "focus", persistentHashMapOf(
                                    PairFactory.pair(
                                        "border-width", "{p_15}"
                                    )
                                )
                            )
                        )
                    )
                )
            )
        ),
        componentData = persistentHashMapOf(
            PairFactory.pair(
                "config", persistentHashMapOf(
                    PairFactory.pair(
                        "state", persistentHashMapOf(
                            PairFactory.pair(
                                "values", persistentListOf(
                                    "default", "selected", "ellipsis"
                                )
                            )
                        )
                    )
                )
            ),
            PairFactory.pair(
                "data", persistentHashMapOf(
                    PairFactory.pair(
                        "jds_text", persistentHashMapOf(
                            PairFactory.pair(
                                "text", persistentHashMapOf(
                                    PairFactory.pair(
                                        "type", "string"
                                    ),
                                    PairFactory.pair(
                                        "name", "text"
                                    )
                                )
                            )
                        )
                    )
                )
            ),
            PairFactory.pair(
                "events", persistentHashMapOf(
                    PairFactory.pair(
                        "container", persistentHashMapOf(
                            PairFactory.pair(
                                "onClick", "onClick"
                            ),
                            PairFactory.pair(
                                "onFocus", persistentHashMapOf(
                                    PairFactory.pair(
                                        "name", "onFocus"
                                    ),
                                    PairFactory.pair(
                                        "platform", "web"
                                    )
                                )
                            ),
                            PairFactory.pair(
                                "onBlur", persistentHashMapOf(
                                    PairFactory.pair(
                                        "name", "onBlur"
                                    ),
                                    PairFactory.pair(
                                        "platform", "web"
                                    )
                                )
                            )
                        )
                    )
                )
            ),
            PairFactory.pair(
                "a11y", persistentHashMapOf(
                    PairFactory.pair(
                        "container", persistentHashMapOf(
                            PairFactory.pair(
                                "properties", persistentHashMapOf(
                                    PairFactory.pair(
                                        "role", persistentHashMapOf(
                                            PairFactory.pair(
                                                "value", "button"
                                            )
                                        )
                                    ),
                                    PairFactory.pair(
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
