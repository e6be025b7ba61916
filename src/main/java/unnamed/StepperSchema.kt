/*
 * Holds one fixed schema for a stepper component, built once as nested immutable maps and lists
 * and returned unchanged by its getter. A node tree names the layout parts, a style map gives each
 * part its properties, and a metadata map says how outside data reaches them. Under "data",
 * "stepItems" is a list whose entries carry state, label, index, icon, activeState and direction,
 * and the horizontal step item reads most of these as "stepItems.<field>". Under "children", the
 * content slot accepts at most one template. Under "a11y", the indicator container gets a list
 * role and per-item aria label and current fields.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * The class has no instance state; callers reach the schema through the companion as
 * StepperSchema.getSchema().
 */
class StepperSchema {
    /**
     * The companion builds the schema once, when it is first initialized, and keeps it in a
     * private field, so every later call shares that one object.
     */
    companion object {
        /**
         * The arguments, in order, are: a StyleNode tree rooted at "container" with two branches,
         * "step-indicator-container" holding "jds_step_item_horizontal" and
         * "stepper-children-container" holding "stepper-content-slot"; a style map keyed by those
         * ids, where many values are brace-wrapped strings such as "{h_0}" and the rest are
         * literals such as flex 1.0 and 500.0 enter and exit animation durations; one empty map;
         * two empty lists; and the metadata map. Every id used as a key in the style and metadata
         * maps also appears in the tree, so renaming a node means changing it in each of these
         * places.
         */
        private val schema = SDLToken(
            StyleNode(
                id = "container",
                children = persistentListOf<StyleNode>(
                    StyleNode(
                        id = "step-indicator-container",
                        children = persistentListOf<StyleNode>(
                            StyleNode(
                                id = "jds_step_item_horizontal",
                            ),
                        ),
                    ),
                    StyleNode(
                        id = "stepper-children-container",
                        children = persistentListOf<StyleNode>(
                            StyleNode(
                                id = "stepper-content-slot",
                            ),
                        ),
                    ),
                ),
            ),
            persistentHashMapOf<String, kotlinx.collections.immutable.ImmutableMap<String, Any>>(
                "container" to persistentHashMapOf<String, Any>(
                    "gap" to "{h_0}",
                    "flex-direction" to "{h_1}",
                    "size" to "{h_2}",
                ),
                "step-indicator-container" to persistentHashMapOf<String, Any>(
                    "flex-direction" to "{h_3}",
                    "justify-content" to "{h_4}",
                    "align-items" to "{h_5}",
                    "size" to "{h_6}",
                    "padding-left" to "{h_7}",
                    "padding-right" to "{h_8}",
                ),
                "jds_step_item_horizontal" to persistentHashMapOf<String, Any>(
                    "flex" to 1.0,
                ),
                "stepper-children-container" to persistentHashMapOf<String, Any>(
                    "size" to "{h_9}",
                    "flex-direction" to "{h_10}",
                    "justify-content" to "{h_11}",
                    "align-items" to "{h_12}",
                    "enter-animation-name" to "slideHorizontallyToRight",
                    "exit-animation-name" to "slideHorizontallyToLeft",
                    "enter-animation-curve" to "entrance_ease",
                    "exit-animation-curve" to "exit_ease",
                    "enter-animation-duration" to 500.0,
                    "exit-animation-duration" to 500.0,
                ),
            ),
            persistentHashMapOf<String, kotlinx.collections.immutable.ImmutableMap<String, Any>>(),
            persistentListOf<kotlinx.collections.immutable.ImmutableMap<String, kotlinx.collections.immutable.ImmutableMap<String, Any>>>(),
            persistentListOf<kotlinx.collections.immutable.ImmutableList<String>>(),
            persistentHashMapOf(
                "data" to persistentHashMapOf<String, Any>(
                    "container" to persistentHashMapOf<String, Any>(
                        "max-width" to persistentHashMapOf<String, Any>(
                            "name" to "maxWidth",
                            "type" to "size",
                        ),
                    ),
                    "step-indicator-container" to persistentHashMapOf<String, Any>(
                        "value" to persistentHashMapOf<String, Any>(
                            "name" to "stepItems",
                            "type" to "list",
                            "object" to persistentHashMapOf<String, Any>(
                                "state" to "JDSStepperDot.state",
                                "label" to "string",
                                "index" to "string",
                                "icon" to "icon",
                                "activeState" to "JDSStepperDot.activeState",
                                "direction" to "JDSHorizontalStepItem.direction",
                            ),
                        ),
                    ),
                    "jds_step_item_horizontal" to persistentHashMapOf<String, Any>(
                        "state" to persistentHashMapOf<String, Any>(
                            "type" to "JDSStepperDot.state",
                            "name" to "stepItems.state",
                        ),
                        "label" to persistentHashMapOf<String, Any>(
                            "type" to "string",
                            "name" to "stepItems.label",
                        ),
                        "index" to persistentHashMapOf<String, Any>(
                            "type" to "string",
                            "name" to "stepItems.index",
                        ),
                        "icon" to persistentHashMapOf<String, Any>(
                            "type" to "icon",
                            "name" to "stepItems.icon",
                        ),
                        "direction" to persistentHashMapOf<String, Any>(
                            "type" to "JDSHorizontalStepItem.direction",
                            "name" to "stepItems.direction",
                        ),
                        "activeState" to persistentHashMapOf<String, Any>(
                            "type" to "JDSStepperDot.activeState",
                            "name" to "stepItems.activeState",
                        ),
                        "itemsType" to persistentHashMapOf<String, Any>(
                            "type" to "JDSStepperDot.itemsType",
                            "name" to "itemsType",
                        ),
                    ),
                ),
                "children" to persistentHashMapOf<String, Any>(
                    "stepper-content-slot" to persistentHashMapOf<String, Any>(
                        "name" to "content",
                        "accepts" to persistentListOf("template"),
                        "max" to 1.0,
                    ),
                ),
                "a11y" to persistentHashMapOf<String, Any>(
                    "step-indicator-container" to persistentHashMapOf<String, Any>(
                        "name" to "stepItems",
                        "repeating" to persistentHashMapOf<String, Any>(
                            "ariaLabel" to "stepItemAriaLabel",
                            "ariaCurrent" to "_ariaCurrent",
                        ),
                        "properties" to persistentHashMapOf<String, Any>(
                            "role" to persistentHashMapOf<String, Any>(
                                "value" to "list",
                            ),
                        ),
                    ),
                    "jds_step_item_horizontal" to persistentHashMapOf<String, Any>(
                        "properties" to persistentHashMapOf<String, Any>(
                            "ariaLabel" to "stepItems.stepItemAriaLabel",
                            "ariaCurrent" to "stepItems._ariaCurrent",
                        ),
                    ),
                ),
            ),
        )
        /**
         * Returns the same shared instance on every call. The collections inside it are persistent
         * and cannot be changed in place, so a caller that needs a variant must build a new
         * collection from them rather than edit the one held here.
         */
        fun getSchema(): SDLToken {
            return schema        }
    }
}
