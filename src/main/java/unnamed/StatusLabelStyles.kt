/*
 * Builds one immutable style description for a status indicator and returns it as a single
 * SDLToken. A tree of six named nodes gives the layout, and a base map gives each node its default
 * properties. A variants map holds property sets keyed by axis, axis value and node, and a list of
 * combination maps holds property sets for pairs of axes, with a parallel list naming the two axes
 * each one uses. A data map lists the allowed axis values, a text binding and accessibility
 * properties. All six pieces are built in one run block and passed positionally to the SDLToken
 * constructor.
 */
package unnamed

import kotlinx.collections.immutable.persistentListOf

/**
 * As a Kotlin object this has exactly one instance, and its one property takes no parameters, so
 * every caller reads the same token.
 */
object StatusLabelStyles {
    /**
     * The run block executes once, when the object is first initialized. Its last expression, the
     * SDLToken built at the bottom, becomes the value, and later reads return that same instance
     * without rebuilding the maps. The locals inside are visible only to this block, so the inner
     * val named styles shadows this property's name rather than referring to it. Every collection
     * here comes from kotlinx.collections.immutable and cannot be changed in place once built, so
     * any change to the styling means editing this source.
     */
    val styles: SDLToken = run {
        // The node tree, by id: outer-container holds container, and container holds
        // inner-container and, as its second child, label-jds_text. inner-container holds
        // status-container, which holds status-icon. The text is therefore a sibling of the
        // indicator branch inside container, not nested under it, so hiding inner-container, as
        // the label kinds below do, leaves label-jds_text outside the hidden branch. A node key in
        // the maps below that matches none of these six ids, including the hyphen and underscore
        // in label-jds_text, names no node in this tree.
        val outerContainer = StyleNode(
            id = "outer-container", children = persistentListOf(

                StyleNode(
                    id = "container", children = persistentListOf(

                        StyleNode(
                            id = "inner-container", children = persistentListOf(

                                StyleNode(
                                    id = "status-container", children = persistentListOf(

                                        StyleNode(id = "status-icon")

                                    )

                                )

                            )

                        ), StyleNode(id = "label-jds_text")

                    )

                )

            )

        )

        // Base properties for each of the six nodes, keyed by node id and then property name.
        // Values mix Double sizes, Boolean flags and strings, and strings in braces such as {b_1}
        // or {s} are kept as literal text that nothing in this block resolves. Sizes nest in fixed
        // steps: outer-container is 26 by 26 around a 24 by 24 container and inner-container,
        // which wrap a 20 by 20 status-container. status-container carries both hidden false and
        // show true, and label-jds_text starts with hidden true. Because this is a
        // persistentHashMapOf, key iteration order is not the order written here.
        val styles = kotlinx.collections.immutable.persistentHashMapOf(
            "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                "width" to 26.0,
                "height" to 26.0,
                "justify-content" to "{b_1}",
                "align-items" to "{b_2}",
                "background-color" to "{global.transparent}",
                "border-radius" to "{b_8}"
            ),
            "container" to kotlinx.collections.immutable.persistentHashMapOf(
                "width" to 24.0,
                "height" to 24.0,
                "flex-direction" to "{b_0}",
                "justify-content" to "{b_1}",
                "align-items" to "{b_2}",
                "gap" to "{custom_5}"
            ),
            "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                "width" to 24.0,
                "height" to 24.0,
                "justify-content" to "{b_1}",
                "align-items" to "{b_2}"
            ),
            "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                "width" to 20.0,
                "height" to 20.0,
                "hidden" to false,
                "show" to true,
                "flex-direction" to "{b_4}",
                "justify-content" to "{b_5}",
                "align-items" to "{b_6}",
                "border-radius" to "{b_8}",
                "background-color" to "{b_9}"
            ),
            "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                "value" to "ic_message_send",
                "color" to "{b_10}",
                "size" to "{s}"
            ),
            "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                "hidden" to true,
                "color" to "feedback_success_50",
                "appearance" to "body_xs_bold"
            )
        )

        // Single-axis property sets, nested as axis, axis value, node id, then property, using the
        // base map's property names. Under kind, label and label-container hide inner-container
        // and status-container and set label-jds_text hidden false. dot-label differs from
        // icon-label only in status-icon, which is hidden true in one and size {xs} in the other,
        // and the two container kinds pair the same way. Under size, outer-container is always
        // container plus 2; for example, small gives 14 around 12 with a 10 status-container.
        // Under status, error and disabled both set the icon value to ic_close, and disabled also
        // sets container disabled true.
        val variants = kotlinx.collections.immutable.persistentHashMapOf(
            "kind" to kotlinx.collections.immutable.persistentHashMapOf(
                "dot" to kotlinx.collections.immutable.persistentHashMapOf(
                    "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                        "hidden" to true
                    )
                ),
                "label" to kotlinx.collections.immutable.persistentHashMapOf(
                    "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "background-color" to "{global.transparent}",
                        "width" to ""
                    ),
                    "container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to ""
                    ),
                    "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "hidden" to true
                    ),
                    "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "hidden" to true
                    ),
                    "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                        "hidden" to false
                    )
                ),
                "dot-label" to kotlinx.collections.immutable.persistentHashMapOf(
                    "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "border-radius" to 0.0,
                        "width" to "",
                        "height" to ""
                    ),
                    "container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to "",
                        "padding-top" to "{custom_4}",
                        "padding-bottom" to "{custom_4}",
                        "gap" to 4.0
                    ),
                    "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 16.0,
                        "height" to 16.0
                    ),
                    "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "size" to "{custom_24}"
                    ),
                    "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                        "hidden" to true
                    ),
                    "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                        "hidden" to false
                    )
                ),
                "icon-label" to kotlinx.collections.immutable.persistentHashMapOf(
                    "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "border-radius" to 0.0,
                        "width" to "",
                        "height" to ""
                    ),
                    "container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to "",
                        "padding-top" to "{custom_4}",
                        "padding-bottom" to "{custom_4}",
                        "gap" to 4.0
                    ),
                    "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 16.0,
                        "height" to 16.0
                    ),
                    "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "size" to "{custom_24}"
                    ),
                    "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                        "size" to "{xs}"
                    ),
                    "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                        "hidden" to false
                    )
                ),
                "label-container" to kotlinx.collections.immutable.persistentHashMapOf(
                    "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "border-radius" to 6.0,
                        "width" to "",
                        "height" to 30.0,
                        "padding-left" to 3.0,
                        "padding-right" to 3.0
                    ),
                    "container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "border-radius" to "{small}",
                        "width" to "",
                        "padding-left" to "{xs}",
                        "padding-right" to "{xs}",
                        "padding-top" to "{custom_4}",
                        "padding-bottom" to "{custom_4}"
                    ),
                    "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "hidden" to true
                    ),
                    "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "hidden" to true
                    ),
                    "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                        "hidden" to false
                    )
                ),
                "dot-label-container" to kotlinx.collections.immutable.persistentHashMapOf(
                    "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "border-radius" to "{small}",
                        "width" to "",
                        "height" to 24.0
                    ),
                    "container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "border-radius" to "{small}",
                        "width" to "",
                        "padding-left" to "{xxs}",
                        "padding-right" to "{xs}",
                        "padding-top" to "{custom_4}",
                        "padding-bottom" to "{custom_4}",
                        "gap" to 4.0
                    ),
                    "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "size" to "{custom_24}"
                    ),
                    "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                        "hidden" to true
                    ),
                    "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                        "hidden" to false
                    )
                ),
                "icon-label-container" to kotlinx.collections.immutable.persistentHashMapOf(
                    "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "border-radius" to "{small}",
                        "width" to "",
                        "height" to 24.0
                    ),
                    "container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "border-radius" to "{small}",
                        "width" to "",
                        "padding-left" to "{xxs}",
                        "padding-right" to "{xs}",
                        "padding-top" to "{custom_4}",
                        "padding-bottom" to "{custom_4}",
                        "gap" to 4.0
                    ),
                    "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "size" to "{custom_24}"
                    ),
                    "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                        "size" to "{xs}"
                    ),
                    "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                        "hidden" to false
                    )
                )
            ),
            "size" to kotlinx.collections.immutable.persistentHashMapOf(
                "xtra-small" to kotlinx.collections.immutable.persistentHashMapOf(
                    "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 10.0,
                        "height" to 10.0
                    ),
                    "container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 8.0,
                        "height" to 8.0
                    ),
                    "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 8.0,
                        "height" to 8.0
                    ),
                    "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 7.0,
                        "height" to 7.0
                    ),
                    "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                        "size" to "{xxs}"
                    ),
                    "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                        "appearance" to "body_xxs_bold"
                    )
                ),
                "small" to kotlinx.collections.immutable.persistentHashMapOf(
                    "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 14.0,
                        "height" to 14.0
                    ),
                    "container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 12.0,
                        "height" to 12.0
                    ),
                    "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 12.0,
                        "height" to 12.0
                    ),
                    "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 10.0,
                        "height" to 10.0
                    ),
                    "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                        "size" to "{custom_15}"
                    ),
                    "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                        "appearance" to "body_xxs_bold"
                    )
                ),
                "medium" to kotlinx.collections.immutable.persistentHashMapOf(
                    "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 18.0,
                        "height" to 18.0
                    ),
                    "container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 16.0,
                        "height" to 16.0
                    ),
                    "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 16.0,
                        "height" to 16.0
                    ),
                    "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 13.0,
                        "height" to 13.0
                    ),
                    "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                        "size" to "{xs}"
                    ),
                    "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                        "appearance" to "body_xxs_bold"
                    )
                ),
                "large" to kotlinx.collections.immutable.persistentHashMapOf(
                    "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 22.0,
                        "height" to 22.0
                    ),
                    "container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 20.0,
                        "height" to 20.0
                    ),
                    "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 20.0,
                        "height" to 20.0
                    ),
                    "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 17.0,
                        "height" to 17.0
                    ),
                    "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                        "size" to "{custom_19}"
                    ),
                    "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                        "appearance" to "body_xxs_bold"
                    )
                ),
                "xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                    "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 30.0,
                        "height" to 30.0
                    ),
                    "container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 28.0,
                        "height" to 28.0
                    ),
                    "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 28.0,
                        "height" to 28.0
                    ),
                    "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 23.0,
                        "height" to 23.0
                    ),
                    "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                        "size" to "{custom_24}"
                    )
                ),
                "xtra-xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                    "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 34.0,
                        "height" to 34.0
                    ),
                    "container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 32.0,
                        "height" to 32.0
                    ),
                    "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 32.0,
                        "height" to 32.0
                    ),
                    "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 27.0,
                        "height" to 27.0
                    ),
                    "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                        "size" to "{base}"
                    ),
                    "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                        "appearance" to "body_s_bold"
                    )
                ),
                "xtra-xtra-xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                    "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 42.0,
                        "height" to 42.0
                    ),
                    "container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 40.0,
                        "height" to 40.0
                    ),
                    "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 40.0,
                        "height" to 40.0
                    ),
                    "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "width" to 33.0,
                        "height" to 33.0
                    ),
                    "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                        "size" to "{custom_18}"
                    ),
                    "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                        "appearance" to "body_l_bold"
                    )
                )
            ),
            "status" to kotlinx.collections.immutable.persistentHashMapOf(
                "error" to kotlinx.collections.immutable.persistentHashMapOf(
                    "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "background-color" to "{b_30}"
                    ),
                    "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                        "value" to "ic_close"
                    ),
                    "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                        "color" to "feedback_error_50"
                    )
                ),
                "warning" to kotlinx.collections.immutable.persistentHashMapOf(
                    "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "background-color" to "{b_31}"
                    ),
                    "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                        "value" to "ic_exclamation"
                    ),
                    "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                        "color" to "feedback_warning_50"
                    )
                ),
                "disabled" to kotlinx.collections.immutable.persistentHashMapOf(
                    "container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "disabled" to true
                    ),
                    "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "background-color" to "{b_32}"
                    ),
                    "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                        "value" to "ic_close"
                    ),
                    "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                        "color" to "primary_grey_60"
                    )
                )
            ),
            "border" to kotlinx.collections.immutable.persistentHashMapOf(
                "true" to kotlinx.collections.immutable.persistentHashMapOf(
                    "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                        "background-color" to "{primaryBackground}"
                    )
                )
            )
        )

        // Property sets for pairs of axes, nested as the first axis value, the second axis value,
        // node id, then property; each entry's key nesting matches the axis pair at the same index
        // of widgetMaps. The first map is keyed by kind and then size and mostly sets heights for
        // the kinds that show text. For example, label-container's outer height is 20 at
        // xtra-small, small and medium, then 26, 34, 38 and 48 at the larger sizes, while
        // dot-label-container runs 16, 16, 16, 20, 28, 32 and 40. For kind dot only
        // xtra-xtra-large appears, giving status-container 24 by 24, where the size axis alone
        // gives 23.
        val stateMaps = kotlinx.collections.immutable.persistentListOf(
            kotlinx.collections.immutable.persistentHashMapOf(
                "label" to kotlinx.collections.immutable.persistentHashMapOf(
                    "xtra-small" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 18.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 16.0
                        )
                    ),
                    "small" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 18.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 16.0
                        )
                    ),
                    "medium" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to ""
                        )
                    ),
                    "large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "padding-top" to 2.0,
                            "padding-bottom" to 2.0
                        )
                    ),
                    "xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to ""
                        )
                    ),
                    "xtra-xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to ""
                        )
                    ),
                    "xtra-xtra-xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to ""
                        )
                    )
                ),
                "dot" to kotlinx.collections.immutable.persistentHashMapOf(
                    "xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 24.0,
                            "height" to 24.0
                        )
                    )
                ),
                "dot-label" to kotlinx.collections.immutable.persistentHashMapOf(
                    "xtra-small" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 16.0,
                            "padding-top" to "{custom_5}",
                            "padding-bottom" to "{custom_5}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 12.0,
                            "height" to 12.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_19}"
                        )
                    ),
                    "small" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 16.0,
                            "padding-top" to "{custom_5}",
                            "padding-bottom" to "{custom_5}"
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_19}"
                        )
                    ),
                    "medium" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "padding-top" to "{custom_5}",
                            "padding-bottom" to "{custom_5}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 12.0,
                            "height" to 12.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_19}"
                        )
                    ),
                    "large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to ""
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 16.0,
                            "height" to 16.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_24}"
                        )
                    ),
                    "xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "padding-top" to "{xxs}",
                            "padding-bottom" to "{xxs}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 16.0,
                            "height" to 16.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_24}"
                        )
                    ),
                    "xtra-xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "padding-top" to "{xxs}",
                            "padding-bottom" to "{xxs}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 20.0,
                            "height" to 20.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_22}"
                        )
                    ),
                    "xtra-xtra-xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "gap" to "{custom_18}",
                            "padding-top" to "{xxs}",
                            "padding-bottom" to "{xxs}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 28.0,
                            "height" to 28.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_30}"
                        )
                    )
                ),
                "icon-label" to kotlinx.collections.immutable.persistentHashMapOf(
                    "xtra-small" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 16.0,
                            "padding-top" to "{custom_5}",
                            "padding-bottom" to "{custom_5}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 12.0,
                            "height" to 12.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_19}"
                        ),
                        "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_15}"
                        )
                    ),
                    "small" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 16.0,
                            "padding-top" to "{custom_5}",
                            "padding-bottom" to "{custom_5}"
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_19}"
                        ),
                        "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_15}"
                        )
                    ),
                    "medium" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "padding-top" to "{custom_5}",
                            "padding-bottom" to "{custom_5}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 12.0,
                            "height" to 12.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_19}"
                        ),
                        "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_15}"
                        )
                    ),
                    "large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to ""
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 16.0,
                            "height" to 16.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_24}"
                        ),
                        "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{xs}"
                        )
                    ),
                    "xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "padding-top" to "{xxs}",
                            "padding-bottom" to "{xxs}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 16.0,
                            "height" to 16.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_24}"
                        ),
                        "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{xs}"
                        )
                    ),
                    "xtra-xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "padding-top" to "{xxs}",
                            "padding-bottom" to "{xxs}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 20.0,
                            "height" to 20.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_22}"
                        ),
                        "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_19}"
                        )
                    ),
                    "xtra-xtra-xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to ""
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "gap" to "{custom_18}",
                            "padding-top" to "{xxs}",
                            "padding-bottom" to "{xxs}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 28.0,
                            "height" to 28.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_30}"
                        ),
                        "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_24}"
                        )
                    )
                ),
                "label-container" to kotlinx.collections.immutable.persistentHashMapOf(
                    "xtra-small" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 20.0,
                            "padding-left" to 2.0,
                            "padding-right" to 2.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 16.0,
                            "padding-left" to "{xxs}",
                            "padding-right" to "{xxs}",
                            "padding-top" to "{custom_5}",
                            "padding-bottom" to "{custom_5}"
                        )
                    ),
                    "small" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 20.0,
                            "padding-left" to 2.0,
                            "padding-right" to 2.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 16.0,
                            "padding-left" to "{xxs}",
                            "padding-right" to "{xxs}",
                            "padding-top" to "{custom_5}",
                            "padding-bottom" to "{custom_5}"
                        )
                    ),
                    "medium" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 20.0,
                            "padding-left" to 2.0,
                            "padding-right" to 2.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "padding-left" to "{xxs}",
                            "padding-right" to "{xxs}",
                            "padding-top" to "{custom_5}",
                            "padding-bottom" to "{custom_5}"
                        )
                    ),
                    "large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 26.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to ""
                        )
                    ),
                    "xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 34.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "padding-top" to "{xxs}",
                            "padding-bottom" to "{xxs}"
                        )
                    ),
                    "xtra-xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "border-radius" to 10.0,
                            "width" to "",
                            "height" to 38.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "border-radius" to "{medium}",
                            "width" to "",
                            "padding-top" to "{xxs}",
                            "padding-bottom" to "{xxs}"
                        )
                    ),
                    "xtra-xtra-xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "border-radius" to 12.0,
                            "width" to "",
                            "height" to 48.0,
                            "padding-left" to 4.0,
                            "padding-right" to 4.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "border-radius" to "{medium}",
                            "width" to "",
                            "padding-left" to "{s}",
                            "padding-right" to "{s}",
                            "padding-top" to "{xxs}",
                            "padding-bottom" to "{xxs}"
                        )
                    )
                ),
                "dot-label-container" to kotlinx.collections.immutable.persistentHashMapOf(
                    "xtra-small" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 16.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 16.0,
                            "padding-left" to "{xxs}",
                            "padding-right" to "{xxs}",
                            "padding-top" to "{custom_5}",
                            "padding-bottom" to "{custom_5}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 12.0,
                            "height" to 12.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_19}"
                        )
                    ),
                    "small" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 16.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 16.0,
                            "padding-left" to "{xxs}",
                            "padding-right" to "{xxs}",
                            "padding-top" to "{custom_5}",
                            "padding-bottom" to "{custom_5}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 12.0,
                            "height" to 12.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_19}"
                        )
                    ),
                    "medium" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 16.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "padding-left" to "{xxs}",
                            "padding-right" to "{xxs}",
                            "padding-top" to "{custom_5}",
                            "padding-bottom" to "{custom_5}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 12.0,
                            "height" to 12.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_19}"
                        )
                    ),
                    "large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 20.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to ""
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_24}"
                        )
                    ),
                    "xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 28.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "padding-left" to "{xs}",
                            "padding-top" to "{xxs}",
                            "padding-bottom" to "{xxs}"
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_24}"
                        )
                    ),
                    "xtra-xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "border-radius" to "{medium}",
                            "width" to "",
                            "height" to 32.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "border-radius" to "{medium}",
                            "width" to "",
                            "padding-left" to "{xs}",
                            "padding-top" to "{xxs}",
                            "padding-bottom" to "{xxs}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 20.0,
                            "height" to 20.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_22}"
                        )
                    ),
                    "xtra-xtra-xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "border-radius" to "{medium}",
                            "width" to "",
                            "height" to 40.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "border-radius" to "{medium}",
                            "width" to "",
                            "padding-left" to "{xs}",
                            "padding-right" to "{s}",
                            "padding-top" to "{xxs}",
                            "padding-bottom" to "{xxs}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 28.0,
                            "height" to 28.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_30}"
                        )
                    )
                ),
                "icon-label-container" to kotlinx.collections.immutable.persistentHashMapOf(
                    "xtra-small" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 16.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 16.0,
                            "padding-left" to "{xxs}",
                            "padding-right" to "{xxs}",
                            "padding-top" to "{custom_5}",
                            "padding-bottom" to "{custom_5}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 12.0,
                            "height" to 12.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_19}"
                        ),
                        "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_15}"
                        )
                    ),
                    "small" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 16.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 16.0,
                            "padding-left" to "{xxs}",
                            "padding-right" to "{xxs}",
                            "padding-top" to "{custom_5}",
                            "padding-bottom" to "{custom_5}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 12.0,
                            "height" to 12.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_19}"
                        ),
                        "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_15}"
                        )
                    ),
                    "medium" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 16.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "padding-left" to "{xxs}",
                            "padding-right" to "{xxs}",
                            "padding-top" to "{custom_5}",
                            "padding-bottom" to "{custom_5}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 12.0,
                            "height" to 12.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_19}"
                        ),
                        "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_15}"
                        )
                    ),
                    "large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 20.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to ""
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_24}"
                        ),
                        "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{xs}"
                        )
                    ),
                    "xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "height" to 28.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to "",
                            "padding-left" to "{xs}",
                            "padding-top" to "{xxs}",
                            "padding-bottom" to "{xxs}"
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_24}"
                        ),
                        "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{xs}"
                        )
                    ),
                    "xtra-xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "border-radius" to "{medium}",
                            "width" to "",
                            "height" to 32.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "border-radius" to "{medium}",
                            "width" to "",
                            "padding-left" to "{xs}",
                            "padding-top" to "{xxs}",
                            "padding-bottom" to "{xxs}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 20.0,
                            "height" to 20.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_22}"
                        ),
                        "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_19}"
                        )
                    ),
                    "xtra-xtra-xtra-xtra-large" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "border-radius" to "{medium}",
                            "width" to "",
                            "height" to 40.0
                        ),
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "border-radius" to "{medium}",
                            "width" to "",
                            "padding-left" to "{xs}",
                            "padding-right" to "{s}",
                            "padding-top" to "{xxs}",
                            "padding-bottom" to "{xxs}"
                        ),
                        "inner-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "width" to 28.0,
                            "height" to 28.0
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_30}"
                        ),
                        "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                            "size" to "{custom_24}"
                        )
                    )
                )
            ),
            kotlinx.collections.immutable.persistentHashMapOf(
                "label-container" to kotlinx.collections.immutable.persistentHashMapOf(
                    "success" to kotlinx.collections.immutable.persistentHashMapOf(
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_61}"
                        ),
                        "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                            "color" to "white"
                        )
                    ),
                    "error" to kotlinx.collections.immutable.persistentHashMapOf(
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_62}"
                        ),
                        "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                            "color" to "white"
                        )
                    ),
                    "warning" to kotlinx.collections.immutable.persistentHashMapOf(
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_63}"
                        ),
                        "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                            "color" to "white"
                        )
                    ),
                    "disabled" to kotlinx.collections.immutable.persistentHashMapOf(
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_64}"
                        ),
                        "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                            "color" to "white"
                        )
                    )
                ),
                "dot-label-container" to kotlinx.collections.immutable.persistentHashMapOf(
                    "success" to kotlinx.collections.immutable.persistentHashMapOf(
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_65}"
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_66}"
                        ),
                        "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                            "color" to "white"
                        )
                    ),
                    "error" to kotlinx.collections.immutable.persistentHashMapOf(
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_67}"
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_68}"
                        ),
                        "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                            "color" to "white"
                        )
                    ),
                    "warning" to kotlinx.collections.immutable.persistentHashMapOf(
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_69}"
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_70}"
                        ),
                        "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                            "color" to "white"
                        )
                    ),
                    "disabled" to kotlinx.collections.immutable.persistentHashMapOf(
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_71}"
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_72}"
                        ),
                        "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                            "color" to "white"
                        )
                    )
                ),
                "icon-label-container" to kotlinx.collections.immutable.persistentHashMapOf(
                    "success" to kotlinx.collections.immutable.persistentHashMapOf(
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_73}"
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_74}"
                        ),
                        "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                            "color" to "{b_75}"
                        ),
                        "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                            "color" to "white"
                        )
                    ),
                    "error" to kotlinx.collections.immutable.persistentHashMapOf(
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_76}"
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_77}"
                        ),
                        "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                            "color" to "{b_78}"
                        ),
                        "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                            "color" to "white"
                        )
                    ),
                    "warning" to kotlinx.collections.immutable.persistentHashMapOf(
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_79}"
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_80}"
                        ),
                        "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                            "color" to "{b_81}"
                        ),
                        "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                            "color" to "white"
                        )
                    ),
                    "disabled" to kotlinx.collections.immutable.persistentHashMapOf(
                        "container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_82}"
                        ),
                        "status-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{b_83}"
                        ),
                        "status-icon" to kotlinx.collections.immutable.persistentHashMapOf(
                            "color" to "{b_84}"
                        ),
                        "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                            "color" to "white"
                        )
                    )
                )
            ),
            kotlinx.collections.immutable.persistentHashMapOf(
                "true" to kotlinx.collections.immutable.persistentHashMapOf(
                    "label" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{global.transparent}"
                        )
                    ),
                    "dot-label" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{global.transparent}"
                        )
                    ),
                    "icon-label" to kotlinx.collections.immutable.persistentHashMapOf(
                        "outer-container" to kotlinx.collections.immutable.persistentHashMapOf(
                            "background-color" to "{global.transparent}"
                        )
                    )
                )
            )
        )

        // Axis pairs for stateMaps, matched by index: index 0 is kind then size, index 1 is kind
        // then status, and index 2 is border then kind, which is why the third stateMaps entry is
        // keyed by the string true before the kind names. Reordering either list, or the names
        // within one pair, breaks that correspondence. The second stateMaps entry covers only the
        // three container kinds and all four statuses, including success, and sets label-jds_text
        // color white each time with its own braced background. The third sets the outer-container
        // background to transparent for label, dot-label and icon-label, where border true on its
        // own sets {primaryBackground}.
        val widgetMaps = kotlinx.collections.immutable.persistentListOf(
            kotlinx.collections.immutable.persistentListOf(
                "kind", "size"
            ),
            kotlinx.collections.immutable.persistentListOf(
                "kind", "status"
            ),
            kotlinx.collections.immutable.persistentListOf(
                "border", "kind"
            )
        )

        // Metadata under three keys. config lists the values of each axis; these are lists, so
        // their written order is kept, unlike the hash maps above. border's values here are the
        // Booleans false and true, while the border maps above are keyed by the String true, so a
        // Boolean must be turned into text to match those keys. data binds the text property of
        // label-jds_text to a string named label. a11y gives container an aria-label with name
        // ariaLabel and prop label, and an aria-describedby with name ariaDescribedby whose
        // platform value is the single comma-separated string web,ios.
        val data = kotlinx.collections.immutable.persistentHashMapOf(
            "config" to kotlinx.collections.immutable.persistentHashMapOf(
                "kind" to kotlinx.collections.immutable.persistentHashMapOf(
                    "values" to kotlinx.collections.immutable.persistentListOf(
                        "icon",
                        "dot",
                        "label",
                        "dot-label",
                        "icon-label",
                        "label-container",
                        "dot-label-container",
                        "icon-label-container"
                    )
                ),
                "size" to kotlinx.collections.immutable.persistentHashMapOf(
                    "values" to kotlinx.collections.immutable.persistentListOf(
                        "xtra-large",
                        "small",
                        "xtra-small",
                        "medium",
                        "large",
                        "xtra-xtra-large",
                        "xtra-xtra-xtra-large",
                        "xtra-xtra-xtra-xtra-large"
                    )
                ),
                "status" to kotlinx.collections.immutable.persistentHashMapOf(
                    "values" to kotlinx.collections.immutable.persistentListOf(
                        "success",
                        "error",
                        "warning",
                        "disabled"
                    )
                ),
                "border" to kotlinx.collections.immutable.persistentHashMapOf(
                    "values" to kotlinx.collections.immutable.persistentListOf(
                        false,
                        true
                    )
                )
            ), "data" to kotlinx.collections.immutable.persistentHashMapOf(
                "label-jds_text" to kotlinx.collections.immutable.persistentHashMapOf(
                    "text" to kotlinx.collections.immutable.persistentHashMapOf(
                        "type" to "string",
                        "name" to "label"
                    )
                )
            ), "a11y" to kotlinx.collections.immutable.persistentHashMapOf(
                "container" to kotlinx.collections.immutable.persistentHashMapOf(
                    "properties" to kotlinx.collections.immutable.persistentHashMapOf(
                        "aria-label" to kotlinx.collections.immutable.persistentHashMapOf(
                            "name" to "ariaLabel",
                            "prop" to "label"
                        ), "aria-describedby" to kotlinx.collections.immutable.persistentHashMapOf(
                            "name" to "ariaDescribedby",
                            "platform" to "web,ios"
                        )
                    )
                )
            )
        )

        // The six pieces are passed positionally, so this order (tree, base styles, variants,
        // stateMaps, widgetMaps, data) must follow the SDLToken constructor's parameter order. As
        // the last expression of run, this instance becomes the value of styles.
        SDLToken(
            outerContainer,
            styles,
            variants,
            stateMaps,
            widgetMaps,
            data
        )
    }
}
