package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

// Style schema of the icon component: node tree, base styles, single-prop conditions,
// compound variants with the prop keys they are matched on, and the component config.
object IconStyleDefinitions {
public val schema: SDLToken = SDLToken(
    StyleNode(
        id = "container",
        children = persistentListOf(
            StyleNode(
                id = "icon"
            ),
            StyleNode(
                id = "lottie"
            )
        )
    ),
    persistentHashMapOf(
        Pair(
            first = "container",
            second = persistentHashMapOf(
                Pair(
                    first = "background-color",
                    second = "{icon_0}"
                ),
                Pair(
                    first = "border-radius",
                    second = "{icon_1}"
                ),
                Pair(
                    first = "size",
                    second = "{icon_2}"
                ),
                Pair(
                    first = "justify-content",
                    second = "{icon_3}"
                ),
                Pair(
                    first = "align-items",
                    second = "{icon_4}"
                )
            )
        ),
        Pair(
            first = "icon",
            second = persistentHashMapOf(
                Pair(
                    first = "size",
                    second = "{icon_5}"
                ),
                Pair(
                    first = "color",
                    second = "{icon_6}"
                )
            )
        ),
        Pair(
            first = "lottie",
            second = persistentHashMapOf(
                Pair(
                    first = "hidden",
                    second = true
                ),
                Pair(
                    first = "size",
                    second = "{icon_5}"
                ),
                Pair(
                    first = "repeat",
                    second = true
                )
            )
        )
    ),
    persistentHashMapOf(
        Pair(
            first = "kind",
            second = persistentHashMapOf(
                Pair(
                    first = "background",
                    second = persistentHashMapOf<String, Any>()
                ),
                Pair(
                    first = "background_bold",
                    second = persistentHashMapOf<String, Any>()
                )
            )
        ),
        Pair(
            first = "color",
            second = persistentHashMapOf(
                Pair(
                    first = "primary_50",
                    second = persistentHashMapOf(
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "color",
                                    second = "{icon_7}"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "primary_30",
                    second = persistentHashMapOf(
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "color",
                                    second = "{icon_8}"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "primary_60",
                    second = persistentHashMapOf(
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "color",
                                    second = "{icon_9}"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "primary_70",
                    second = persistentHashMapOf(
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "color",
                                    second = "{icon_10}"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "primary_background",
                    second = persistentHashMapOf(
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "color",
                                    second = "{icon_11}"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "secondary_50",
                    second = persistentHashMapOf(
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "color",
                                    second = "{icon_12}"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "sparkle_50",
                    second = persistentHashMapOf(
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "color",
                                    second = "{icon_13}"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "primary_grey_60",
                    second = persistentHashMapOf(
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "color",
                                    second = "{icon_14}"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "primary_grey_80",
                    second = persistentHashMapOf(
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "color",
                                    second = "{icon_15}"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "primary_grey_100",
                    second = persistentHashMapOf(
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "color",
                                    second = "{icon_16}"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "feedback_success",
                    second = persistentHashMapOf(
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "color",
                                    second = "{icon_17}"
                                ),
                                Pair(
                                    first = "value",
                                    second = "ic_success_colored"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "feedback_error",
                    second = persistentHashMapOf(
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "color",
                                    second = "{icon_18}"
                                ),
                                Pair(
                                    first = "value",
                                    second = "ic_error_colored"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "feedback_warning",
                    second = persistentHashMapOf(
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "color",
                                    second = "{icon_19}"
                                ),
                                Pair(
                                    first = "value",
                                    second = "ic_warning_colored"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "feedback_success_50",
                    second = persistentHashMapOf(
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "color",
                                    second = "{icon_17}"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "feedback_error_50",
                    second = persistentHashMapOf(
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "color",
                                    second = "{icon_18}"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "feedback_warning_50",
                    second = persistentHashMapOf(
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "color",
                                    second = "{icon_19}"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "white",
                    second = persistentHashMapOf(
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "color",
                                    second = "{icon_20}"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "none",
                    second = persistentHashMapOf(
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "color",
                                    second = ""
                                )
                            )
                        )
                    )
                )
            )
        ),
        Pair(
            first = "size",
            second = persistentHashMapOf(
                Pair(
                    first = "small",
                    second = persistentHashMapOf(
                        Pair(
                            first = "container",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "size",
                                    second = "{icon_21}"
                                )
                            )
                        ),
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "size",
                                    second = "{icon_22}"
                                )
                            )
                        ),
                        Pair(
                            first = "lottie",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "size",
                                    second = "{icon_22}"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "large",
                    second = persistentHashMapOf(
                        Pair(
                            first = "container",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "size",
                                    second = "{icon_23}"
                                )
                            )
                        ),
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "size",
                                    second = "{icon_24}"
                                )
                            )
                        ),
                        Pair(
                            first = "lottie",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "size",
                                    second = "{icon_24}"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "xtra-large",
                    second = persistentHashMapOf(
                        Pair(
                            first = "container",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "size",
                                    second = "{icon_25}"
                                )
                            )
                        ),
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "size",
                                    second = "{icon_26}"
                                )
                            )
                        ),
                        Pair(
                            first = "lottie",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "size",
                                    second = "{icon_26}"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "xtra-xtra-large",
                    second = persistentHashMapOf(
                        Pair(
                            first = "container",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "size",
                                    second = "{icon_27}"
                                )
                            )
                        ),
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "size",
                                    second = "{icon_28}"
                                )
                            )
                        ),
                        Pair(
                            first = "lottie",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "size",
                                    second = "{icon_28}"
                                )
                            )
                        )
                    )
                )
            )
        ),
        Pair(
            first = "_isLottieVisible",
            second = persistentHashMapOf(
                Pair(
                    first = "true",
                    second = persistentHashMapOf(
                        Pair(
                            first = "lottie",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "hidden",
                                    second = false
                                )
                            )
                        ),
                        Pair(
                            first = "icon",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "hidden",
                                    second = true
                                )
                            )
                        )
                    )
                )
            )
        )
    ),
    persistentListOf(
        persistentHashMapOf(
            Pair(
                first = "background",
                second = persistentHashMapOf(
                    Pair(
                        first = "primary_50",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_31}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "primary_30",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_32}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "primary_60",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_33}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "primary_70",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_34}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "primary_background",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_35}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "secondary_50",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_36}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "sparkle_50",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_37}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "primary_grey_60",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_38}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "primary_grey_80",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_39}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "primary_grey_100",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_40}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "white",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_41}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "feedback_success_50",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_42}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "feedback_error_50",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_43}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "feedback_warning_50",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_44}"
                                    )
                                )
                            )
                        )
                    )
                )
            ),
            Pair(
                first = "background_bold",
                second = persistentHashMapOf(
                    Pair(
                        first = "primary_50",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_45}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "color",
                                        second = "{icon_46}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "primary_30",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_47}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "color",
                                        second = "{icon_48}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "primary_60",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_49}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "color",
                                        second = "{icon_50}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "primary_70",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_51}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "color",
                                        second = "{icon_52}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "primary_background",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_53}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "color",
                                        second = "{icon_54}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "secondary_50",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_55}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "color",
                                        second = "{icon_56}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "sparkle_50",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_57}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "color",
                                        second = "{icon_58}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "primary_grey_60",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_59}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "color",
                                        second = "{icon_60}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "primary_grey_80",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_61}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "color",
                                        second = "{icon_62}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "primary_grey_100",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_63}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "color",
                                        second = "{icon_64}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "white",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_65}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "color",
                                        second = "{icon_66}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "feedback_success_50",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_67}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "color",
                                        second = "{icon_68}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "feedback_error_50",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_69}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "color",
                                        second = "{icon_70}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "feedback_warning_50",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_71}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "color",
                                        second = "{icon_72}"
                                    )
                                )
                            )
                        )
                    )
                )
            )
        ),
        persistentHashMapOf(
            Pair(
                first = "medium",
                second = persistentHashMapOf(
                    Pair(
                        first = "background",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_73}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_74}"
                                    )
                                )
                            ),
                            Pair(
                                first = "lottie",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_74}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "background_bold",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_112}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_113}"
                                    )
                                )
                            ),
                            Pair(
                                first = "lottie",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_113}"
                                    )
                                )
                            )
                        )
                    )
                )
            ),
            Pair(
                first = "small",
                second = persistentHashMapOf(
                    Pair(
                        first = "background",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_75}"
                                    ),
                                    Pair(
                                        first = "background-color",
                                        second = "{icon_76}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_77}"
                                    )
                                )
                            ),
                            Pair(
                                first = "lottie",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_77}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "background_bold",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_114}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_115}"
                                    )
                                )
                            ),
                            Pair(
                                first = "lottie",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_115}"
                                    )
                                )
                            )
                        )
                    )
                )
            ),
            Pair(
                first = "large",
                second = persistentHashMapOf(
                    Pair(
                        first = "background",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_78}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_79}"
                                    )
                                )
                            ),
                            Pair(
                                first = "lottie",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_79}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "background_bold",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_116}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_117}"
                                    )
                                )
                            ),
                            Pair(
                                first = "lottie",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_117}"
                                    )
                                )
                            )
                        )
                    )
                )
            ),
            Pair(
                first = "xtra-large",
                second = persistentHashMapOf(
                    Pair(
                        first = "background",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_80}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_81}"
                                    )
                                )
                            ),
                            Pair(
                                first = "lottie",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_81}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "background_bold",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_118}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_119}"
                                    )
                                )
                            ),
                            Pair(
                                first = "lottie",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_119}"
                                    )
                                )
                            )
                        )
                    )
                )
            ),
            Pair(
                first = "xtra-xtra-large",
                second = persistentHashMapOf(
                    Pair(
                        first = "background",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_82}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_83}"
                                    )
                                )
                            ),
                            Pair(
                                first = "lottie",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_83}"
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "background_bold",
                        second = persistentHashMapOf(
                            Pair(
                                first = "container",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_120}"
                                    )
                                )
                            ),
                            Pair(
                                first = "icon",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_121}"
                                    )
                                )
                            ),
                            Pair(
                                first = "lottie",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "size",
                                        second = "{icon_121}"
                                    )
                                )
                            )
                        )
                    )
                )
            )
        ),
        persistentHashMapOf(
            Pair(
                first = "small",
                second = persistentHashMapOf(
                    Pair(
                        first = "background_bold",
                        second = persistentHashMapOf(
                            Pair(
                                first = "primary_50",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "background-color",
                                                second = "{icon_84}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "color",
                                                second = "{icon_85}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "primary_30",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "background-color",
                                                second = "{icon_86}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "color",
                                                second = "{icon_87}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "primary_60",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "background-color",
                                                second = "{icon_88}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "color",
                                                second = "{icon_89}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "primary_70",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "background-color",
                                                second = "{icon_90}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "color",
                                                second = "{icon_91}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "primary_background",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "background-color",
                                                second = "{icon_92}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "color",
                                                second = "{icon_93}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "secondary_50",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "background-color",
                                                second = "{icon_94}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "color",
                                                second = "{icon_95}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "sparkle_50",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "background-color",
                                                second = "{icon_96}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "color",
                                                second = "{icon_97}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "primary_grey_60",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "background-color",
                                                second = "{icon_98}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "color",
                                                second = "{icon_99}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "primary_grey_80",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "background-color",
                                                second = "{icon_100}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "color",
                                                second = "{icon_101}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "primary_grey_100",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "background-color",
                                                second = "{icon_102}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "color",
                                                second = "{icon_103}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "white",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "background-color",
                                                second = "{icon_104}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "color",
                                                second = "{icon_105}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_success_50",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "background-color",
                                                second = "{icon_106}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "color",
                                                second = "{icon_107}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_error_50",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "background-color",
                                                second = "{icon_108}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "color",
                                                second = "{icon_109}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_warning_50",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "background-color",
                                                second = "{icon_110}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "color",
                                                second = "{icon_111}"
                                            )
                                        )
                                    )
                                )
                            )
                        )
                    )
                )
            ),
            Pair(
                first = "medium",
                second = persistentHashMapOf(
                    Pair(
                        first = "background",
                        second = persistentHashMapOf(
                            Pair(
                                first = "feedback_success",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_122}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_125}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_125}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_error",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_123}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_126}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_126}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_warning",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_124}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_127}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_127}"
                                            )
                                        )
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "background_bold",
                        second = persistentHashMapOf(
                            Pair(
                                first = "feedback_success",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_128}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_131}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_131}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_error",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_129}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_132}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_132}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_warning",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_130}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_133}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_133}"
                                            )
                                        )
                                    )
                                )
                            )
                        )
                    )
                )
            ),
            Pair(
                first = "large",
                second = persistentHashMapOf(
                    Pair(
                        first = "background",
                        second = persistentHashMapOf(
                            Pair(
                                first = "feedback_success",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_135}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_137}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_137}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_error",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_136}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_138}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_138}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_warning",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_136}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_139}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_139}"
                                            )
                                        )
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "background_bold",
                        second = persistentHashMapOf(
                            Pair(
                                first = "feedback_success",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_140}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_143}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_143}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_error",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_141}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_144}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_144}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_warning",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_142}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_145}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_145}"
                                            )
                                        )
                                    )
                                )
                            )
                        )
                    )
                )
            ),
            Pair(
                first = "xtra-large",
                second = persistentHashMapOf(
                    Pair(
                        first = "background",
                        second = persistentHashMapOf(
                            Pair(
                                first = "feedback_success",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_146}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_149}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_149}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_error",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_147}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_150}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_150}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_warning",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_148}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_151}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_151}"
                                            )
                                        )
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "background_bold",
                        second = persistentHashMapOf(
                            Pair(
                                first = "feedback_success",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_152}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_155}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_155}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_error",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_153}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_156}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_156}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_warning",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_154}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_157}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_157}"
                                            )
                                        )
                                    )
                                )
                            )
                        )
                    )
                )
            ),
            Pair(
                first = "xtra-xtra-large",
                second = persistentHashMapOf(
                    Pair(
                        first = "background",
                        second = persistentHashMapOf(
                            Pair(
                                first = "feedback_success",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_158}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_161}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_161}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_error",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_159}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_162}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_162}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_warning",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_160}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_163}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_163}"
                                            )
                                        )
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "background_bold",
                        second = persistentHashMapOf(
                            Pair(
                                first = "feedback_success",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_164}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_167}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_167}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_error",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_165}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_168}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_168}"
                                            )
                                        )
                                    )
                                )
                            ),
                            Pair(
                                first = "feedback_warning",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "container",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_166}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "icon",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_169}"
                                            )
                                        )
                                    ),
                                    Pair(
                                        first = "lottie",
                                        second = persistentHashMapOf(
                                            Pair(
                                                first = "size",
                                                second = "{icon_169}"
                                            )
                                        )
                                    )
                                )
                            )
                        )
                    )
                )
            )
        )
    ),
    persistentListOf(
        persistentListOf("kind", "color"),
        persistentListOf("size", "kind"),
        persistentListOf("size", "kind", "color")
    ),
    persistentHashMapOf(
        Pair(
            first = "config",
            second = persistentHashMapOf(
                Pair(
                    first = "size",
                    second = persistentHashMapOf(
                        Pair(
                            first = "values",
                            second = persistentListOf("medium", "small", "large", "xtra-large", "xtra-xtra-large")
                        )
                    )
                ),
                Pair(
                    first = "color",
                    second = persistentHashMapOf(
                        Pair(
                            first = "values",
                            second = persistentListOf("primary_50", "primary_30", "primary_60", "primary_70", "primary_background", "secondary_50", "sparkle_50", "primary_grey_60", "primary_grey_80", "primary_grey_100", "feedback_success", "feedback_error", "feedback_warning", "feedback_success_50", "feedback_error_50", "feedback_warning_50", "white", "none")
                        )
                    )
                ),
                Pair(
                    first = "kind",
                    second = persistentHashMapOf(
                        Pair(
                            first = "values",
                            second = persistentListOf("default", "background", "background_bold")
                        )
                    )
                ),
                Pair(
                    first = "_isLottieVisible",
                    second = persistentHashMapOf(
                        Pair(
                            first = "values",
                            second = persistentListOf(false, true)
                        )
                    )
                )
            )
        ),
        Pair(
            first = "data",
            second = persistentHashMapOf(
                Pair(
                    first = "icon",
                    second = persistentHashMapOf(
                        Pair(
                            first = "value",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "type",
                                    second = "icon"
                                ),
                                Pair(
                                    first = "name",
                                    second = "ic"
                                )
                            )
                        ),
                        Pair(
                            first = "semantics",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "type",
                                    second = "string"
                                ),
                                Pair(
                                    first = "name",
                                    second = "semantics"
                                )
                            )
                        )
                    )
                ),
                Pair(
                    first = "lottie",
                    second = persistentHashMapOf(
                        Pair(
                            first = "value",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "type",
                                    second = "icon"
                                ),
                                Pair(
                                    first = "name",
                                    second = "ic"
                                )
                            )
                        ),
                        Pair(
                            first = "attributes",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "type",
                                    second = "object"
                                ),
                                Pair(
                                    first = "name",
                                    second = "lottieAttributes"
                                ),
                                Pair(
                                    first = "platform",
                                    second = "android"
                                ),
                                Pair(
                                    first = "object",
                                    second = persistentHashMapOf(
                                        Pair(
                                            first = "repeatCount",
                                            second = "number"
                                        ),
                                        Pair(
                                            first = "maxRetryCount",
                                            second = "number"
                                        ),
                                        Pair(
                                            first = "speed",
                                            second = "float"
                                        ),
                                        Pair(
                                            first = "isPlaying",
                                            second = "boolean"
                                        ),
                                        Pair(
                                            first = "reverseOnRepeat",
                                            second = "boolean"
                                        ),
                                        Pair(
                                            first = "clipSpec",
                                            second = "LottieClipSpec"
                                        )
                                    )
                                )
                            )
                        )
                    )
                )
            )
        ),
        Pair(
            first = "events",
            second = persistentHashMapOf(
                Pair(
                    first = "container",
                    second = persistentHashMapOf(
                        Pair(
                            first = "onClick",
                            second = "onClick"
                        )
                    )
                )
            )
        ),
        Pair(
            first = "a11y",
            second = persistentHashMapOf(
                Pair(
                    first = "icon",
                    second = persistentHashMapOf(
                        Pair(
                            first = "properties",
                            second = persistentHashMapOf(
                                Pair(
                                    first = "role",
                                    second = persistentHashMapOf(
                                        Pair(
                                            first = "value",
                                            second = "img"
                                        )
                                    )
                                ),
                                Pair(
                                    first = "aria-label",
                                    second = persistentHashMapOf(
                                        Pair(
                                            first = "name",
                                            second = "ariaLabel"
                                        )
                                    )
                                )
                            )
                        )
                    )
                )
            )
        )
    )
)
}
