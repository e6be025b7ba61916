package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Holds the bottom sheet's style tree, base styles, overrides and metadata as one immutable value,
 * built once when the object is first accessed.
 */
object BottomSheetDefinitions {
  /**
   * Child lists are named by their path from the root and declared innermost first, because each
   * StyleNode takes an already-built list of its children. A local val cannot be used above its
   * declaration, so moving a line above the list it references will not compile. back-container
   * holds only the back action button.
   */
  val definition: SDLToken = run { val `container_children_root-container_children_cancel-container_children_back-container_children` = persistentListOf(StyleNode("back-jds_action_button"))
    // The header row holds, in order, the back container, an empty spacer, the step text and the
    // cancel button. The spacer's flex 1.0 takes the spare width, so the step text and cancel
    // button end up at the right end. back-container also has flex 1.0 but starts hidden. Under
    // controlType stepper, back-container and the step text are shown and the cancel button is
    // hidden.
    val `container_children_root-container_children_cancel-container_children` = persistentListOf(StyleNode("back-container", `container_children_root-container_children_cancel-container_children_back-container_children`), StyleNode("empty-container"), StyleNode("step-jds_text"), StyleNode("cancel-jds_button"))
    // Primary comes before secondary, so in the column cta-container the primary button sits on
    // top, with a {base} gap between them. Both buttons stretch across the width.
    val `container_children_root-container_children_vertical-container_children_cta-container_children` = persistentListOf(StyleNode("primary-jds_action_button"), StyleNode("secondary-jds_action_button"))
    // The content column lays out the title, the description, a slot for caller content, then the
    // CTA buttons. The slot is bound to the name children, accepts any content, and takes at most
    // one child (max 1.0). When _noButton is true, the CTA container is hidden and root-container
    // gets {m} bottom padding instead.
    val `container_children_root-container_children_vertical-container_children` = persistentListOf(StyleNode("title-jds_text"), StyleNode("description-jds_text"), StyleNode("children-slot"), StyleNode("cta-container", `container_children_root-container_children_vertical-container_children_cta-container_children`))
    // root-container has two rows: the header and the content column. It starts hidden and is
    // pushed down by translate-y {size.max}. The close=false override sets translate-y to 0.0 and
    // unhides it. The translate-y transition, with {medium} duration and {easeEntrance} timing,
    // animates that slide. The enter and exit animations each last 500.0, sliding up on enter and
    // down on exit.
    val `container_children_root-container_children` = persistentListOf(StyleNode("cancel-container", `container_children_root-container_children_cancel-container_children`), StyleNode("vertical-container", `container_children_root-container_children_vertical-container_children`))
    // custom-container reuses the same children-slot style name as the content column, so both
    // slots share one style entry. It has no header, title or buttons, only {m} padding on all
    // four sides.
    val `container_children_custom-container_children` = persistentListOf(StyleNode("children-slot"))
    // Both sheets are siblings under container, which stacks them and aligns them to the end on
    // both axes. Both have z-index 1.0. The compound override swaps them: it shows
    // custom-container and hides root-container and the content column again.
    val `container_children` = persistentListOf(StyleNode("root-container", `container_children_root-container_children`), StyleNode("custom-container", `container_children_custom-container_children`))
    val container = StyleNode("container", `container_children`)

    // After the tree come: base styles by node name, single-prop overrides keyed by prop name and
    // then value, compound overrides, the prop names each compound entry is keyed by, and metadata
    // (config values, data bindings, child slots, events and a11y). Boolean prop values appear as
    // strings in override keys, for example close "false". The compound entry nests its keys in
    // the order of its key list, close then isCustom, so it reads as close=false with
    // isCustom=true. In that case custom-container moves to translate-y 0.0 and root-container
    // goes back to {size.max}. The passive kind adds a shadow 4.0 down with 16.0 blur and no
    // spread; overlay adds none. Both sheets send a swipe-down to onClose and a click to
    // onBottomSheetClick. The aria-describedby entries are limited to the web,ios platforms.
    SDLToken(container, persistentHashMapOf(
        PairFactory.pair("container", persistentHashMapOf(
            PairFactory.pair("flex-direction", "{flexDirection.stack}"),
            PairFactory.pair("justify-content", "{justifyContent.end}"),
            PairFactory.pair("align-items", "{alignItems.end}"),
            PairFactory.pair("width", "{size.max}")
        )),
        PairFactory.pair("root-container", persistentHashMapOf(
            PairFactory.pair("hidden", true),
            PairFactory.pair("z-index", 1.0),
            PairFactory.pair("flex-direction", "{flexDirection.column}"),
            PairFactory.pair("justify-content", "{justifyContent.start}"),
            PairFactory.pair("background-color", "{primaryBackground}"),
            PairFactory.pair("align-items", "{alignItems.start}"),
            PairFactory.pair("border-top-left-radius", "{xl}"),
            PairFactory.pair("border-top-right-radius", "{xl}"),
            PairFactory.pair("width", "{size.max}"),
            PairFactory.pair("enter-animation-name", "slideVerticallyUp"),
            PairFactory.pair("exit-animation-name", "slideVerticallyDown"),
            PairFactory.pair("enter-animation-curve", "entrance_ease"),
            PairFactory.pair("exit-animation-curve", "exit_ease"),
            PairFactory.pair("enter-animation-duration", 500.0),
            PairFactory.pair("exit-animation-duration", 500.0),
            PairFactory.pair("translate-y", "{size.max}"),
            PairFactory.pair("transition", persistentHashMapOf(
                PairFactory.pair("property", persistentListOf("translate-y")),
                PairFactory.pair("duration", "{medium}"),
                PairFactory.pair("timing-function", "{easeEntrance}")
            ))
        )),
        PairFactory.pair("cancel-container", persistentHashMapOf(
            PairFactory.pair("hidden", false),
            PairFactory.pair("flex-direction", "{flexDirection.row}"),
            PairFactory.pair("justify-content", "{justifyContent.end}"),
            PairFactory.pair("align-items", "{alignItems.center}"),
            PairFactory.pair("width", "{size.max}"),
            PairFactory.pair("padding-top", "{xxs}"),
            PairFactory.pair("padding-bottom", "{xxs}"),
            PairFactory.pair("padding-left", "{xs}"),
            PairFactory.pair("padding-right", "{s}"),
            PairFactory.pair("gap", "{s}")
        )),
        PairFactory.pair("back-container", persistentHashMapOf(
            PairFactory.pair("flex", 1.0),
            PairFactory.pair("hidden", true)
        )),
        PairFactory.pair("back-jds_action_button", persistentHashMapOf(
            PairFactory.pair("icon", "ic_back"),
            PairFactory.pair("size", "medium"),
            PairFactory.pair("kind", "tertiary")
        )),
        PairFactory.pair("empty-container", persistentHashMapOf(
            PairFactory.pair("flex", 1.0)
        )),
        PairFactory.pair("cancel-jds_button", persistentHashMapOf(
            PairFactory.pair("hidden", false),
            PairFactory.pair("icon", "ic_close"),
            PairFactory.pair("size", "large"),
            PairFactory.pair("kind", "tertiary")
        )),
        PairFactory.pair("step-jds_text", persistentHashMapOf(
            PairFactory.pair("hidden", true),
            PairFactory.pair("appearance", "body_xs"),
            PairFactory.pair("color", "primary_grey_80"),
            PairFactory.pair("padding-right", "{base}")
        )),
        PairFactory.pair("vertical-container", persistentHashMapOf(
            PairFactory.pair("flex-direction", "{flexDirection.column}"),
            PairFactory.pair("justify-content", "{justifyContent.start}"),
            PairFactory.pair("align-items", "{alignItems.start}"),
            PairFactory.pair("padding-left", "{m}"),
            PairFactory.pair("padding-right", "{m}"),
            PairFactory.pair("width", "{size.max}")
        )),
        PairFactory.pair("title-jds_text", persistentHashMapOf(
            PairFactory.pair("appearance", "heading_xs"),
            PairFactory.pair("color", "primary_grey_100"),
            PairFactory.pair("padding-bottom", "{xs}")
        )),
        PairFactory.pair("description-jds_text", persistentHashMapOf(
            PairFactory.pair("appearance", "body_xs"),
            PairFactory.pair("color", "primary_grey_80"),
            PairFactory.pair("padding-bottom", "{m}")
        )),
        PairFactory.pair("primary-jds_action_button", persistentHashMapOf(
            PairFactory.pair("hidden", false),
            PairFactory.pair("kind", "primary"),
            PairFactory.pair("size", "large"),
            PairFactory.pair("appearance", "normal"),
            PairFactory.pair("state", "normal"),
            PairFactory.pair("stretch", true)
        )),
        PairFactory.pair("secondary-jds_action_button", persistentHashMapOf(
            PairFactory.pair("hidden", false),
            PairFactory.pair("kind", "secondary"),
            PairFactory.pair("size", "large"),
            PairFactory.pair("appearance", "normal"),
            PairFactory.pair("state", "normal"),
            PairFactory.pair("stretch", true)
        )),
        PairFactory.pair("cta-container", persistentHashMapOf(
            PairFactory.pair("flex-direction", "{flexDirection.column}"),
            PairFactory.pair("gap", "{base}"),
            PairFactory.pair("width", "{size.max}"),
            PairFactory.pair("padding-bottom", "{m}"),
            PairFactory.pair("padding-top", "{m}")
        )),
        PairFactory.pair("children-slot", persistentHashMapOf(
            PairFactory.pair("flex-fill-android", false)
        )),
        PairFactory.pair("custom-container", persistentHashMapOf(
            PairFactory.pair("hidden", true),
            PairFactory.pair("z-index", 1.0),
            PairFactory.pair("flex-direction", "{flexDirection.column}"),
            PairFactory.pair("justify-content", "{justifyContent.start}"),
            PairFactory.pair("align-items", "{alignItems.start}"),
            PairFactory.pair("background-color", "{primaryBackground}"),
            PairFactory.pair("border-top-left-radius", "{xl}"),
            PairFactory.pair("border-top-right-radius", "{xl}"),
            PairFactory.pair("padding-left", "{m}"),
            PairFactory.pair("padding-right", "{m}"),
            PairFactory.pair("padding-top", "{m}"),
            PairFactory.pair("padding-bottom", "{m}"),
            PairFactory.pair("width", "{size.max}"),
            PairFactory.pair("translate-y", "{size.max}"),
            PairFactory.pair("transition", persistentHashMapOf(
                PairFactory.pair("property", persistentListOf("translate-y")),
                PairFactory.pair("duration", "{medium}"),
                PairFactory.pair("timing-function", "{easeEntrance}")
            ))
        ))
    ), persistentHashMapOf(
        PairFactory.pair("kind", persistentHashMapOf(
            PairFactory.pair("passive", persistentHashMapOf(
                PairFactory.pair("root-container", persistentHashMapOf(
                    PairFactory.pair("box-shadow", persistentHashMapOf(
                        PairFactory.pair("x", 0.0),
                        PairFactory.pair("y", 4.0),
                        PairFactory.pair("blur", 16.0),
                        PairFactory.pair("spread", 0.0),
                        PairFactory.pair("color", "{custom_color_5}")
                    ))
                ))
            ))
        )),
        PairFactory.pair("close", persistentHashMapOf(
            PairFactory.pair("false", persistentHashMapOf(
                PairFactory.pair("root-container", persistentHashMapOf(
                    PairFactory.pair("translate-y", 0.0),
                    PairFactory.pair("hidden", false)
                ))
            ))
        )),
        PairFactory.pair("controlType", persistentHashMapOf(
            PairFactory.pair("stepper", persistentHashMapOf(
                PairFactory.pair("cancel-jds_button", persistentHashMapOf(
                    PairFactory.pair("hidden", true)
                )),
                PairFactory.pair("back-container", persistentHashMapOf(
                    PairFactory.pair("hidden", false)
                )),
                PairFactory.pair("step-jds_text", persistentHashMapOf(
                    PairFactory.pair("hidden", false)
                ))
            ))
        )),
        PairFactory.pair("primaryCtaDisabled", persistentHashMapOf(
            PairFactory.pair("true", persistentHashMapOf(
                PairFactory.pair("primary-jds_action_button", persistentHashMapOf(
                    PairFactory.pair("state", "disabled")
                ))
            ))
        )),
        PairFactory.pair("secondaryCtaDisabled", persistentHashMapOf(
            PairFactory.pair("true", persistentHashMapOf(
                PairFactory.pair("secondary-jds_action_button", persistentHashMapOf(
                    PairFactory.pair("state", "disabled")
                ))
            ))
        )),
        PairFactory.pair("_noButton", persistentHashMapOf(
            PairFactory.pair("true", persistentHashMapOf(
                PairFactory.pair("root-container", persistentHashMapOf(
                    PairFactory.pair("padding-bottom", "{m}")
                )),
                PairFactory.pair("cta-container", persistentHashMapOf(
                    PairFactory.pair("hidden", true)
                ))
            ))
        ))
    ), persistentListOf(
        persistentHashMapOf(
            PairFactory.pair("false", persistentHashMapOf(
                PairFactory.pair("true", persistentHashMapOf(
                    PairFactory.pair("custom-container", persistentHashMapOf(
                        PairFactory.pair("hidden", false),
                        PairFactory.pair("translate-y", 0.0)
                    )),
                    PairFactory.pair("root-container", persistentHashMapOf(
                        PairFactory.pair("hidden", true),
                        PairFactory.pair("translate-y", "{size.max}")
                    )),
                    PairFactory.pair("vertical-container", persistentHashMapOf(
                        PairFactory.pair("hidden", true)
                    ))
                ))
            ))
        )
    ), persistentListOf(
        persistentListOf("close", "isCustom")
    ), persistentHashMapOf(
        PairFactory.pair("config", persistentHashMapOf(
            PairFactory.pair("kind", persistentHashMapOf(
                PairFactory.pair("values", persistentListOf("overlay", "passive"))
            )),
            PairFactory.pair("controlType", persistentHashMapOf(
                PairFactory.pair("values", persistentListOf("normal", "stepper"))
            )),
            PairFactory.pair("isCustom", persistentHashMapOf(
                PairFactory.pair("values", persistentListOf(false, true))
            )),
            PairFactory.pair("close", persistentHashMapOf(
                PairFactory.pair("values", persistentListOf(true, false))
            )),
            PairFactory.pair("primaryCtaDisabled", persistentHashMapOf(
                PairFactory.pair("values", persistentListOf(false, true))
            )),
            PairFactory.pair("secondaryCtaDisabled", persistentHashMapOf(
                PairFactory.pair("values", persistentListOf(false, true))
            )),
            PairFactory.pair("_noButton", persistentHashMapOf(
                PairFactory.pair("values", persistentListOf(false, true))
            ))
        )),
        PairFactory.pair("data", persistentHashMapOf(
            PairFactory.pair("root-container", persistentHashMapOf(
                PairFactory.pair("max-height", persistentHashMapOf(
                    PairFactory.pair("type", "size"),
                    PairFactory.pair("name", "maxHeight")
                ))
            )),
            PairFactory.pair("step-jds_text", persistentHashMapOf(
                PairFactory.pair("text", persistentHashMapOf(
                    PairFactory.pair("type", "string"),
                    PairFactory.pair("name", "stepLabel")
                ))
            )),
            PairFactory.pair("title-jds_text", persistentHashMapOf(
                PairFactory.pair("text", persistentHashMapOf(
                    PairFactory.pair("type", "string"),
                    PairFactory.pair("name", "title")
                ))
            )),
            PairFactory.pair("description-jds_text", persistentHashMapOf(
                PairFactory.pair("text", persistentHashMapOf(
                    PairFactory.pair("type", "string"),
                    PairFactory.pair("name", "description")
                ))
            )),
            PairFactory.pair("primary-jds_action_button", persistentHashMapOf(
                PairFactory.pair("label", persistentHashMapOf(
                    PairFactory.pair("type", "string"),
                    PairFactory.pair("name", "primaryCTA")
                ))
            )),
            PairFactory.pair("secondary-jds_action_button", persistentHashMapOf(
                PairFactory.pair("label", persistentHashMapOf(
                    PairFactory.pair("type", "string"),
                    PairFactory.pair("name", "secondaryCTA")
                ))
            ))
        )),
        PairFactory.pair("children", persistentHashMapOf(
            PairFactory.pair("children-slot", persistentHashMapOf(
                PairFactory.pair("name", "children"),
                PairFactory.pair("accepts", persistentListOf("any")),
                PairFactory.pair("max", 1.0)
            ))
        )),
        PairFactory.pair("events", persistentHashMapOf(
            PairFactory.pair("root-container", persistentHashMapOf(
                PairFactory.pair("onClick", "onBottomSheetClick"),
                PairFactory.pair("onSwipeDown", "onClose")
            )),
            PairFactory.pair("custom-container", persistentHashMapOf(
                PairFactory.pair("onClick", "onBottomSheetClick"),
                PairFactory.pair("onSwipeDown", "onClose")
            )),
            PairFactory.pair("back-jds_action_button", persistentHashMapOf(
                PairFactory.pair("onClick", "onBack")
            )),
            PairFactory.pair("cancel-jds_button", persistentHashMapOf(
                PairFactory.pair("onClick", "onCancel")
            )),
            PairFactory.pair("primary-jds_action_button", persistentHashMapOf(
                PairFactory.pair("onClick", "onPrimaryClick")
            )),
            PairFactory.pair("secondary-jds_action_button", persistentHashMapOf(
                PairFactory.pair("onClick", "onSecondaryClick")
            ))
        )),
        PairFactory.pair("a11y", persistentHashMapOf(
            PairFactory.pair("root-container", persistentHashMapOf(
                PairFactory.pair("properties", persistentHashMapOf(
                    PairFactory.pair("role", persistentHashMapOf(
                        PairFactory.pair("value", "dialog")
                    )),
                    PairFactory.pair("aria-label", persistentHashMapOf(
                        PairFactory.pair("name", "ariaLabel"),
                        PairFactory.pair("value", "Bottom Sheet Content")
                    )),
                    PairFactory.pair("aria-modal", persistentHashMapOf(
                        PairFactory.pair("name", "_ariaModal")
                    )),
                    PairFactory.pair("aria-describedby", persistentHashMapOf(
                        PairFactory.pair("name", "ariaDescribedby"),
                        PairFactory.pair("platform", "web,ios")
                    ))
                ))
            )),
            PairFactory.pair("cancel-jds_button", persistentHashMapOf(
                PairFactory.pair("properties", persistentHashMapOf(
                    PairFactory.pair("ariaLabel", persistentHashMapOf(
                        PairFactory.pair("name", "cancelButtonAriaLabel"),
                        PairFactory.pair("value", "Close Modal")
                    ))
                ))
            )),
            PairFactory.pair("back-jds_action_button", persistentHashMapOf(
                PairFactory.pair("properties", persistentHashMapOf(
                    PairFactory.pair("ariaLabel", persistentHashMapOf(
                        PairFactory.pair("name", "backButtonAriaLabel"),
                        PairFactory.pair("value", "Tap to go back")
                    ))
                ))
            )),
            PairFactory.pair("primary-jds_action_button", persistentHashMapOf(
                PairFactory.pair("properties", persistentHashMapOf(
                    PairFactory.pair("ariaLabel", "primaryCtaAriaLabel"),
                    PairFactory.pair("ariaDescribedby", persistentHashMapOf(
                        PairFactory.pair("name", "primaryCtaAriaDescribedby"),
                        PairFactory.pair("platform", "web,ios")
                    ))
                ))
            )),
            PairFactory.pair("secondary-jds_action_button", persistentHashMapOf(
                PairFactory.pair("properties", persistentHashMapOf(
                    PairFactory.pair("ariaLabel", "secondaryCtaAriaLabel"),
                    PairFactory.pair("ariaDescribedby", persistentHashMapOf(
                        PairFactory.pair("name", "secondaryCtaAriaDescribedby"),
                        PairFactory.pair("platform", "web,ios")
                    ))
                ))
            ))
        ))
    ))
  }
}
