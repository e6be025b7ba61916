/*
 * Defines one constant style description for a step indicator, built from persistent immutable
 * collections and passed to SDLToken as six positional arguments. In order they are a node tree
 * rooted at step-icon-container with four child nodes, the base properties of each node,
 * single-key overrides for state and itemsType, two nested override maps for value combinations,
 * the key pairs those combinations use, and a config and data section. Values mix concrete
 * strings, booleans and brace-wrapped placeholders; each placeholder from {s_0} to {s_26} occurs
 * exactly once.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * STEPPER_STYLES is the only member, so callers read that single token. The config section lists
 * the allowed values per key: state takes inactive, active, complete or disabled, itemsType takes
 * numbered, icon or dot, and activeState takes normal or warning. Only active, complete and
 * disabled get state override entries and only icon and dot get itemsType override entries, so
 * inactive and numbered have no single-key override; inactive appears only in the first
 * combination map. The data section binds the count text to a string named index and the icon
 * value to an icon named icon.
 */
object StepperDotStyles {
    /**
     * The combination maps nest in the order of the key pairs: the first is keyed by state then
     * itemsType, the second by activeState then state. One property can be set at several levels;
     * dot-container hidden is true in the base, false under itemsType dot and true again under
     * complete with dot, so changing dot visibility means checking all three entries. Likewise
     * complete-icon is hidden in the base, shown by state complete and hidden again by warning
     * with complete, which shows icon as ic_exclamation instead. itemsType icon sets height and
     * width, while the base uses min-height and min-width.
     */
    val STEPPER_STYLES = SDLToken(
        StyleNode("step-icon-container", persistentListOf(
            StyleNode("count-jds_text"),
            StyleNode("icon"),
            StyleNode("complete-icon"),
            StyleNode("dot-container"),
        )),
        persistentHashMapOf(
            Pair("step-icon-container", persistentHashMapOf(
                Pair("background-color", "{s_0}"),
                Pair("border-width", "{s_1}"),
                Pair("border-color", "{s_2}"),
                Pair("min-height", "{s_3}"),
                Pair("min-width", "{s_4}"),
                Pair("justify-content", "{s_5}"),
                Pair("align-items", "{s_6}"),
                Pair("border-radius", "{s_7}"),
                Pair("show", true),
            )),
            Pair("count-jds_text", persistentHashMapOf(
                Pair("appearance", "body_xxs"),
                Pair("color", "sparkle_grey_60"),
            )),
            Pair("icon", persistentHashMapOf(
                Pair("hidden", true),
                Pair("color", "{s_8}"),
                Pair("size", "{s_9}"),
            )),
            Pair("complete-icon", persistentHashMapOf(
                Pair("hidden", true),
                Pair("value", "ic_confirm"),
                Pair("color", "{s_10}"),
                Pair("size", "{s_11}"),
            )),
            Pair("dot-container", persistentHashMapOf(
                Pair("hidden", true),
                Pair("background-color", "{s_12}"),
                Pair("width", "{s_13}"),
                Pair("height", "{s_14}"),
                Pair("border-radius", "{s_15}"),
                Pair("show", true),
            )),
        ),
        persistentHashMapOf(
            Pair("state", persistentHashMapOf(
                Pair("active", persistentHashMapOf(
                    Pair("step-icon-container", persistentHashMapOf(
                        Pair("background-color", "{s_16}"),
                        Pair("border-color", "{s_17}"),
                    )),
                    Pair("count-jds_text", persistentHashMapOf(
                        Pair("color", "sparkle_inverse"),
                    )),
                    Pair("icon", persistentHashMapOf(
                        Pair("color", "{s_18}"),
                    )),
                    Pair("dot-container", persistentHashMapOf(
                        Pair("background-color", "{s_19}"),
                    )),
                )),
                Pair("complete", persistentHashMapOf(
                    Pair("step-icon-container", persistentHashMapOf(
                        Pair("background-color", "{s_20}"),
                        Pair("border-color", "{s_21}"),
                    )),
                    Pair("complete-icon", persistentHashMapOf(
                        Pair("hidden", false),
                    )),
                    Pair("count-jds_text", persistentHashMapOf(
                        Pair("hidden", true),
                    )),
                )),
                Pair("disabled", persistentHashMapOf(
                    Pair("step-icon-container", persistentHashMapOf(
                        Pair("disabled", true),
                        Pair("opacity", "{s_26}"),
                    )),
                )),
            )),
            Pair("itemsType", persistentHashMapOf(
                Pair("icon", persistentHashMapOf(
                    Pair("dot-container", persistentHashMapOf(
                        Pair("hidden", true),
                    )),
                    Pair("count-jds_text", persistentHashMapOf(
                        Pair("hidden", true),
                    )),
                    Pair("step-icon-container", persistentHashMapOf(
                        Pair("height", "{s_22}"),
                        Pair("width", "{s_23}"),
                    )),
                )),
                Pair("dot", persistentHashMapOf(
                    Pair("count-jds_text", persistentHashMapOf(
                        Pair("hidden", true),
                    )),
                    Pair("icon", persistentHashMapOf(
                        Pair("hidden", true),
                    )),
                    Pair("dot-container", persistentHashMapOf(
                        Pair("hidden", false),
                    )),
                )),
            )),
        ),
        persistentListOf(
            persistentHashMapOf(
                Pair("complete", persistentHashMapOf(
                    Pair("icon", persistentHashMapOf(
                        Pair("icon", persistentHashMapOf(
                            Pair("hidden", true),
                        )),
                    )),
                    Pair("dot", persistentHashMapOf(
                        Pair("dot-container", persistentHashMapOf(
                            Pair("hidden", true),
                        )),
                    )),
                )),
                Pair("active", persistentHashMapOf(
                    Pair("icon", persistentHashMapOf(
                        Pair("icon", persistentHashMapOf(
                            Pair("hidden", false),
                        )),
                    )),
                )),
                Pair("inactive", persistentHashMapOf(
                    Pair("icon", persistentHashMapOf(
                        Pair("icon", persistentHashMapOf(
                            Pair("hidden", false),
                        )),
                    )),
                )),
            ),
            persistentHashMapOf(
                Pair("warning", persistentHashMapOf(
                    Pair("active", persistentHashMapOf(
                        Pair("icon", persistentHashMapOf(
                            Pair("hidden", false),
                            Pair("value", "ic_exclamation"),
                            Pair("color", "{s_24}"),
                        )),
                        Pair("dot-container", persistentHashMapOf(
                            Pair("hidden", true),
                        )),
                        Pair("count-jds_text", persistentHashMapOf(
                            Pair("hidden", true),
                        )),
                    )),
                    Pair("complete", persistentHashMapOf(
                        Pair("icon", persistentHashMapOf(
                            Pair("hidden", false),
                            Pair("value", "ic_exclamation"),
                            Pair("color", "{s_25}"),
                        )),
                        Pair("complete-icon", persistentHashMapOf(
                            Pair("hidden", true),
                        )),
                        Pair("dot-container", persistentHashMapOf(
                            Pair("hidden", true),
                        )),
                        Pair("count-jds_text", persistentHashMapOf(
                            Pair("hidden", true),
                        )),
                    )),
                )),
            ),
        ),
        persistentListOf(
            persistentListOf("state", "itemsType"),
            persistentListOf("activeState", "state"),
        ),
        persistentHashMapOf(
            Pair("config", persistentHashMapOf(
                Pair("state", persistentHashMapOf(
                    Pair("values", persistentListOf("inactive", "active", "complete", "disabled")),
                )),
                Pair("itemsType", persistentHashMapOf(
                    Pair("values", persistentListOf("numbered", "icon", "dot")),
                )),
                Pair("activeState", persistentHashMapOf(
                    Pair("values", persistentListOf("normal", "warning")),
                )),
            )),
            Pair("data", persistentHashMapOf(
                Pair("count-jds_text", persistentHashMapOf(
                    Pair("text", persistentHashMapOf(
                        Pair("type", "string"),
                        Pair("name", "index"),
                    )),
                )),
                Pair("icon", persistentHashMapOf(
                    Pair("value", persistentHashMapOf(
                        Pair("type", "icon"),
                        Pair("name", "icon"),
                    )),
                )),
            )),
        ),
    )
}
