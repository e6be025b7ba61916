/*
 * Describes a status message as style data. It is a container holding an icon wrapper with an
 * icon, plus a text node, and each node gets base properties and per-value overrides for the size,
 * state and alignment axes listed under config. The container is hidden in base, and only the
 * success, error and warning state entries unhide it. State none has no entry, so it leaves the
 * message invisible. The text node's text is bound to a string named stateText.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * A single shared instance is built on first access to StatusMessageStyles. Every reader sees the
 * same persistent maps and lists, which have no mutating methods.
 */
object StatusMessageStyles {
    /**
     * Braced values such as {f_0} or {feedbackSuccess50} are held as placeholder text, unlike bare
     * names such as body_s or feedback_success_80. Size l and alignment center have no override
     * entries, so they keep the base values. The two empty lists sit where BadgeStyles passes
     * combination and combinationKeys, so there are no multi-axis entries here. Example: state
     * error, size s and alignment top give a visible container with align-items {f_4}. The icon is
     * ic_error_colored, coloured {feedbackError50}, at size {f_11} inside a wrapper of height
     * {f_10}, and the text is body_xs coloured feedback_error_80.
     */
    val styles = SDLToken(
        StyleNode(
            id = "container",
            children = persistentListOf(
                StyleNode(
                    id = "icon-container",
                    children = persistentListOf(
                        StyleNode(
                            id = "icon"
                        )
                    )
                ),
                StyleNode(
                    id = "jds_text"
                )
            )
        ),
        persistentHashMapOf(
            "container" to persistentHashMapOf(
                "hidden" to true,
                "flex-direction" to "{f_0}",
                "justify-content" to "{f_1}",
                "align-items" to "{f_2}",
                "gap" to "{f_3}"
            ),
            "icon-container" to persistentHashMapOf(
                "flex-direction" to "{f_5}",
                "justify-content" to "{f_6}",
                "align-items" to "{f_7}",
                "height" to "{f_8}"
            ),
            "icon" to persistentHashMapOf(
                "size" to "{f_9}"
            ),
            "jds_text" to persistentHashMapOf(
                "appearance" to "body_s"
            )
        ),
        persistentHashMapOf(
            "size" to persistentHashMapOf(
                "s" to persistentHashMapOf(
                    "icon-container" to persistentHashMapOf(
                        "height" to "{f_10}"
                    ),
                    "icon" to persistentHashMapOf(
                        "size" to "{f_11}"
                    ),
                    "jds_text" to persistentHashMapOf(
                        "appearance" to "body_xs"
                    )
                )
            ),
            "state" to persistentHashMapOf(
                "success" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "hidden" to false
                    ),
                    "icon" to persistentHashMapOf(
                        "value" to "ic_success_colored",
                        "color" to "{feedbackSuccess50}"
                    ),
                    "jds_text" to persistentHashMapOf(
                        "color" to "feedback_success_80"
                    )
                ),
                "error" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "hidden" to false
                    ),
                    "icon" to persistentHashMapOf(
                        "value" to "ic_error_colored",
                        "color" to "{feedbackError50}"
                    ),
                    "jds_text" to persistentHashMapOf(
                        "color" to "feedback_error_80"
                    )
                ),
                "warning" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "hidden" to false
                    ),
                    "icon" to persistentHashMapOf(
                        "value" to "ic_warning_colored",
                        "color" to "{feedbackWarning50}"
                    ),
                    "jds_text" to persistentHashMapOf(
                        "color" to "feedback_warning_80"
                    )
                )
            ),
            "alignment" to persistentHashMapOf(
                "top" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "align-items" to "{f_4}"
                    )
                )
            )
        ),
        persistentListOf(),
        persistentListOf(),
        persistentHashMapOf(
            "config" to persistentHashMapOf(
                "size" to persistentHashMapOf(
                    "values" to persistentListOf("l", "s")
                ),
                "state" to persistentHashMapOf(
                    "values" to persistentListOf("none", "success", "error", "warning")
                ),
                "alignment" to persistentHashMapOf(
                    "values" to persistentListOf("center", "top")
                )
            ),
            "data" to persistentHashMapOf(
                "jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "stateText"
                    )
                )
            )
        )
    )
}
