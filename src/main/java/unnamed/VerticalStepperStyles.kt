/*
 * Describes one vertical stepper item entirely as data and packs it into a single SDLToken exposed
 * as style. A node tree names the parts, a base map gives each node its starting properties, a
 * variants map overrides them per config value, and an API map declares the slot, config options,
 * data bindings and accessibility. Every node key used in the other maps appears in the tree.
 * Brace strings such as {v_0} or {medium} are kept here as unresolved references.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * As a Kotlin object its properties are initialised once, top to bottom, on first access, so style
 * must stay below the four private maps it reads or it would receive nulls.
 */
internal object VerticalStepperStyles {
    /**
     * Tree of node names: the outer container holds a dot row with the dot and its label, and an
     * indicator column with the end container around a vertical divider and the content container,
     * which wraps a single content slot.
     */
    private val vertical_stepper_hierarchy = StyleNode(
        "stepper-outer-container", persistentListOf(
            StyleNode(
                "step-dot-container", persistentListOf(
                    StyleNode("jds_stepper_dot"),
                    StyleNode("label-jds_text")
                )
            ),
            StyleNode(
                "step-indicator-container", persistentListOf(
                    StyleNode(
                        "end-container", persistentListOf(
                            StyleNode("end-jds_divider")
                        )
                    ),
                    StyleNode(
                        "content-container", persistentListOf(
                            StyleNode(
                                "content-child-container", persistentListOf(
                                    StyleNode("content-slot")
                                )
                            ),
                        )
                    )
                )
            ),
        )
    )
    /**
     * Starting properties per node name, with most layout values left as references. The content
     * container starts hidden with overflow hidden, enter and exit slide animations of 500.0 each,
     * and a transition over max-height and both vertical paddings; the _hideChild true variant
     * changes both paddings, and max-height is bound from _contentHeight in the API data map.
     * Numbers are Doubles throughout, such as 15.0 and 31.0 for left padding.
     */
    private val vertical_stepper_base =
        persistentHashMapOf(
            "stepper-outer-container" to persistentHashMapOf(
                "flex-direction" to "{v_0}",
                "justify-content" to "{v_1}",
                "align-items" to "{v_2}",
                "gap" to "{v_3}",
                "size" to "{v_4}"
            ),
            "end-container" to persistentHashMapOf(
                "hidden" to false,
                "flex" to 1.0,
                "opacity" to "{v_5}"
            ),
            "content-child-container" to persistentHashMapOf(
                "flex-direction" to "{v_6}",
                "justify-content" to "{v_7}",
                "align-items" to "{v_8}",
                "hidden" to false
            ),
            "end-jds_divider" to persistentHashMapOf(
                "pad" to "none",
                "withLabel" to false,
                "orientation" to "vertical"
            ),
            "step-indicator-container" to persistentHashMapOf(
                "height" to "{v_9}",
                "flex-direction" to "{v_10}",
                "justify-content" to "{v_11}",
                "align-items" to "{v_12}",
                "padding-left" to 15.0,
                "min-height" to "{v_13}"
                ),
            "label-jds_text" to persistentHashMapOf(
                "appearance" to "heading_xxs",
                "language" to "en",
                "color" to "primary_grey_100",
                "padding-top" to 0.0
            ),
            "step-dot-container" to persistentHashMapOf(
                "flex-direction" to "{v_15}",
                "justify-content" to "{v_16}",
                "align-items" to "{v_17}" ,
                "gap" to "{v_18}"
            ),
            "content-container" to persistentHashMapOf(
                "padding-top" to "{v_19}" ,
                "padding-left" to 31.0 ,
                "padding-bottom" to "{v_20}" ,
                "enter-animation-name" to "slideVerticallyDown" ,
                "exit-animation-name" to "slideVerticallyUp" ,
                "enter-animation-curve" to "entrance_ease" ,
                "exit-animation-curve" to "exit_ease" ,
                "enter-animation-duration" to 500.0,
            "exit-animation-duration" to 500.0,
            "hidden" to true,
            "overflow" to "hidden",
            "transition" to persistentHashMapOf(
                "property" to persistentListOf("max-height", "padding-top", "padding-bottom"),
                "duration" to "{medium}" ,
                "timing-function" to "{easeExit}"
                )
            )
        )

    /**
     * Overrides keyed by config name, then value, then node. Only _hideChild true, state complete
     * and disabled, and direction start have entries, so other values keep the base maps. For
     * example, _hideChild true unhides the content container, swaps its paddings for references
     * and sets only the timing-function, easeEntrance, inside its transition; state disabled marks
     * the outer container disabled and passes disabled to the dot.
     */
    private val vertical_stepper_variants = persistentHashMapOf(
        "_hideChild" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "content-container" to persistentHashMapOf(
                    "hidden" to false ,
                    "padding-top" to "{verticalstepitem_variant__hideChild_true_content-container_padding-top}",
                    "padding-bottom" to "{verticalstepitem_variant__hideChild_true_content-container_padding-bottom}",
                    "transition" to persistentHashMapOf(
                        "timing-function" to "{easeEntrance}"
                    )
                )
            )
        ),
        "state" to persistentHashMapOf(
            "complete" to persistentHashMapOf(
                "end-jds_divider" to persistentHashMapOf(
                    "variant" to "stepper"
                )
            ),
            "disabled" to persistentHashMapOf(
                "stepper-outer-container" to persistentHashMapOf(
                    "disabled" to true
                ),
                "jds_stepper_dot" to persistentHashMapOf(
                    "state" to "disabled"
                )
            )
        ),
        "direction" to persistentHashMapOf(
            "start" to persistentHashMapOf(
                "end-jds_divider" to persistentHashMapOf(
                    "opacity" to "{v_24}"
                )
            )
        )
    )

    /**
     * Public contract: one content slot named content taking at most one template; three config
     * options, state typed by JDSStepperDot.state, direction of both, start or end, and _hideChild
     * true or false; data bindings from inputs such as label and _contentHeight to node
     * properties; and accessibility giving the outer container role listitem, an aria-label taken
     * from the label prop and aria-current from ariaCurrent.
     */
    private val verticalstepper_api = persistentHashMapOf(
        "children" to persistentHashMapOf(
            "content-slot" to persistentHashMapOf(
                "name" to "content",
                "accepts" to persistentListOf("template"),
                "max" to 1.0
            )
        ),

        "config" to persistentHashMapOf(
            "state" to persistentHashMapOf(
                "type" to "JDSStepperDot.state"
            ),
            "direction" to persistentHashMapOf(
                "values" to persistentListOf("both", "start", "end")
            ),
            "_hideChild" to persistentHashMapOf(
                "values" to persistentListOf(true, false)
            )
        ),

        "data" to persistentHashMapOf(
            "jds_stepper_dot" to
                persistentHashMapOf(
                    "index" to persistentHashMapOf("type" to "string", "name" to "index"),
                    "icon" to persistentHashMapOf("type" to "icon", "name" to "icon"),
                    "state" to persistentHashMapOf("type" to "JDSStepperDot.state", "name" to "state"),
                    "itemsType" to persistentHashMapOf("type" to "JDSStepperDot.itemsType", "name" to "itemsType"),
                    "activeState" to persistentHashMapOf("type" to "JDSStepperDot.activeState", "name" to "activeState")
                ),
            "content-container" to persistentHashMapOf(
                "max-height" to persistentHashMapOf(
                    "name" to "_contentHeight",
                    "type" to "size"
                )
            ),
            "label-jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf("name" to "label", "type" to "string")
            )
        ),
        "a11y" to persistentHashMapOf(
            "stepper-outer-container" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "role" to persistentHashMapOf("value" to "listitem"),
                    "aria-label" to persistentHashMapOf("name" to "ariaLabel", "prop" to "label"),
                    "aria-current" to persistentHashMapOf("name" to "ariaCurrent")
                )
            )
        )
    )
    /**
     * Arguments are positional: tree, base, variants, two empty lists, then the API map;
     * reordering them would hand SDLToken the wrong structure.
     */
    val style = SDLToken(
        vertical_stepper_hierarchy,
        vertical_stepper_base,
        vertical_stepper_variants,
        persistentListOf(),
        persistentListOf(),
        verticalstepper_api
    )
}
