/*
 * Builds one immutable styling schema for a link-like component: a container node holding a text
 * node and a children slot, default styles per node, overrides chosen by single config values,
 * overrides chosen by pairs of config values, and a public interface describing data, events,
 * children and accessibility. Every part is made from persistent collections and all of them are
 * passed together into a single SDLToken, so the schema is fixed once built. The overrides address
 * nodes by the same names the base tree declares.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * The run block executes once when this top-level property is initialized, and its last
 * expression, the SDLToken, becomes the value.
 */
val componentDefinition: SDLToken = run {
    // Child order is text first, then the children slot; these names, with container, are the keys
    // the later maps use to target a node.
    val childNodes = persistentListOf(StyleNode("jds_text"), StyleNode("children-slot"))
    val _schemaBase0 = StyleNode("container", childNodes)
    // Defaults per node. Strings in braces such as "{l_0}" are kept as literal strings at this
    // level. Under container, behavior holds per-state overrides; hover, visited and active are
    // empty, so by default only focus changes anything, setting the border radius, width and
    // color.
    val _schemaValues0 = persistentHashMapOf(
        "container" to persistentHashMapOf(
            "hidden" to false,
            "background-color" to "{l_0}",
            "flex-direction" to "{l_1}",
            "justify-content" to "{l_2}",
            "align-items" to "{l_3}",
            "behavior" to persistentHashMapOf(
                "hover" to persistentHashMapOf<String, Any>(),
                "visited" to persistentHashMapOf<String, Any>(),
                "active" to persistentHashMapOf<String, Any>(),
                "focus" to persistentHashMapOf("border-radius" to "{l_4}", "border-width" to "{l_5}", "border-color" to "{l_6}")
            )
        ),
        "jds_text" to persistentHashMapOf("appearance" to "body_s_bold", "color" to "primary_60", "text-color" to "primary_grey_60")
    )
    // Overrides keyed by config name, then by the config value as a string, then by node, with
    // booleans written as "true" or "false". With _hasChildren true the text node is hidden
    // whatever _hasText says, and with it false the slot is hidden, so _hasText false plus
    // _hasChildren false hides both. Each textAppearance value replaces the default body_s_bold
    // appearance with the value of the same name. Under kind, header turns the text
    // primary_inverse and swaps the container's focus border color from {l_6} to {l_7}, while
    // default only adds hover and visited colors.
    val _schemaConditionals0 = persistentHashMapOf(
        "_hasText" to persistentHashMapOf(
            "false" to persistentHashMapOf("jds_text" to persistentHashMapOf("hidden" to true))
        ),
        "_hasChildren" to persistentHashMapOf(
            "false" to persistentHashMapOf("children-slot" to persistentHashMapOf("hidden" to true)),
            "true" to persistentHashMapOf("jds_text" to persistentHashMapOf("hidden" to true))
        ),
        "textAppearance" to persistentHashMapOf(
            "body_s" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "body_s")),
            "body_s_bold" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "body_s_bold")),
            "body_m" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "body_m")),
            "body_m_bold" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "body_m_bold")),
            "body_l" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "body_l")),
            "body_l_bold" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "body_l_bold")),
            "body_l_link" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "body_l_link")),
            "body_xs" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "body_xs")),
            "body_xxs" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "body_xxs")),
            "body_s_link" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "body_s_link")),
            "body_m_link" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "body_m_link")),
            "body_xxs_link" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "body_xxs_link")),
            "body_xs_link" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "body_xs_link")),
            "body_xs_bold" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "body_xs_bold")),
            "body_xxs_bold" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "body_xxs_bold")),
            "heading_s" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "heading_s")),
            "overline" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "overline")),
            "heading_xs" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "heading_xs")),
            "heading_xxs" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "heading_xxs")),
            "heading_l" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "heading_l")),
            "heading_m" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "heading_m")),
            "heading_xl" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "heading_xl")),
            "list_title" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "list_title")),
            "button" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "button")),
            "code" to persistentHashMapOf("jds_text" to persistentHashMapOf("appearance" to "code"))
        ),
        "kind" to persistentHashMapOf(
            "default" to persistentHashMapOf(
                "jds_text" to persistentHashMapOf(
                    "behavior" to persistentHashMapOf(
                        "hover" to persistentHashMapOf("color" to "primary_50"),
                        "visited" to persistentHashMapOf("color" to "primary_grey_80")
                    )
                )
            ),
            "header" to persistentHashMapOf(
                "jds_text" to persistentHashMapOf(
                    "color" to "primary_inverse",
                    "behavior" to persistentHashMapOf(
                        "hover" to persistentHashMapOf("textDecoration" to "underline")
                    )
                ),
                "container" to persistentHashMapOf(
                    "behavior" to persistentHashMapOf(
                        "focus" to persistentHashMapOf("border-color" to "{l_7}")
                    )
                )
            ),
            "submenu" to persistentHashMapOf(
                "jds_text" to persistentHashMapOf(
                    "color" to "primary_grey_80",
                    "behavior" to persistentHashMapOf(
                        "hover" to persistentHashMapOf("textDecoration" to "underline", "color" to "primary_grey_100")
                    )
                )
            ),
            "rich_text" to persistentHashMapOf(
                "jds_text" to persistentHashMapOf(
                    "color" to "primary_grey_100",
                    "textDecoration" to "underline",
                    "behavior" to persistentHashMapOf(
                        "hover" to persistentHashMapOf("textDecoration" to "none", "color" to "primary_grey_100")
                    )
                )
            )
        )
    )
    // Overrides keyed by two config values at once. Each entry is nested in the order of the key
    // pair at the same index of _schemaDynamicKeys0: the first entry goes _active then kind, so
    // _active true with kind header underlines the text; the second goes kind then textAppearance,
    // each branch under the value none, so for example kind submenu with textAppearance none sets
    // the text to body_s_bold.
    val _schemaMappings0 = persistentListOf(
        persistentHashMapOf(
            "true" to persistentHashMapOf(
                "header" to persistentHashMapOf(
                    "jds_text" to persistentHashMapOf("textDecoration" to "underline")
                )
            )
        ),
        persistentHashMapOf(
            "header" to persistentHashMapOf(
                "none" to persistentHashMapOf(
                    "jds_text" to persistentHashMapOf(
                        "color" to "primary_inverse",
                        "behavior" to persistentHashMapOf(
                            "hover" to persistentHashMapOf("appearance" to "body_s_link"),
                            "active" to persistentHashMapOf("appearance" to "body_s_link")
                        )
                    )
                )
            ),
            "submenu" to persistentHashMapOf(
                "none" to persistentHashMapOf(
                    "jds_text" to persistentHashMapOf("appearance" to "body_s_bold")
                )
            ),
            "rich_text" to persistentHashMapOf(
                "none" to persistentHashMapOf(
                    "jds_text" to persistentHashMapOf(
                        "appearance" to "body_s_link",
                        "color" to "primary_grey_100",
                        "behavior" to persistentHashMapOf(
                            "hover" to persistentHashMapOf("appearance" to "body_s_bold", "textDecoration" to "underline")
                        )
                    )
                )
            ),
            "default" to persistentHashMapOf(
                "none" to persistentHashMapOf(
                    "jds_text" to persistentHashMapOf(
                        "behavior" to persistentHashMapOf(
                            "hover" to persistentHashMapOf("appearance" to "body_s_link", "textDecoration" to "none")
                        )
                    )
                )
            )
        )
    )
    // Pairs of config names read together, in the same order as the nesting levels of the mapping
    // entries above. _active appears only here and in the interface config; it has no single-key
    // conditional.
    val _schemaDynamicKeys0 = persistentListOf(persistentListOf("_active", "kind"), persistentListOf("kind", "textAppearance"))
    // Public contract of the component. data maps node properties to outside names, e.g. the text
    // node's text is exposed as title and the container's target as newTab on web only. config
    // lists the allowed values of each key, while textAppearance names a type instead. events and
    // children name the container's handlers and the slot, which accepts any content. a11y gives
    // the container the link role and draws aria-label from the title prop.
    val _schemaInterface0 = persistentHashMapOf(
        "data" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "href" to persistentHashMapOf("type" to "string", "name" to "href"),
                "target" to persistentHashMapOf("type" to "boolean", "name" to "newTab", "platform" to "web")
            ),
            "jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf("type" to "string", "name" to "title")
            )
        ),
        "config" to persistentHashMapOf(
            "_hasText" to persistentHashMapOf("values" to persistentListOf(true, false)),
            "_active" to persistentHashMapOf("values" to persistentListOf(false, true)),
            "_hasChildren" to persistentHashMapOf("values" to persistentListOf(true, false)),
            "textAppearance" to persistentHashMapOf("type" to "JDSText.appearance"),
            "kind" to persistentHashMapOf("values" to persistentListOf("default", "header", "submenu", "rich_text"))
        ),
        "events" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "onClick" to "onClick",
                "onHover" to persistentHashMapOf("name" to "onHover", "platform" to "web"),
                "onHoverEnd" to persistentHashMapOf("name" to "onHoverEnd", "platform" to "web")
            )
        ),
        "children" to persistentHashMapOf(
            "children-slot" to persistentHashMapOf("name" to "children", "accepts" to persistentListOf("any"))
        ),
        "a11y" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "role" to persistentHashMapOf("value" to "link"),
                    "aria-label" to persistentHashMapOf("name" to "ariaLabel", "prop" to "title"),
                    "aria-describedby" to persistentHashMapOf("name" to "ariaDescribedby", "platform" to "web,ios")
                )
            )
        )
    )
    // Arguments are positional, in the order base tree, values, conditionals, mappings, dynamic
    // keys, interface.
    SDLToken(_schemaBase0, _schemaValues0, _schemaConditionals0, _schemaMappings0, _schemaDynamicKeys0, _schemaInterface0)
}
