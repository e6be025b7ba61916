/*
 * Defines one immutable style specification for a tooltip, passed to SDLToken as five arguments: a
 * node tree, base styles per node, variant overrides, two empty lists and a metadata map. The tree
 * nests jds_text inside text-container, which sits between start-tooltip and end-tooltip under
 * root-container. Base styles describe the right position, with start-tooltip shown and
 * end-tooltip hidden; the variant map overrides these per position and per platform. The metadata
 * lists the allowed variant values and maps data, events and accessibility properties onto nodes.
 * Brace-wrapped strings such as {t_3} are stored as-is and are not resolved here.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * No position variant is keyed right, so that value falls back to the base styles. Every position
 * variant sets hidden on both markers: right and bottom positions show start-tooltip, and left and
 * top positions show end-tooltip. The _start and _end forms add one padding to the visible marker,
 * top or bottom for left and right placements and left or right for top and bottom ones; for
 * example, left_end gives end-tooltip padding-bottom {t_23}. Only desktop has a _platform
 * override, which switches jds_text from body_s to body_xxs, while mobile keeps the base.
 */
val tooltipSpec: SDLToken = SDLToken(
    StyleNode("root-container", persistentListOf(StyleNode("start-tooltip"), StyleNode("text-container",
        persistentListOf(StyleNode("jds_text"))
    ), StyleNode("end-tooltip"))),
    persistentHashMapOf(
        "root-container" to persistentHashMapOf(
            "flex-direction" to "{t_3}",
            "justify-content" to "{t_4}",
            "align-items" to "{t_5}",
            "overflow" to "{tooltip_base_root-container-overflow}"
        ),
        "text-container" to persistentHashMapOf(
            "border-radius" to "{t_7}",
            "border-width" to "{t_8}",
            "background-color" to "{t_9}",
            "padding-left" to "{t_12}",
            "padding-right" to "{t_13}",
            "padding-top" to "{t_14}",
            "padding-bottom" to "{t_15}",
            "min-height" to "{t_40}",
            "align-items" to "{t_41}"
        ),
        "jds_text" to persistentHashMapOf(
            "appearance" to "body_s",
            "color" to "primary_background"
        ),
        "start-tooltip" to persistentHashMapOf(
            "color" to "{t_10}",
            "position" to "right",
            "hidden" to false
        ),
        "end-tooltip" to persistentHashMapOf(
            "color" to "{t_11}",
            "position" to "right",
            "hidden" to true
        )
    ),
    persistentHashMapOf(
        "position" to persistentHashMapOf(
            "right_start" to persistentHashMapOf(
                "root-container" to persistentHashMapOf(
                    "align-items" to "{t_16}"
                ),
                "start-tooltip" to persistentHashMapOf(
                    "position" to "right_start",
                    "padding-top" to "{t_17}",
                    "hidden" to false
                ),
                "end-tooltip" to persistentHashMapOf(
                    "hidden" to true
                )
            ),
            "right_end" to persistentHashMapOf(
                "root-container" to persistentHashMapOf(
                    "align-items" to "{t_18}"
                ),
                "start-tooltip" to persistentHashMapOf(
                    "position" to "right_end",
                    "padding-bottom" to "{t_19}",
                    "hidden" to false
                ),
                "end-tooltip" to persistentHashMapOf(
                    "hidden" to true
                )
            ),
            "left" to persistentHashMapOf(
                "start-tooltip" to persistentHashMapOf(
                    "hidden" to true
                ),
                "end-tooltip" to persistentHashMapOf(
                    "position" to "left",
                    "hidden" to false
                )
            ),
            "left_start" to persistentHashMapOf(
                "root-container" to persistentHashMapOf(
                    "align-items" to "{t_20}"
                ),
                "start-tooltip" to persistentHashMapOf(
                    "hidden" to true
                ),
                "end-tooltip" to persistentHashMapOf(
                    "position" to "left_start",
                    "padding-top" to "{t_21}",
                    "hidden" to false
                )
            ),
            "left_end" to persistentHashMapOf(
                "root-container" to persistentHashMapOf(
                    "align-items" to "{t_22}"
                ),
                "start-tooltip" to persistentHashMapOf(
                    "hidden" to true
                ),
                "end-tooltip" to persistentHashMapOf(
                    "position" to "left_end",
                    "padding-bottom" to "{t_23}",
                    "hidden" to false
                )
            ),
            "top" to persistentHashMapOf(
                "root-container" to persistentHashMapOf(
                    "flex-direction" to "{t_24}",
                    "align-items" to "{t_25}"
                ),
                "start-tooltip" to persistentHashMapOf(
                    "hidden" to true
                ),
                "end-tooltip" to persistentHashMapOf(
                    "position" to "top",
                    "hidden" to false
                )
            ),
            "top_start" to persistentHashMapOf(
                "root-container" to persistentHashMapOf(
                    "flex-direction" to "{t_26}",
                    "align-items" to "{t_27}"
                ),
                "start-tooltip" to persistentHashMapOf(
                    "hidden" to true
                ),
                "end-tooltip" to persistentHashMapOf(
                    "position" to "top_start",
                    "padding-left" to "{t_28}",
                    "hidden" to false
                )
            ),
            "top_end" to persistentHashMapOf(
                "root-container" to persistentHashMapOf(
                    "flex-direction" to "{t_29}",
                    "align-items" to "{t_30}"
                ),
                "start-tooltip" to persistentHashMapOf(
                    "hidden" to true
                ),
                "end-tooltip" to persistentHashMapOf(
                    "position" to "top_end",
                    "padding-right" to "{t_31}",
                    "hidden" to false
                )
            ),
            "bottom" to persistentHashMapOf(
                "root-container" to persistentHashMapOf(
                    "flex-direction" to "{t_32}",
                    "align-items" to "{t_33}"
                ),
                "start-tooltip" to persistentHashMapOf(
                    "position" to "bottom",
                    "hidden" to false
                ),
                "end-tooltip" to persistentHashMapOf(
                    "hidden" to true
                )
            ),
            "bottom_start" to persistentHashMapOf(
                "root-container" to persistentHashMapOf(
                    "flex-direction" to "{t_34}",
                    "align-items" to "{t_35}"
                ),
                "start-tooltip" to persistentHashMapOf(
                    "padding-left" to "{t_36}",
                    "position" to "bottom_start",
                    "hidden" to false
                ),
                "end-tooltip" to persistentHashMapOf(
                    "hidden" to true
                )
            ),
            "bottom_end" to persistentHashMapOf(
                "root-container" to persistentHashMapOf(
                    "flex-direction" to "{t_37}",
                    "align-items" to "{t_38}"
                ),
                "start-tooltip" to persistentHashMapOf(
                    "position" to "bottom_end",
                    "padding-right" to "{t_39}",
                    "hidden" to false
                ),
                "end-tooltip" to persistentHashMapOf(
                    "hidden" to true
                )
            )
        ),
        "_platform" to persistentHashMapOf(
            "desktop" to persistentHashMapOf(
                "jds_text" to persistentHashMapOf(
                    "appearance" to "body_xxs"
                )
            )
        )
    ),
    persistentListOf(),
    persistentListOf(),
    persistentHashMapOf(
        "config" to persistentHashMapOf(
            "position" to persistentHashMapOf(
                "values" to persistentListOf(
                    "right",
                    "right_start",
                    "right_end",
                    "bottom",
                    "bottom_start",
                    "bottom_end",
                    "left",
                    "left_start",
                    "left_end",
                    "top",
                    "top_start",
                    "top_end"
                ),
                "doc-description" to "It can be used to give certain position to the Tooltip."
            ),
            "_platform" to persistentHashMapOf(
                "values" to persistentListOf("mobile", "desktop")
            )
        ),
        "data" to persistentHashMapOf(
            "jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "label"
                )
            ),
            "root-container" to persistentHashMapOf(
                "elementRef" to persistentHashMapOf(
                    "type" to "ref",
                    "name" to "triggerRef"
                ),
                "max-width" to persistentHashMapOf(
                    "type" to "size",
                    "name" to "width"
                ),
                "spacing" to persistentHashMapOf(
                    "type" to "size",
                    "name" to "triggerSpacing"
                )
            )
        ),
        "events" to persistentHashMapOf(
            "root-container" to persistentHashMapOf(
                "onAppear" to persistentHashMapOf(
                    "name" to "onAppear",
                    "platform" to "ios"
                )
            ),
            "jds_text" to persistentHashMapOf(
                "onTextLayout" to persistentHashMapOf(
                    "name" to "onTextLayout",
                    "platform" to "android"
                )
            )
        ),
        "a11y" to persistentHashMapOf(
            "root-container" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "role" to persistentHashMapOf(
                        "value" to "tooltip"
                    ),
                    "aria-label" to persistentHashMapOf(
                        "name" to "ariaLabel",
                        "value" to "label"
                    ),
                    "aria-describedby" to persistentHashMapOf(
                        "name" to "ariaDescribedby",
                        "platform" to "web,ios"
                    )
                )
            )
        )
    )
)
