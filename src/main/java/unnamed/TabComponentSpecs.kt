/*
 * Builds one immutable style spec for a tab whose container part holds an icon part and a text
 * part, and exposes it as spec. The base map gives each part its default values, with the
 * container's layout values written as {b_n} placeholders that nothing here fills in. The variant
 * map holds per-part overrides keyed by prop name and value. api declares the allowed prop values,
 * data slots, events and accessibility bindings, and the two combination lists are empty.
 */
package unnamed

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Spec for the tab component.
 * Parts: container, holding jds_icon and jds_text.
 */
object TabComponentSpecs {

    /**
     * Part tree: container is the root with jds_icon and jds_text as its children, and every other
     * map keys its entries by these names.
     */
    private val hierarchy = StyleNode("container", persistentListOf(
        StyleNode("jds_icon"),
        StyleNode("jds_text"),
    ))

    // b_0=width, b_1=flex-direction, b_2=justify-content, b_3=align-items, b_4=gap, b_5=opacity(disabled), b_6=opacity(container)
    private val base: PersistentMap<String, PersistentMap<String, Any>> = persistentHashMapOf(

        // container: b_0=width, b_1=flex-direction, b_2=justify, b_3=align-items, b_4=gap, b_6=opacity
        // b_5=opacity(disabled) goes in VARIANT disabled.true
        "container" to persistentHashMapOf(
            "width" to "{b_0}",
            "flex-direction" to "{b_1}",
            "justify-content" to "{b_2}",
            "align-items" to "{b_3}",
            "gap" to "{b_4}",
            "opacity" to "{b_6}",
        ),
        // jds_icon: defaults
        "jds_icon" to persistentHashMapOf(
            "color" to "primary_grey_80",
            "size" to "medium",
        ),
        // jds_text: defaults
        "jds_text" to persistentHashMapOf(
            "hidden" to true,
            "color" to "primary_grey_80",
            "appearance" to "body_xxs",
            "maxLines" to 1.0,
            "textAlign" to "center",
        ),
    )

    /**
     * Only the "true" value of each prop has entries, and it is written as a string while api
     * config lists Booleans. Example: active true gives jds_icon the color secondary_50 instead of
     * base primary_grey_80, and disabled true replaces the container opacity {b_6} with {b_5}.
     */
    private val variant = persistentHashMapOf(
        "showLabel" to persistentHashMapOf(
            "true" to persistentHashMapOf("jds_text" to persistentHashMapOf("hidden" to false)),
        ),
        "active" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "jds_icon" to persistentHashMapOf("color" to "secondary_50"),
                "jds_text" to persistentHashMapOf("color" to "primary_grey_100"),
            ),
        ),
        "disabled" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "disabled" to true,
                    "opacity" to "{b_5}",  // b_5 = disabled opacity
                ),
            ),
        ),
        "multiLine" to persistentHashMapOf(
            "true" to persistentHashMapOf("jds_text" to persistentHashMapOf("maxLines" to 2.0)),
        ),
    )

    /**
     * Empty, like combinationConfig below, so the spec carries no entries that pair several prop
     * values.
     */
    private val combination: PersistentList<PersistentMap<String, PersistentMap<String, Any>>> = persistentListOf()

    private val combinationConfig: PersistentList<PersistentList<String>> = persistentListOf()

    /**
     * Example: the data entry jds_text.text has type string and name label, and a11y binds
     * aria-selected to the active prop.
     */
    private val api = persistentHashMapOf(
        "config" to persistentHashMapOf(
            "showLabel" to persistentHashMapOf("values" to persistentListOf(false, true)),
            "active" to persistentHashMapOf("values" to persistentListOf(false, true)),
            "disabled" to persistentHashMapOf("values" to persistentListOf(false, true)),
            "multiLine" to persistentHashMapOf("values" to persistentListOf(false, true)),
        ),
        "data" to persistentHashMapOf(
            "jds_icon" to persistentHashMapOf(
                "ic" to persistentHashMapOf("type" to "icon", "name" to "icon"),
            ),
            "jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf("type" to "string", "name" to "label"),
            ),
        ),
        "events" to persistentHashMapOf(
            "container" to persistentHashMapOf("onClick" to "onClick"),
        ),
        "a11y" to persistentHashMapOf(
            "container" to persistentHashMapOf("properties" to persistentHashMapOf(
                "role" to persistentHashMapOf("value" to "tab"),
                "aria-label" to persistentHashMapOf("name" to "ariaLabel", "prop" to "label"),
                "aria-describedby" to persistentHashMapOf("name" to "ariaDescribedby", "platform" to "web,ios"),
                "aria-selected" to persistentHashMapOf("name" to "_ariaSelected", "prop" to "active"),
            )),
        ),
    )

    /**
     * Must stay below the fields it reads: object properties initialize top to bottom, so moving
     * it up would pass nulls to SDLToken.
     */
    val spec = SDLToken(
        hierarchy,
        base,
        variant,
        combination,
        combinationConfig,
        api,
    )
}
