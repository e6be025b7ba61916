/*
 * Builds a fixed style definition for a carousel once, when the object is initialised, and hands
 * it out through getDefinition. The init block first assembles a StyleNode tree of named parts. It
 * then builds a base map of properties keyed by those same part names, variant maps keyed by a
 * property name and its value, combined-variant maps paired by position with variableList, and a
 * config map of allowed values, data bindings, child slots, events and accessibility labels. All
 * six go into one SDLToken, which does the merging. Every collection here is a persistent
 * immutable one.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * As a Kotlin object, init runs once on first access, and every caller of getDefinition gets the
 * same SDLToken instance.
 */
internal object CarouselStyles {

    /**
     * This val has no initializer, so init must assign it on every path; here that happens exactly
     * once, as the last step.
     */
    private val definition: SDLToken

    /**
     * Each StyleNode must be built before the parent that lists it, so the tree is built
     * bottom-up. The property maps do not refer to the tree objects, only to their names, so the
     * tree and the maps do not depend on each other.
     */
    init {
        // A leaf is a StyleNode with only a name. The slider wraps a single carousel-slot, which
        // config later declares as the children slot that accepts jds_carousel_slide.
        val slider = StyleNode("slider-container", persistentListOf(StyleNode("carousel-slot")))
        // The progress group holds the spinner and the play/pause button,
        // prefix-jds_action_button. Base sets hidden true on both the group and the spinner. The
        // autoPlay true variant and the first dynamic entry are the only entries here that set
        // them back to false.
        val progress = StyleNode("progress-container", persistentListOf(StyleNode("jds_spinner"), StyleNode("prefix-jds_action_button")))
        // The label group holds the title and subtitle texts. Base sets it hidden, the label and
        // dot_label indicatorType variants set hidden false, and the none variant sets hidden true
        // again.
        val prefix = StyleNode("prefix-container", persistentListOf(StyleNode("title-jds_text"), StyleNode("subtitle-jds_text")))
        // The left side lists progress before prefix in this order. Its base entry gives it the
        // same flex 1.0 and show true as right-container, with its own c_N layout values.
        val left = StyleNode("left-container", persistentListOf(progress, prefix))
        // The back and next arrows sit in the right group. Base hides both, the showArrows true
        // variant sets them visible, and the second dynamic entry sets back hidden again when
        // hideLeftArrow is also true.
        val right = StyleNode("right-container", persistentListOf(StyleNode("back-jds_action_button"), StyleNode("next-jds_action_button")))
        // The control row orders the left group, the pagination dots, then the right group. In
        // base, pagination is the only control part with hidden false, since every child of both
        // side groups starts hidden.
        val control = StyleNode("control-container", persistentListOf(left, StyleNode("jds_carousel_pagination"), right))
        // The root stacks the slider above the control row. This node is the tree passed to
        // SDLToken as its first argument.
        val container = StyleNode("container", persistentListOf(slider, control))
        // Base properties per part, each key matching a StyleNode name in the tree above. Values
        // are strings, doubles or booleans. Layout values such as flex-direction, justify-content,
        // gap, width and padding are kept as brace-wrapped c_N strings, each used once in base.
        // For example, container gap is c_3, while the condensed variant gives it c_34 instead.
        // Literal values fix icons, button sizes and kinds, spinner kind, z-index, text appearance
        // and colour; the title defaults to the text Label, while the subtitle has no text entry
        // in base.
        val base = persistentHashMapOf(
            Pair(
                "container", persistentHashMapOf(
                    Pair("flex-direction", "{c_0}"),
                    Pair("justify-content", "{c_1}"),
                    Pair("align-items", "{c_2}"),
                    Pair("gap", "{c_3}"),
                    Pair("width", "{c_4}")
                )
            ),
            Pair(
                "slider-container", persistentHashMapOf(
                    Pair("width", "{c_5}")
                )
            ),
            Pair(
                "control-container", persistentHashMapOf(
                    Pair("flex-direction", "{c_6}"),
                    Pair("justify-content", "{c_7}"),
                    Pair("align-items", "{c_8}"),
                    Pair("gap", "{c_9}"),
                    Pair("width", "{c_10}")
                )
            ),
            Pair(
                "left-container", persistentHashMapOf(
                    Pair("flex", 1.0),
                    Pair("max-width", "{c_11}"),
                    Pair("flex-direction", "{c_12}"),
                    Pair("justify-content", "{c_13}"),
                    Pair("align-items", "{c_14}"),
                    Pair("gap", "{c_15}"),
                    Pair("padding-top", "{c_16}"),
                    Pair("padding-bottom", "{c_17}"),
                    Pair("show", true)
                )
            ),
            Pair(
                "progress-container", persistentHashMapOf(
                    Pair("hidden", true),
                    Pair("flex-direction", "{c_21}"),
                    Pair("justify-content", "{c_22}"),
                    Pair("align-items", "{c_23}")
                )
            ),
            Pair(
                "prefix-jds_action_button", persistentHashMapOf(
                    Pair("icon", "ic_play"),
                    Pair("size", "medium"),
                    Pair("kind", "secondary"),
                    Pair("z-index", 0.0)
                )
            ),
            Pair(
                "jds_spinner", persistentHashMapOf(
                    Pair("hidden", true),
                    Pair("kind", "normal"),
                    Pair("z-index", 0.0)
                )
            ),
            Pair(
                "prefix-container", persistentHashMapOf(
                    Pair("hidden", true),
                    Pair("flex-direction", "{c_18}"),
                    Pair("justify-content", "{c_19}"),
                    Pair("align-items", "{c_20}")
                )
            ),
            Pair(
                "title-jds_text", persistentHashMapOf(
                    Pair("text", "Label"),
                    Pair("appearance", "body_xs_bold"),
                    Pair("color", "primary_grey_100")
                )
            ),
            Pair(
                "subtitle-jds_text", persistentHashMapOf(
                    Pair("appearance", "body_xs"),
                    Pair("color", "primary_grey_80")
                )
            ),
            Pair(
                "right-container", persistentHashMapOf(
                    Pair("flex", 1.0),
                    Pair("max-width", "{c_27}"),
                    Pair("flex-direction", "{c_28}"),
                    Pair("justify-content", "{c_29}"),
                    Pair("align-items", "{c_30}"),
                    Pair("gap", "{c_31}"),
                    Pair("padding-top", "{c_32}"),
                    Pair("padding-bottom", "{c_33}"),
                    Pair("show", true)
                )
            ),
            Pair(
                "back-jds_action_button", persistentHashMapOf(
                    Pair("hidden", true),
                    Pair("icon", "ic_back"),
                    Pair("size", "medium"),
                    Pair("kind", "secondary")
                )
            ),
            Pair(
                "next-jds_action_button", persistentHashMapOf(
                    Pair("hidden", true),
                    Pair("icon", "ic_next"),
                    Pair("size", "medium"),
                    Pair("kind", "secondary")
                )
            ),
            Pair(
                "jds_carousel_pagination", persistentHashMapOf(
                    Pair("hidden", false)
                )
            ),
        )

        // Variants map a property name to one of its values, then to per-part overrides. Boolean
        // axes are keyed by the strings true and false, while config lists their values as
        // Booleans. Example: density condensed sets container gap to c_34, makes all three action
        // buttons size small, and passes density condensed to the pagination. indicatorType has
        // entries for label, dot_label and none but not dot. autoPlay false unhides
        // left-container; autoPlay true unhides progress-container. showArrows and playing have
        // only a true entry, and playing true just swaps the play button icon to ic_pause.
        val variants = persistentHashMapOf(
            Pair(
                "density", persistentHashMapOf(
                    Pair(
                        "condensed", persistentHashMapOf(
                            Pair("container", persistentHashMapOf(
                                Pair("gap",  "{c_34}")
                            )),
                            Pair("prefix-jds_action_button", persistentHashMapOf(
                                Pair("size",  "small")
                            )),
                            Pair("back-jds_action_button", persistentHashMapOf(
                                Pair("size",  "small")
                            )),
                            Pair("next-jds_action_button", persistentHashMapOf(
                                Pair("size",  "small")
                            )),
                            Pair("jds_carousel_pagination", persistentHashMapOf(
                                Pair("density", "condensed")
                            )),
                        )
                    ),
                )
            ),
            Pair(
                "indicatorType", persistentHashMapOf(
                    Pair(
                        "label", persistentHashMapOf(
                            Pair("left-container", persistentHashMapOf(
                                Pair("hidden",  false)
                            )),
                            Pair("prefix-container", persistentHashMapOf(
                                Pair("hidden",  false)
                            )),
                            Pair("jds_carousel_pagination", persistentHashMapOf(
                                Pair("hidden",  true)
                            )),
                        )
                    ),
                    Pair(
                        "dot_label", persistentHashMapOf(
                            Pair("left-container", persistentHashMapOf(
                                Pair("hidden",  false)
                            )),
                            Pair("prefix-container", persistentHashMapOf(
                                Pair("hidden",  false)
                            )),
                            Pair("jds_carousel_pagination", persistentHashMapOf(
                                Pair("hidden",  false)
                            )),
                        )
                    ),
                    Pair(
                        "none", persistentHashMapOf(
                            Pair("prefix-container", persistentHashMapOf(
                                Pair("hidden",  true)
                            )),
                            Pair("jds_carousel_pagination", persistentHashMapOf(
                                Pair("hidden",  true)
                            )),
                        )
                    ),
                )
            ),
            Pair(
                "autoPlay", persistentHashMapOf(
                    Pair(
                        "false", persistentHashMapOf(
                            Pair("left-container", persistentHashMapOf(
                                Pair("hidden",  false)
                            ))
                        )
                    ),
                    Pair(
                        "true", persistentHashMapOf(
                            Pair("progress-container", persistentHashMapOf(
                                Pair("hidden",  false)
                            ))
                        )
                    ),
                )
            ),
            Pair(
                "showArrows", persistentHashMapOf(
                    Pair(
                        "true", persistentHashMapOf(
                            Pair("back-jds_action_button", persistentHashMapOf(
                                Pair("hidden",  false)
                            )),
                            Pair("next-jds_action_button", persistentHashMapOf(
                                Pair("hidden",  false)
                            )),
                        )
                    )
                )
            ),
            Pair(
                "playing", persistentHashMapOf(
                    Pair(
                        "true", persistentHashMapOf(
                            Pair("prefix-jds_action_button", persistentHashMapOf(
                                Pair("icon", "ic_pause")
                            ))
                        )
                    )
                )
            ),
        )

        // Combined variants, keyed by the values of the matching entries in variableList
        val dynamic = persistentListOf(
            persistentHashMapOf(
                Pair(
                    "true", persistentHashMapOf(
                        Pair(
                            "true", persistentHashMapOf(
                                Pair("prefix-jds_action_button", persistentHashMapOf(
                                    Pair("z-index",  1.0),
                                    Pair("kind",  "tertiary")
                                )),
                                Pair("jds_spinner", persistentHashMapOf(
                                    Pair("hidden",  false)
                                ))
                            )
                        )
                    )
                )
            ),
            persistentHashMapOf(
                Pair(
                    "true", persistentHashMapOf(
                        Pair(
                            "true", persistentHashMapOf(
                                Pair("back-jds_action_button", persistentHashMapOf(
                                    Pair("hidden",  true)
                                ))
                            )
                        )
                    )
                )
            ),
            persistentHashMapOf(
                Pair(
                    "true", persistentHashMapOf(
                        Pair(
                            "false", persistentHashMapOf(
                                Pair("progress-container", persistentHashMapOf(
                                    Pair("hidden",  true)
                                ))
                            )
                        )
                    )
                )
            ),
        )
        // Each inner list names the two properties whose values pick, in order, the two key levels
        // of the dynamic map at the same position. Entry 0 pairs autoPlay and
        // showDurationProgress: both true selects z-index 1.0 and kind tertiary for the play
        // button and unhides the spinner. In entry 1, showArrows true with hideLeftArrow true
        // hides the back button, the reverse of the showArrows true variant. In entry 2, autoPlay
        // true with showPlayPause false hides progress-container, the reverse of the autoPlay true
        // variant. Reordering either list breaks this pairing.
        val variableList = persistentListOf(
            persistentListOf(
                "autoPlay",
                "showDurationProgress"
            ),
            persistentListOf(
                "showArrows",
                "hideLeftArrow"
            ),
            persistentListOf("autoPlay", "showPlayPause")
        )
        // Five sections. config lists each axis with its allowed values, or, for density, a type
        // reference instead of a list. data binds a part's property to a named, typed input; for
        // example, the pagination count reads totalSlides as a number and selectedIndex as
        // selectedIndex. children declares carousel-slot as the slot named children, accepting
        // jds_carousel_slide. events maps part events to handler names, some as a map with a name
        // key and some as a bare string; both slider-container and carousel-slot map swipe left to
        // onNext and swipe right to onBack. a11y gives the three buttons an aria label name and
        // default text.
        val config = persistentHashMapOf(
            Pair(
                "config", persistentHashMapOf(
                    Pair(
                        "density", persistentHashMapOf(
                            Pair(
                                "type",
                                "JDSCarouselPaginationItem.density"
                            )
                        )
                    ),
                    Pair(
                        "indicatorType", persistentHashMapOf(
                            Pair("values", persistentListOf("dot", "label", "dot_label", "none")),
                        )
                    ),
                    Pair(
                        "showArrows", persistentHashMapOf(
                            Pair("values", persistentListOf(false, true))
                        )
                    ),
                    Pair(
                        "hideLeftArrow", persistentHashMapOf(
                            Pair("values", persistentListOf(false, true))
                        )
                    ),
                    Pair(
                        "hideNextSlide", persistentHashMapOf(
                            Pair("values", persistentListOf(false, true))
                        )
                    ),
                    Pair(
                        "autoPlay", persistentHashMapOf(
                            Pair("values", persistentListOf(false, true))
                        )
                    ),
                    Pair(
                        "showPlayPause", persistentHashMapOf(
                            Pair("values", persistentListOf(true, false))
                        )
                    ),
                    Pair(
                        "playing", persistentHashMapOf(
                            Pair("values", persistentListOf(false, true))
                        )
                    ),
                    Pair(
                        "showDurationProgress", persistentHashMapOf(
                            Pair("values", persistentListOf(false, true))
                        )
                    )
                )
            ),
            Pair(
                "data", persistentHashMapOf(
                    Pair(
                        "title-jds_text", persistentHashMapOf(
                            Pair(
                                "text", persistentHashMapOf(
                                    Pair("type", "string"),
                                    Pair("name", "label"),
                                )
                            ),
                        )
                    ),
                    Pair(
                        "subtitle-jds_text", persistentHashMapOf(
                            Pair(
                                "text", persistentHashMapOf(
                                    Pair("type", "string"),
                                    Pair("name", "_subtitle")
                                )
                            ),
                        )
                    ),
                    Pair(
                        "jds_carousel_pagination", persistentHashMapOf(
                            Pair(
                                "selectedIndex", persistentHashMapOf(
                                    Pair("type", "number"),
                                    Pair("name", "selectedIndex")
                                )
                            ),
                            Pair(
                                "count", persistentHashMapOf(
                                    Pair("type", "number"),
                                    Pair("name", "totalSlides")
                                )
                            ),
                            Pair(
                                "items", persistentHashMapOf(
                                    Pair("type", "JDSCarouselPagination.items"),
                                    Pair("name", "_paginationItems")
                                )
                            ),
                        )
                    ),
                    Pair(
                        "jds_spinner", persistentHashMapOf(
                            Pair(
                                "value", persistentHashMapOf(
                                    Pair("type", "number"),
                                    Pair("name", "_value"),
                                )
                            ),
                        )
                    )
                )
            ),
            Pair(
                "children", persistentHashMapOf(
                    Pair(
                        "carousel-slot", persistentHashMapOf(
                            Pair("name", "children"),
                            Pair(
                                "accepts",
                                persistentListOf("jds_carousel_slide")
                            )
                        )
                    )
                )
            ),
            Pair(
                "events", persistentHashMapOf(
                    Pair(
                        "prefix-jds_action_button", persistentHashMapOf(
                            Pair(
                                "onClick", persistentHashMapOf(
                                    Pair(
                                        "name",
                                        "onPlayPause"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        "back-jds_action_button", persistentHashMapOf(
                            Pair("onClick", "onBackBtn")
                        )
                    ),
                    Pair(
                        "next-jds_action_button", persistentHashMapOf(
                            Pair("onClick", "onNextBtn")
                        )
                    ),
                    Pair(
                        "jds_carousel_pagination", persistentHashMapOf(
                            Pair(
                                "onDotClick", persistentHashMapOf(
                                    Pair(
                                        "name",
                                        "onDotClick"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        "slider-container", persistentHashMapOf(
                            Pair("onClick", "onClick"),
                            Pair("onSwipeLeft", "onNext"),
                            Pair("onSwipeRight", "onBack"),
                        )
                    ),
                    Pair(
                        "carousel-slot", persistentHashMapOf(
                            Pair("onClick", "onClick"),
                            Pair("onSwipeLeft", "onNext"),
                            Pair("onSwipeRight", "onBack"),
                        )
                    )
                )
            ),
            Pair(
                "a11y", persistentHashMapOf(
                    Pair(
                        "prefix-jds_action_button", persistentHashMapOf(
                            Pair(
                                "properties", persistentHashMapOf(
                                    Pair(
                                        "ariaLabel", persistentHashMapOf(
                                            Pair("name", "PlayPauseAriaLabel"),
                                            Pair("value", "Pause or Play Auto slide rotation")
                                        )
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        "back-jds_action_button", persistentHashMapOf(
                            Pair(
                                "properties", persistentHashMapOf(
                                    Pair(
                                        "ariaLabel", persistentHashMapOf(
                                            Pair("name", "backButtonAriaLabel"),
                                            Pair("value", "Previous Slide")
                                        )
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        "next-jds_action_button", persistentHashMapOf(
                            Pair(
                                "properties", persistentHashMapOf(
                                    Pair(
                                        "ariaLabel", persistentHashMapOf(
                                            Pair("name", "nextButtonAriaLabel"),
                                            Pair("value", "Next Slide")
                                        )
                                    )
                                )
                            )
                        )
                    )
                )
            )
        )
        // The arguments go in this order: the tree, base, variants, dynamic, variableList, then
        // config. dynamic and variableList are paired by index, so they hold three entries each
        // and must stay the same length.
        definition = SDLToken(container, base, variants, dynamic, variableList, config)
    }

    /**
     * Returns the field built in init directly, so every call yields the same SDLToken.
     */
    fun getDefinition(): SDLToken {
        return definition
    }
}
