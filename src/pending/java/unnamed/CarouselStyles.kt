package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Holds the single carousel definition: a node tree, default node properties, per-prop overrides,
 * combined overrides, and the config for props, data bindings, slots, events and accessibility
 * labels.
 */
internal object CarouselStyles {

    /**
     * Assigned once at the end of init and never reassigned, so every caller of getDefinition gets
     * this same instance.
     */
    private val definition: ComponentDefinition

    init {
        // The tree is built bottom-up, so each child value exists before the parent that lists it.
        // The maps below repeat these node names as keys, so a rename has to be carried into base,
        // variants, dynamic and config to keep them lined up.
        val slider = StyleNode("slider-container", persistentListOf(StyleNode("carousel-slot")))
        val progress = StyleNode("progress-container", persistentListOf(StyleNode("jds_spinner"), StyleNode("prefix-jds_action_button")))
        val prefix = StyleNode("prefix-container", persistentListOf(StyleNode("title-jds_text"), StyleNode("subtitle-jds_text")))
        // Progress comes before prefix in the left group. autoPlay "true" shows
        // progress-container, and indicatorType "label" or "dot_label" shows prefix-container.
        val left = StyleNode("left-container", persistentListOf(progress, prefix))
        val right = StyleNode("right-container", persistentListOf(StyleNode("back-jds_action_button"), StyleNode("next-jds_action_button")))
        // Children stay in the listed order (left group, pagination, right group) because
        // persistentListOf is an ordered list.
        val control = StyleNode("control-container", persistentListOf(left, StyleNode("jds_carousel_pagination"), right))
        // Root node; its two children are the slider and control containers.
        val container = StyleNode("container", persistentListOf(slider, control))
        // Default properties per node. Strings in braces such as "{c_0}" are stored here as plain
        // strings. Numbers are written as Double literals (1.0, 0.0); writing 1 would store an Int
        // instead. persistentHashMapOf does not keep insertion order, so nothing may depend on key
        // order, and a repeated key keeps only the later value. By default, progress-container,
        // jds_spinner, prefix-container and both arrow buttons are hidden, and the pagination is
        // shown.
        val base = persistentHashMapOf(
            PairFactory.of(
                "container", persistentHashMapOf(
                    PairFactory.of("flex-direction", "{c_0}"),
                    PairFactory.of("justify-content", "{c_1}"),
                    PairFactory.of("align-items", "{c_2}"),
                    PairFactory.of("gap", "{c_3}"),
                    PairFactory.of("width", "{c_4}")
                )
            ),
            PairFactory.of(
                "slider-container", persistentHashMapOf(
                    PairFactory.of("width", "{c_5}")
                )
            ),
            PairFactory.of(
                "control-container", persistentHashMapOf(
                    PairFactory.of("flex-direction", "{c_6}"),
                    PairFactory.of("justify-content", "{c_7}"),
                    PairFactory.of("align-items", "{c_8}"),
                    PairFactory.of("gap", "{c_9}"),
                    PairFactory.of("width", "{c_10}")
                )
            ),
            PairFactory.of(
                "left-container", persistentHashMapOf(
                    PairFactory.of("flex", 1.0),
                    PairFactory.of("max-width", "{c_11}"),
                    PairFactory.of("flex-direction", "{c_12}"),
                    PairFactory.of("justify-content", "{c_13}"),
                    PairFactory.of("align-items", "{c_14}"),
                    PairFactory.of("gap", "{c_15}"),
                    PairFactory.of("padding-top", "{c_16}"),
                    PairFactory.of("padding-bottom", "{c_17}"),
                    PairFactory.of("show", true)
                )
            ),
            PairFactory.of(
                "progress-container", persistentHashMapOf(
                    PairFactory.of("hidden", true),
                    PairFactory.of("flex-direction", "{c_21}"),
                    PairFactory.of("justify-content", "{c_22}"),
                    PairFactory.of("align-items", "{c_23}")
                )
            ),
            PairFactory.of(
                "prefix-jds_action_button", persistentHashMapOf(
                    PairFactory.of("icon", "ic_play"),
                    PairFactory.of("size", "medium"),
                    PairFactory.of("kind", "secondary"),
                    PairFactory.of("z-index", 0.0)
                )
            ),
            PairFactory.of(
                "jds_spinner", persistentHashMapOf(
                    PairFactory.of("hidden", true),
                    PairFactory.of("kind", "normal"),
                    PairFactory.of("z-index", 0.0)
                )
            ),
            PairFactory.of(
                "prefix-container", persistentHashMapOf(
                    PairFactory.of("hidden", true),
                    PairFactory.of("flex-direction", "{c_18}"),
                    PairFactory.of("justify-content", "{c_19}"),
                    PairFactory.of("align-items", "{c_20}")
                )
            ),
            PairFactory.of(
                "title-jds_text", persistentHashMapOf(
                    PairFactory.of("text", "Label"),
                    PairFactory.of("appearance", "body_xs_bold"),
                    PairFactory.of("color", "primary_grey_100")
                )
            ),
            PairFactory.of(
                "subtitle-jds_text", persistentHashMapOf(
                    PairFactory.of("appearance", "body_xs"),
                    PairFactory.of("color", "primary_grey_80")
                )
            ),
            PairFactory.of(
                "right-container", persistentHashMapOf(
                    PairFactory.of("flex", 1.0),
                    PairFactory.of("max-width", "{c_27}"),
                    PairFactory.of("flex-direction", "{c_28}"),
                    PairFactory.of("justify-content", "{c_29}"),
                    PairFactory.of("align-items", "{c_30}"),
                    PairFactory.of("gap", "{c_31}"),
                    PairFactory.of("padding-top", "{c_32}"),
                    PairFactory.of("padding-bottom", "{c_33}"),
                    PairFactory.of("show", true)
                )
            ),
            PairFactory.of(
                "back-jds_action_button", persistentHashMapOf(
                    PairFactory.of("hidden", true),
                    PairFactory.of("icon", "ic_back"),
                    PairFactory.of("size", "medium"),
                    PairFactory.of("kind", "secondary")
                )
            ),
            PairFactory.of(
                "next-jds_action_button", persistentHashMapOf(
                    PairFactory.of("hidden", true),
                    PairFactory.of("icon", "ic_next"),
                    PairFactory.of("size", "medium"),
                    PairFactory.of("kind", "secondary")
                )
            ),
            PairFactory.of(
                "jds_carousel_pagination", persistentHashMapOf(
                    PairFactory.of("hidden", false)
                )
            ),
        )

        // Overrides are keyed by prop name, then prop value, then node name. Boolean props are
        // keyed by the strings "true" and "false", while config lists their values as Booleans, so
        // a lookup has to use the string form. A value with no entry here, such as indicatorType
        // "dot" or showArrows false, adds no override, so the base values stand: pagination shown,
        // prefix and arrows hidden. For example, "label" shows prefix-container and hides the
        // pagination, while "dot_label" shows both.
        val variants = persistentHashMapOf(
            PairFactory.of(
                "density", persistentHashMapOf(
                    PairFactory.of(
                        "condensed", persistentHashMapOf(
                            PairFactory.of("container", persistentHashMapOf(
                                PairFactory.of("gap",  "{c_34}")
                            )),
                            PairFactory.of("prefix-jds_action_button", persistentHashMapOf(
                                PairFactory.of("size",  "small")
                            )),
                            PairFactory.of("back-jds_action_button", persistentHashMapOf(
                                PairFactory.of("size",  "small")
                            )),
                            PairFactory.of("next-jds_action_button", persistentHashMapOf(
                                PairFactory.of("size",  "small")
                            )),
                            PairFactory.of("jds_carousel_pagination", persistentHashMapOf(
                                PairFactory.of("density", "condensed")
                            )),
                        )
                    ),
                )
            ),
            PairFactory.of(
                "indicatorType", persistentHashMapOf(
                    PairFactory.of(
                        "label", persistentHashMapOf(
                            PairFactory.of("left-container", persistentHashMapOf(
                                PairFactory.of("hidden",  false)
                            )),
                            PairFactory.of("prefix-container", persistentHashMapOf(
                                PairFactory.of("hidden",  false)
                            )),
                            PairFactory.of("jds_carousel_pagination", persistentHashMapOf(
                                PairFactory.of("hidden",  true)
                            )),
                        )
                    ),
                    PairFactory.of(
                        "dot_label", persistentHashMapOf(
                            PairFactory.of("left-container", persistentHashMapOf(
                                PairFactory.of("hidden",  false)
                            )),
                            PairFactory.of("prefix-container", persistentHashMapOf(
                                PairFactory.of("hidden",  false)
                            )),
                            PairFactory.of("jds_carousel_pagination", persistentHashMapOf(
                                PairFactory.of("hidden",  false)
                            )),
                        )
                    ),
                    PairFactory.of(
                        "none", persistentHashMapOf(
                            PairFactory.of("prefix-container", persistentHashMapOf(
                                PairFactory.of("hidden",  true)
                            )),
                            PairFactory.of("jds_carousel_pagination", persistentHashMapOf(
                                PairFactory.of("hidden",  true)
                            )),
                        )
                    ),
                )
            ),
            PairFactory.of(
                "autoPlay", persistentHashMapOf(
                    PairFactory.of(
                        "false", persistentHashMapOf(
                            PairFactory.of("left-container", persistentHashMapOf(
                                PairFactory.of("hidden",  false)
                            ))
                        )
                    ),
                    PairFactory.of(
                        "true", persistentHashMapOf(
                            PairFactory.of("progress-container", persistentHashMapOf(
                                PairFactory.of("hidden",  false)
                            ))
                        )
                    ),
                )
            ),
            PairFactory.of(
                "showArrows", persistentHashMapOf(
                    PairFactory.of(
                        "true", persistentHashMapOf(
                            PairFactory.of("back-jds_action_button", persistentHashMapOf(
                                PairFactory.of("hidden",  false)
                            )),
                            PairFactory.of("next-jds_action_button", persistentHashMapOf(
                                PairFactory.of("hidden",  false)
                            )),
                        )
                    )
                )
            ),
            PairFactory.of(
                "playing", persistentHashMapOf(
                    PairFactory.of(
                        "true", persistentHashMapOf(
                            PairFactory.of("prefix-jds_action_button", persistentHashMapOf(
                                PairFactory.of("icon", "ic_pause")
                            ))
                        )
                    )
                )
            ),
        )

        // Combined variants, keyed by the values of the matching entries in variableList
        val dynamic = persistentListOf(
            persistentHashMapOf(
                PairFactory.of(
                    "true", persistentHashMapOf(
                        PairFactory.of(
                            "true", persistentHashMapOf(
                                PairFactory.of("prefix-jds_action_button", persistentHashMapOf(
                                    PairFactory.of("z-index",  1.0),
                                    PairFactory.of("kind",  "tertiary")
                                )),
                                PairFactory.of("jds_spinner", persistentHashMapOf(
                                    PairFactory.of("hidden",  false)
                                ))
                            )
                        )
                    )
                )
            ),
            persistentHashMapOf(
                PairFactory.of(
                    "true", persistentHashMapOf(
                        PairFactory.of(
                            "true", persistentHashMapOf(
                                PairFactory.of("back-jds_action_button", persistentHashMapOf(
                                    PairFactory.of("hidden",  true)
                                ))
                            )
                        )
                    )
                )
            ),
            persistentHashMapOf(
                PairFactory.of(
                    "true", persistentHashMapOf(
                        PairFactory.of(
                            "false", persistentHashMapOf(
                                PairFactory.of("progress-container", persistentHashMapOf(
                                    PairFactory.of("hidden",  true)
                                ))
                            )
                        )
                    )
                )
            ),
        )
        // Runs parallel to dynamic: entry i names the two props whose values key the two nesting
        // levels of dynamic[i]. Both lists must therefore keep the same length and order. For
        // example, autoPlay and showDurationProgress both "true" give prefix-jds_action_button
        // z-index 1.0 and kind "tertiary" and show jds_spinner. showArrows and hideLeftArrow both
        // "true" hide the back button again, even though showArrows alone shows it. The third
        // entry, reached by outer key "true" and inner key "false", hides progress-container.
        val variableList = persistentListOf(
            persistentListOf(
                "autoPlay",
                "showDurationProgress"
            ),
            persistentListOf(
                "showArrows",
                "hideLeftArrow"
            ),
            persistentListOf("playing", "showPlayPause")
        )
        // Describes the component's interface, not its look. "config" lists each prop's allowed
        // values; density has no values list and instead names the type
        // JDSCarouselPaginationItem.density. "data" binds a node property to a named input of the
        // given type; for example, the text of title-jds_text is bound to "label" as a string.
        // "children" lets carousel-slot accept jds_carousel_slide. "events" maps node events to
        // handler names in two shapes, either a plain string or a map with a "name" entry, and
        // both occur here. Swipes are wired the same way on slider-container and carousel-slot:
        // left goes to onNext and right goes to onBack. "a11y" gives each button's ariaLabel an
        // input name and a text value.
        val config = persistentHashMapOf(
            PairFactory.of(
                "config", persistentHashMapOf(
                    PairFactory.of(
                        "density", persistentHashMapOf(
                            PairFactory.of(
                                "type",
                                "JDSCarouselPaginationItem.density"
                            )
                        )
                    ),
                    PairFactory.of(
                        "indicatorType", persistentHashMapOf(
                            PairFactory.of("values", persistentListOf("dot", "label", "dot_label", "none")),
                        )
                    ),
                    PairFactory.of(
                        "showArrows", persistentHashMapOf(
                            PairFactory.of("values", persistentListOf(false, true))
                        )
                    ),
                    PairFactory.of(
                        "hideLeftArrow", persistentHashMapOf(
                            PairFactory.of("values", persistentListOf(false, true))
                        )
                    ),
                    PairFactory.of(
                        "hideNextSlide", persistentHashMapOf(
                            PairFactory.of("values", persistentListOf(false, true))
                        )
                    ),
                    PairFactory.of(
                        "autoPlay", persistentHashMapOf(
                            PairFactory.of("values", persistentListOf(false, true))
                        )
                    ),
                    PairFactory.of(
                        "showPlayPause", persistentHashMapOf(
                            PairFactory.of("values", persistentListOf(true, false))
                        )
                    ),
                    PairFactory.of(
                        "playing", persistentHashMapOf(
                            PairFactory.of("values", persistentListOf(false, true))
                        )
                    ),
                    PairFactory.of(
                        "showDurationProgress", persistentHashMapOf(
                            PairFactory.of("values", persistentListOf(false, true))
                        )
                    )
                )
            ),
            PairFactory.of(
                "data", persistentHashMapOf(
                    PairFactory.of(
                        "title-jds_text", persistentHashMapOf(
                            PairFactory.of(
                                "text", persistentHashMapOf(
                                    PairFactory.of("type", "string"),
                                    PairFactory.of("name", "label"),
                                )
                            ),
                        )
                    ),
                    PairFactory.of(
                        "subtitle-jds_text", persistentHashMapOf(
                            PairFactory.of(
                                "text", persistentHashMapOf(
                                    PairFactory.of("type", "string"),
                                    PairFactory.of("name", "_subtitle")
                                )
                            ),
                        )
                    ),
                    PairFactory.of(
                        "jds_carousel_pagination", persistentHashMapOf(
                            PairFactory.of(
                                "selectedIndex", persistentHashMapOf(
                                    PairFactory.of("type", "number"),
                                    PairFactory.of("name", "selectedIndex")
                                )
                            ),
                            PairFactory.of(
                                "count", persistentHashMapOf(
                                    PairFactory.of("type", "number"),
                                    PairFactory.of("name", "totalSlides")
                                )
                            ),
                            PairFactory.of(
                                "items", persistentHashMapOf(
                                    PairFactory.of("type", "JDSCarouselPagination.items"),
                                    PairFactory.of("name", "_paginationItems")
                                )
                            ),
                        )
                    ),
                    PairFactory.of(
                        "jds_spinner", persistentHashMapOf(
                            PairFactory.of(
                                "value", persistentHashMapOf(
                                    PairFactory.of("type", "number"),
                                    PairFactory.of("name", "_value"),
                                )
                            ),
                        )
                    )
                )
            ),
            PairFactory.of(
                "children", persistentHashMapOf(
                    PairFactory.of(
                        "carousel-slot", persistentHashMapOf(
                            PairFactory.of("name", "children"),
                            PairFactory.of(
                                "accepts",
                                persistentListOf("jds_carousel_slide")
                            )
                        )
                    )
                )
            ),
            PairFactory.of(
                "events", persistentHashMapOf(
                    PairFactory.of(
                        "prefix-jds_action_button", persistentHashMapOf(
                            PairFactory.of(
                                "onClick", persistentHashMapOf(
                                    PairFactory.of(
                                        "name",
                                        "onPlayPause"
                                    )
                                )
                            )
                        )
                    ),
                    PairFactory.of(
                        "back-jds_action_button", persistentHashMapOf(
                            PairFactory.of("onClick", "onBackBtn")
                        )
                    ),
                    PairFactory.of(
                        "next-jds_action_button", persistentHashMapOf(
                            PairFactory.of("onClick", "onNextBtn")
                        )
                    ),
                    PairFactory.of(
                        "jds_carousel_pagination", persistentHashMapOf(
                            PairFactory.of(
                                "onDotClick", persistentHashMapOf(
                                    PairFactory.of(
                                        "name",
                                        "onDotClick"
                                    )
                                )
                            )
                        )
                    ),
                    PairFactory.of(
                        "slider-container", persistentHashMapOf(
                            PairFactory.of("onClick", "onClick"),
                            PairFactory.of("onSwipeLeft", "onNext"),
                            PairFactory.of("onSwipeRight", "onBack"),
                        )
                    ),
                    PairFactory.of(
                        "carousel-slot", persistentHashMapOf(
                            PairFactory.of("onClick", "onClick"),
                            PairFactory.of("onSwipeLeft", "onNext"),
                            PairFactory.of("onSwipeRight", "onBack"),
                        )
                    )
                )
            ),
            PairFactory.of(
                "a11y", persistentHashMapOf(
                    PairFactory.of(
                        "prefix-jds_action_button", persistentHashMapOf(
                            PairFactory.of(
                                "properties", persistentHashMapOf(
                                    PairFactory.of(
                                        "ariaLabel", persistentHashMapOf(
                                            PairFactory.of("name", "PlayPauseAriaLabel"),
                                            PairFactory.of("value", "Pause or Play Auto slide rotation")
                                        )
                                    )
                                )
                            )
                        )
                    ),
                    PairFactory.of(
                        "back-jds_action_button", persistentHashMapOf(
                            PairFactory.of(
                                "properties", persistentHashMapOf(
                                    PairFactory.of(
                                        "ariaLabel", persistentHashMapOf(
                                            PairFactory.of("name", "backButtonAriaLabel"),
                                            PairFactory.of("value", "Previous Slide")
                                        )
                                    )
                                )
                            )
                        )
                    ),
                    PairFactory.of(
                        "next-jds_action_button", persistentHashMapOf(
                            PairFactory.of(
                                "properties", persistentHashMapOf(
                                    PairFactory.of(
                                        "ariaLabel", persistentHashMapOf(
                                            PairFactory.of("name", "nextButtonAriaLabel"),
                                            PairFactory.of("value", "Next Slide")
                                        )
                                    )
                                )
                            )
                        )
                    )
                )
            )
        )
        // Runs inside the object's initializer, so all of this map building happens once, on first
        // access to CarouselStyles.
        definition = ComponentDefinition(container, base, variants, dynamic, variableList, config)
    }

    /**
     * Returns the shared instance built in init rather than building a new one.
     */
    fun getDefinition(): ComponentDefinition {
        return definition
    }
}
