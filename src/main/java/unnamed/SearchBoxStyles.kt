/*
 * Builds one constant style token for a search box out of six parts: a six-node tree, base
 * properties for each node, overrides chosen by a prop's value, combined overrides, name pairs for
 * those combinations, and a metadata map. The metadata map holds allowed prop values, data
 * bindings, events and accessibility roles. Most style values are placeholder strings in braces
 * such as "{s_0}", but a few are literal, such as the header focus border width 4.0, the input
 * type "search" and flex 1.0. The style, override and metadata maps address nodes by the id
 * strings given in the tree, so renaming an id means changing it in each map that uses it.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * The single-value override map is keyed by prop name, then by prop value as a string, then by
 * node id. For kind it has entries for header and light_background only; "normal", which config
 * lists, has no entry and adds nothing here. The disabled, _isValueEmpty and _inputFocus props
 * each have one entry, keyed "true", "false" and "true", even though config lists Boolean values
 * for them. Under light_background the same placeholder sets the background at rest and in hover,
 * focus and active, so the background does not change on interaction. Under disabled, the
 * container, both side containers and the input are marked disabled, but the icons are not.
 */
object SearchBoxStyles {
    /**
     * The fifth argument's two name pairs match the shapes of the two combined-override maps
     * before it. The first map is keyed by a kind value and then "false", pairing kind with
     * _isValueEmpty to set the suffix icon color. The second is keyed by light_background and then
     * "true", pairing kind with _inputFocus to set the container border color. In the metadata,
     * the placeholder binds the name "label", which the container's aria-label also gives as its
     * prop. Some entries carry a platform of android or web, and clicks on the prefix and suffix
     * containers map to onBack and onSuffixClick.
     */
    val style = SDLToken(
        StyleNode(
            id = "container",
            children = persistentListOf(
                StyleNode(
                    id = "prefix-container",
                    children = persistentListOf(StyleNode(id = "prefix-icon"))
                ),
                StyleNode(id = "input"),
                StyleNode(
                    id = "suffix-container",
                    children = persistentListOf(StyleNode(id = "suffix-icon"))
                )
            )
        ),
        persistentHashMapOf(
            "container" to persistentHashMapOf(
                "opacity" to "{s_10}",
                "background-color" to "{s_0}",
                "flex-direction" to "{s_1}",
                "justify-content" to "{s_2}",
                "align-items" to "{s_3}",
                "padding-right" to "{s_4}",
                "padding-left" to "{s_5}",
                "width" to "{s_6}",
                "height" to "{s_7}",
                "border-radius" to "{s_8}",
                "gap" to "{s_9}",
                "behavior" to persistentHashMapOf(
                    "focus" to persistentHashMapOf(
                        "border-color" to "{s_11}",
                        "border-width" to "{s_12}"
                    ),
                    "active" to persistentHashMapOf(
                        "background-color" to "{s_13}"
                    )
                )
            ),
            "input" to persistentHashMapOf(
                "type" to "search",
                "text-align" to "{s_14}",
                "placeholder-color" to "{s_15}",
                "placeholder-font-family" to "{s_16}",
                "placeholder-font-size" to "{s_17}",
                "placeholder-line-height" to "{s_18}",
                "placeholder-letter-spacing" to "{s_19}",
                "placeholder-font-weight" to "{s_20}",
                "input-color" to "{s_21}",
                "input-font-family" to "{s_22}",
                "input-font-size" to "{s_23}",
                "input-line-height" to "{s_24}",
                "input-letter-spacing" to "{s_25}",
                "input-font-weight" to "{s_26}",
                "cursor-color" to "{s_27}",
                "width" to "{size.max}",
                "disabled" to false,
                "flex" to 1.0,
                "behavior" to persistentHashMapOf(
                    "hover" to persistentHashMapOf(
                        "placeholder-color" to "{s_28}"
                    ),
                    "focus" to persistentHashMapOf(
                        "placeholder-color" to "{s_29}"
                    ),
                    "active" to persistentHashMapOf(
                        "placeholder-color" to "{s_30}"
                    )
                )
            ),
            "prefix-container" to persistentHashMapOf(
                "flex-direction" to "{s_31}",
                "justify-content" to "{s_32}",
                "align-items" to "{s_33}"
            ),
            "prefix-icon" to persistentHashMapOf(
                "size" to "{s_34}",
                "color" to "{s_35}",
                "behavior" to persistentHashMapOf(
                    "hover" to persistentHashMapOf(
                        "color" to "{s_36}"
                    ),
                    "focus" to persistentHashMapOf(
                        "color" to "{s_37}"
                    ),
                    "active" to persistentHashMapOf(
                        "color" to "{s_38}"
                    )
                )
            ),
            "suffix-container" to persistentHashMapOf(
                "flex-direction" to "{s_39}",
                "justify-content" to "{s_40}",
                "align-items" to "{s_41}"
            ),
            "suffix-icon" to persistentHashMapOf(
                "size" to "{s_42}",
                "color" to "{s_43}",
                "behavior" to persistentHashMapOf(
                    "hover" to persistentHashMapOf(
                        "color" to "{s_44}"
                    ),
                    "focus" to persistentHashMapOf(
                        "color" to "{s_45}"
                    ),
                    "active" to persistentHashMapOf(
                        "color" to "{s_46}"
                    )
                )
            )
        ),
        persistentHashMapOf(
            "kind" to persistentHashMapOf(
                "header" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "background-color" to "{s_47}",
                        "behavior" to persistentHashMapOf(
                            "focus" to persistentHashMapOf(
                                "border-color" to "{s_48}",
                                "border-width" to 4.0
                            ),
                            "active" to persistentHashMapOf(
                                "background-color" to "{s_49}"
                            )
                        )
                    ),
                    "prefix-icon" to persistentHashMapOf(
                        "color" to "{s_50}",
                        "behavior" to persistentHashMapOf(
                            "hover" to persistentHashMapOf(
                                "color" to "{s_51}"
                            ),
                            "active" to persistentHashMapOf(
                                "color" to "{s_52}"
                            )
                        )
                    ),
                    "suffix-icon" to persistentHashMapOf(
                        "color" to "{s_53}",
                        "behavior" to persistentHashMapOf(
                            "hover" to persistentHashMapOf(
                                "color" to "{s_54}"
                            ),
                            "active" to persistentHashMapOf(
                                "color" to "{s_55}"
                            )
                        )
                    ),
                    "input" to persistentHashMapOf(
                        "input-color" to "{s_56}",
                        "placeholder-color" to "{s_57}",
                        "cursor-color" to "{s_58}",
                        "behavior" to persistentHashMapOf(
                            "hover" to persistentHashMapOf(
                                "placeholder-color" to "{s_59}"
                            )
                        )
                    )
                ),
                "light_background" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "background-color" to "{s_60}",
                        "border-color" to "{s_61}",
                        "border-width" to "{s_65}",
                        "behavior" to persistentHashMapOf(
                            "hover" to persistentHashMapOf(
                                "background-color" to "{s_60}",
                                "border-color" to "{s_62}"
                            ),
                            "focus" to persistentHashMapOf(
                                "background-color" to "{s_60}",
                                "border-color" to "{s_63}",
                                "border-width" to "{s_66}"
                            ),
                            "active" to persistentHashMapOf(
                                "background-color" to "{s_60}",
                                "border-color" to "{s_64}"
                            )
                        )
                    ),
                    "input" to persistentHashMapOf(
                        "input-color" to "{s_67}",
                        "cursor-color" to "{s_68}",
                        "behavior" to persistentHashMapOf(
                            "active" to persistentHashMapOf(
                                "placeholder-color" to "{s_69}"
                            )
                        )
                    ),
                    "prefix-icon" to persistentHashMapOf(
                        "color" to "{s_70}",
                        "behavior" to persistentHashMapOf(
                            "hover" to persistentHashMapOf(
                                "color" to "{s_71}"
                            ),
                            "focus" to persistentHashMapOf(
                                "color" to "{s_72}"
                            ),
                            "active" to persistentHashMapOf(
                                "color" to "{s_73}"
                            )
                        )
                    ),
                    "suffix-icon" to persistentHashMapOf(
                        "color" to "{s_74}",
                        "behavior" to persistentHashMapOf(
                            "active" to persistentHashMapOf(
                                "color" to "{s_75}"
                            )
                        )
                    )
                )
            ),
            "disabled" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "disabled" to true,
                        "opacity" to "{s_76}"
                    ),
                    "prefix-container" to persistentHashMapOf(
                        "disabled" to true
                    ),
                    "suffix-container" to persistentHashMapOf(
                        "disabled" to true
                    ),
                    "input" to persistentHashMapOf(
                        "disabled" to true
                    )
                )
            ),
            "_isValueEmpty" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "suffix-icon" to persistentHashMapOf(
                        "color" to "{s_77}"
                    )
                )
            ),
            "_inputFocus" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "input" to persistentHashMapOf(
                        "placeholder-color" to "{s_79}"
                    )
                )
            )
        ),
        persistentListOf(
            persistentHashMapOf(
                "header" to persistentHashMapOf(
                    "false" to persistentHashMapOf(
                        "suffix-icon" to persistentHashMapOf(
                            "color" to "{s_78}"
                        )
                    )
                ),
                "light_background" to persistentHashMapOf(
                    "false" to persistentHashMapOf(
                        "suffix-icon" to persistentHashMapOf(
                            "color" to "{s_80}"
                        )
                    )
                )
            ),
            persistentHashMapOf(
                "light_background" to persistentHashMapOf(
                    "true" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "border-color" to "{s_81}"
                        )
                    )
                )
            )
        ),
        persistentListOf(
            persistentListOf(
                "kind",
                "_isValueEmpty"
            ),
            persistentListOf(
                "kind",
                "_inputFocus"
            )
        ),
        persistentHashMapOf(
            "config" to persistentHashMapOf(
                "kind" to persistentHashMapOf(
                    "values" to persistentListOf(
                        "normal",
                        "header",
                        "light_background"
                    )
                ),
                "disabled" to persistentHashMapOf(
                    "values" to persistentListOf(
                        false,
                        true
                    )
                ),
                "_isValueEmpty" to persistentHashMapOf(
                    "values" to persistentListOf(
                        true,
                        false
                    )
                ),
                "_inputFocus" to persistentHashMapOf(
                    "values" to persistentListOf(
                        false,
                        true
                    )
                )
            ),
            "data" to persistentHashMapOf(
                "input" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "value"
                    ),
                    "name" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "name"
                    ),
                    "placeholder" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "label"
                    ),
                    "focusRequester" to persistentHashMapOf(
                        "type" to "focusRequester",
                        "name" to "focusRequester",
                        "platform" to "android"
                    ),
                    "imeAction" to persistentHashMapOf(
                        "type" to "imeAction",
                        "name" to "imeAction",
                        "platform" to "android"
                    ),
                    "max-length" to persistentHashMapOf(
                        "type" to "number",
                        "name" to "maxLength"
                    )
                ),
                "prefix-icon" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "icon",
                        "name" to "prefix"
                    )
                ),
                "suffix-icon" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "icon",
                        "name" to "suffix"
                    )
                ),
                "container" to persistentHashMapOf(
                    "_prefix.showBack" to persistentHashMapOf(
                        "type" to "boolean",
                        "name" to "showBack"
                    )
                )
            ),
            "events" to persistentHashMapOf(
                "input" to persistentHashMapOf(
                    "onFocus" to "onFocus",
                    "onBlur" to "onBlur",
                    "onChange" to "onChange",
                    "onSubmit" to "onSubmit",
                    "onKeyup" to persistentHashMapOf(
                        "name" to "onKeyup",
                        "platform" to "web"
                    ),
                    "onKeydown" to persistentHashMapOf(
                        "name" to "onKeydown",
                        "platform" to "web"
                    )
                ),
                "prefix-container" to persistentHashMapOf(
                    "onClick" to "onBack"
                ),
                "suffix-container" to persistentHashMapOf(
                    "onClick" to "onSuffixClick"
                )
            ),
            "a11y" to persistentHashMapOf(
                "prefix-icon" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf(
                            "value" to "button"
                        ),
                        "aria-label" to persistentHashMapOf(
                            "name" to "prefixAriaLabel"
                        )
                    )
                ),
                "suffix-icon" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf(
                            "value" to "button"
                        ),
                        "aria-label" to persistentHashMapOf(
                            "name" to "suffixAriaLabel"
                        )
                    )
                ),
                "container" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf(
                            "value" to "search"
                        ),
                        "aria-label" to persistentHashMapOf(
                            "name" to "ariaLabel",
                            "prop" to "label"
                        )
                    )
                ),
                "input" to persistentHashMapOf(
                    "name" to "input",
                    "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf(
                            "value" to "searchbox"
                        )
                    )
                )
            )
        )
    )
}
