/*
 * Builds, once, a single immutable SDLToken that describes a date-entry component. It is made of a
 * StyleNode tree of named nodes, base properties per node, per-state property overrides, and a
 * config block. That block lists each state's allowed values plus the data bindings, event handler
 * names and accessibility labels per node. Every per-node map below the tree is keyed by node
 * names taken from that tree, so those strings are the only link between the parts. All
 * collections are kotlinx persistent collections, so nothing assembled here can be changed after
 * getStyles hands it out.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * A Kotlin object, so its init block runs once, on first access, and every caller shares the same
 * styles value.
 */
object DatepickerStyles {

    /**
     * Assigned exactly once, at the end of init; it has no initializer because it needs every
     * local built before it.
     */
    private val styles: SDLToken

    /**
     * The locals are declared innermost first because each StyleNode takes a finished child list,
     * so a list must exist before the node that holds it.
     */
    init {
        // Children of dd-container, in order: dd-jds_input, then dd-active-line-container wrapping
        // dd-feedback-container. The persistent list keeps this order, unlike the hash maps below,
        // whose keys are unordered.
        val ddChildren = persistentListOf(
            StyleNode("dd-jds_input"),
            StyleNode(
                "dd-active-line-container",
                persistentListOf(
                    StyleNode("dd-feedback-container")
                )
            )
        )

        // Same shape as ddChildren with the mm- prefix. The three segment subtrees differ only in
        // their names, and the style maps give mm-jds_input the same maxLength of 2.0 as
        // dd-jds_input.
        val mmChildren = persistentListOf(
            StyleNode("mm-jds_input"),
            StyleNode(
                "mm-active-line-container",
                persistentListOf(
                    StyleNode("mm-feedback-container")
                )
            )
        )

        // Same shape again with the yy- prefix; its input differs in the maps below by maxLength
        // 4.0 and placeholder "yyyy".
        val yyChildren = persistentListOf(
            StyleNode("yy-jds_input"),
            StyleNode(
                "yy-active-line-container",
                persistentListOf(
                    StyleNode("yy-feedback-container")
                )
            )
        )

        // Under field-container: the label text first, then input-container. That container holds
        // the three segment containers with left-slash-container and right-slash-container between
        // them, so the child sequence is dd, slash, mm, slash, yy.
        val inputChildren = persistentListOf(
            StyleNode("label-jds_text"),
            StyleNode(
                "input-container",
                persistentListOf(
                    StyleNode("dd-container", ddChildren),
                    StyleNode("left-slash-container"),
                    StyleNode("mm-container", mmChildren),
                    StyleNode("right-slash-container"),
                    StyleNode("yy-container", yyChildren)
                )
            )
        )

        // field-container and calendar-container are siblings under outer-container, so
        // calendar-jds_action_button sits beside the whole label-and-input column rather than
        // inside input-container.
        val fieldChildren = persistentListOf(
            StyleNode("field-container", inputChildren),
            StyleNode(
                "calendar-container",
                persistentListOf(
                    StyleNode("calendar-jds_action_button")
                )
            )
        )

        // Direct children of the root, in order. jds_datepicker has no entry in styleMaps or
        // states; it is referenced only by the data and events sections of config. Renaming any
        // node here means renaming its key in every map below.
        val containerChildren = persistentListOf(
            StyleNode("outer-container", fieldChildren),
            StyleNode("jds_feedback_block"),
            StyleNode("helper-jds_text"),
            StyleNode("jds_datepicker")
        )

        // The root is named container, the same key that the base styles and the disabled state
        // use for it.
        val root = StyleNode("container", containerChildren)

        // Base properties per node name. Numeric values are Doubles (36.0, 2.0, 1.0), and braced
        // strings such as "{i_0}" are stored as they are; nothing in this object substitutes them.
        // The left and right slash containers carry identical width 1.0, height 35.0 and rotate
        // 10.0 and differ only in their background-color string. Some base values are later
        // overridden by states, for example dd-jds_input starts with disabled false and
        // calendar-container with hidden false.
        val styleMaps = persistentHashMapOf(
            "container" to persistentHashMapOf(
                "flex-direction" to "{i_0}",
                "align-items" to "{i_1}",
                "gap" to "{i_2}",
                "width" to "{i_3}"
            ),
            "outer-container" to persistentHashMapOf(
                "flex-direction" to "{i_4}",
                "width" to "{i_5}",
                "align-items" to "{i_6}"
            ),
            "field-container" to persistentHashMapOf(
                "flex" to 1.0,
                "flex-direction" to "{i_7}",
                "width" to "{i_8}",
                "align-items" to "{i_9}"
            ),
            "label-jds_text" to persistentHashMapOf(
                "appearance" to "body_xs",
                "color" to "primary_grey_80",
                "maxLines" to 1.0
            ),
            "input-container" to persistentHashMapOf(
                "width" to "{i_10}",
                "gap" to "{i_11}",
                "height" to 36.0,
                "align-items" to "{i_12}"
            ),
            "dd-container" to persistentHashMapOf(
                "flex-direction" to "{i_13}",
                "flex" to 1.0,
                "gap" to "{i_14}",
                "align-items" to "{i_15}"
            ),
            "dd-jds_input" to persistentHashMapOf(
                "disabled" to false,
                "type" to "number",
                "textAlign" to "{i_16}",
                "maxLength" to 2.0,
                "placeholder" to "dd"
            ),
            "dd-active-line-container" to persistentHashMapOf(
                "width" to "{i_17}",
                "padding-top" to 1.0,
                "padding-bottom" to 1.0
            ),
            "dd-feedback-container" to persistentHashMapOf(
                "height" to 2.0,
                "width" to "{i_18}",
                "background-color" to "{i_19}",
                "show" to true
            ),
            "left-slash-container" to persistentHashMapOf(
                "width" to 1.0,
                "height" to 35.0,
                "rotate" to 10.0,
                "background-color" to "{i_20}",
                "show" to true
            ),
            "mm-container" to persistentHashMapOf(
                "flex-direction" to "{i_21}",
                "flex" to 1.0,
                "gap" to "{i_22}",
                "align-items" to "{i_23}"
            ),
            "mm-jds_input" to persistentHashMapOf(
                "disabled" to false,
                "type" to "number",
                "textAlign" to "{i_24}",
                "maxLength" to 2.0,
                "placeholder" to "mm"
            ),
            "mm-active-line-container" to persistentHashMapOf(
                "width" to "{i_25}",
                "padding-top" to 1.0,
                "padding-bottom" to 1.0
            ),
            "mm-feedback-container" to persistentHashMapOf(
                "height" to 2.0,
                "width" to "{i_26}",
                "background-color" to "{i_27}",
                "show" to true
            ),
            "right-slash-container" to persistentHashMapOf(
                "width" to 1.0,
                "height" to 35.0,
                "rotate" to 10.0,
                "background-color" to "{i_28}",
                "show" to true
            ),
            "yy-container" to persistentHashMapOf(
                "flex-direction" to "{i_29}",
                "flex" to 1.0,
                "gap" to "{i_30}",
                "align-items" to "{i_31}"
            ),
            "yy-jds_input" to persistentHashMapOf(
                "disabled" to false,
                "type" to "number",
                "textAlign" to "{i_32}",
                "maxLength" to 4.0,
                "placeholder" to "yyyy"
            ),
            "yy-active-line-container" to persistentHashMapOf(
                "width" to "{i_33}",
                "padding-top" to 1.0,
                "padding-bottom" to 1.0
            ),
            "yy-feedback-container" to persistentHashMapOf(
                "height" to 2.0,
                "width" to "{i_34}",
                "background-color" to "{i_35}",
                "show" to true
            ),
            "calendar-container" to persistentHashMapOf(
                "hidden" to false,
                "justify-content" to "{i_36}",
                "align-items" to "{i_37}"
            ),
            "calendar-jds_action_button" to persistentHashMapOf(
                "kind" to "tertiary",
                "size" to "medium",
                "icon" to "ic_calendar"
            ),
            "jds_feedback_block" to persistentHashMapOf(
                "size" to "s",
                "state" to "none"
            ),
            "helper-jds_text" to persistentHashMapOf(
                "color" to "primary_grey_80",
                "appearance" to "body_xs"
            )
        )

        // Overrides shaped as state name → state value as a string → node name → properties. Only
        // one value per state has an entry: "true" for disabled, error and the three segment
        // errors, and "false" for showCalendar, which sets calendar-container hidden to true.
        // Worked case: with disabled "true", dd-jds_input's base disabled false becomes true, as
        // do mm-jds_input, yy-jds_input, calendar-jds_action_button and container. With error
        // "true", jds_feedback_block's state goes from "none" to "error" and all three feedback
        // containers get new background-color strings. ddError, mmError and yyError each change
        // only their own.
        val states = persistentHashMapOf(
            "disabled" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "opacity" to "{i_38}",
                        "disabled" to true
                    ),
                    "dd-jds_input" to persistentHashMapOf(
                        "disabled" to true
                    ),
                    "mm-jds_input" to persistentHashMapOf(
                        "disabled" to true
                    ),
                    "yy-jds_input" to persistentHashMapOf(
                        "disabled" to true
                    ),
                    "calendar-jds_action_button" to persistentHashMapOf(
                        "disabled" to true
                    )
                )
            ),
            "error" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "jds_feedback_block" to persistentHashMapOf(
                        "state" to "error"
                    ),
                    "dd-feedback-container" to persistentHashMapOf(
                        "background-color" to "{i_39}"
                    ),
                    "mm-feedback-container" to persistentHashMapOf(
                        "background-color" to "{i_40}"
                    ),
                    "yy-feedback-container" to persistentHashMapOf(
                        "background-color" to "{i_41}"
                    )
                )
            ),
            "ddError" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "jds_feedback_block" to persistentHashMapOf(
                        "state" to "error"
                    ),
                    "dd-feedback-container" to persistentHashMapOf(
                        "background-color" to "{i_42}"
                    )
                )
            ),
            "mmError" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "jds_feedback_block" to persistentHashMapOf(
                        "state" to "error"
                    ),
                    "mm-feedback-container" to persistentHashMapOf(
                        "background-color" to "{i_43}"
                    )
                )
            ),
            "yyError" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "jds_feedback_block" to persistentHashMapOf(
                        "state" to "error"
                    ),
                    "yy-feedback-container" to persistentHashMapOf(
                        "background-color" to "{i_44}"
                    )
                )
            ),
            "showCalendar" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "calendar-container" to persistentHashMapOf(
                        "hidden" to true
                    )
                )
            )
        )

        // Four sections. config lists each state key's allowed values as Booleans, whereas states
        // keys its values by the strings "true" and "false"; showCalendar lists true before false,
        // and the others list false before true. data binds a node property to a named input with
        // a type tag. events maps node events to handler names; each onKeydown is a map that adds
        // platform "web", and both onSelect and onConfirm on jds_datepicker name
        // onDatepickerSelect. a11y gives each input and the calendar button an ariaLabel name and
        // text.
        val config = persistentHashMapOf(
            "config" to persistentHashMapOf(
                "disabled" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                ),
                "error" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                ),
                "ddError" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                ),
                "mmError" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                ),
                "yyError" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                ),
                "showCalendar" to persistentHashMapOf(
                    "values" to persistentListOf(true, false)
                )
            ),
            "data" to persistentHashMapOf(
                "label-jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "label"
                    )
                ),
                "dd-jds_input" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "number",
                        "name" to "ddValue"
                    )
                ),
                "mm-jds_input" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "number",
                        "name" to "mmValue"
                    )
                ),
                "yy-jds_input" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "number",
                        "name" to "yyValue"
                    )
                ),
                "jds_feedback_block" to persistentHashMapOf(
                    "stateText" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "errorText"
                    )
                ),
                "helper-jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "helperText"
                    )
                ),
                "jds_datepicker" to persistentHashMapOf(
                    "open" to persistentHashMapOf(
                        "type" to "boolean",
                        "name" to "_datepickerOpen"
                    ),
                    "offsetX" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "_offsetX"
                    ),
                    "offsetY" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "_offsetY"
                    ),
                    "triggerRef" to persistentHashMapOf(
                        "type" to "ref",
                        "name" to "triggerRef"
                    ),
                    "min" to persistentHashMapOf(
                        "type" to "date",
                        "name" to "min"
                    ),
                    "max" to persistentHashMapOf(
                        "type" to "date",
                        "name" to "max"
                    )
                )
            ),
            "events" to persistentHashMapOf(
                "calendar-jds_action_button" to persistentHashMapOf(
                    "onClick" to "onCalendarClick"
                ),
                "dd-jds_input" to persistentHashMapOf(
                    "onChange" to "onDateChange",
                    "onSubmit" to "onDateSubmit",
                    "onKeydown" to persistentHashMapOf(
                        "name" to "onDateKeydown",
                        "platform" to "web"
                    ),
                    "onBlur" to "onDateBlur"
                ),
                "mm-jds_input" to persistentHashMapOf(
                    "onChange" to "onMonthChange",
                    "onSubmit" to "onMonthSubmit",
                    "onKeydown" to persistentHashMapOf(
                        "name" to "onMonthKeydown",
                        "platform" to "web"
                    ),
                    "onBlur" to "onMonthBlur"
                ),
                "yy-jds_input" to persistentHashMapOf(
                    "onChange" to "onYearChange",
                    "onSubmit" to "onYearSubmit",
                    "onKeydown" to persistentHashMapOf(
                        "name" to "onYearKeydown",
                        "platform" to "web"
                    ),
                    "onBlur" to "onYearBlur"
                ),
                "jds_datepicker" to persistentHashMapOf(
                    "onClose" to "onDatepickerClose",
                    "onSelect" to "onDatepickerSelect",
                    "onConfirm" to "onDatepickerSelect"
                )
            ),
            "a11y" to persistentHashMapOf(
                "dd-jds_input" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to persistentHashMapOf(
                            "name" to "dateAriaLabel",
                            "value" to "Insert day"
                        )
                    )
                ),
                "mm-jds_input" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to persistentHashMapOf(
                            "name" to "monthAriaLabel",
                            "value" to "Insert month"
                        )
                    )
                ),
                "yy-jds_input" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to persistentHashMapOf(
                            "name" to "yearAriaLabel",
                            "value" to "Insert year"
                        )
                    )
                ),
                "calendar-jds_action_button" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to persistentHashMapOf(
                            "name" to "datepickerAriaLabel",
                            "value" to "Launch datepicker"
                        )
                    )
                )
            )
        )

        // The parts are passed positionally: tree, base styles, states, a list holding one empty
        // persistent map, an empty list, then config.
        styles = SDLToken(root, styleMaps, states, persistentListOf(persistentHashMapOf()), persistentListOf(), config)
    }

    /**
     * Returns the one instance built in init, so every call yields the same immutable token.
     */
    fun getStyles() = styles
}
