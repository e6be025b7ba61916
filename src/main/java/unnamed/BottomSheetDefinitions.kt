/*
 * Builds one fixed, immutable description of a bottom sheet as an SDLToken: a tree of named
 * StyleNode elements, base styles for each element name, overrides chosen by single property
 * values, one override chosen by two properties together, and a metadata map. The metadata lists
 * the allowed property values, data bindings, a child slot, event names and accessibility
 * properties. The sections connect only through element name strings such as "root-container".
 * Renaming an element therefore means changing it in the tree and in every map that names it.
 * Nothing here reads input or changes later, and the value is built once, when the object is first
 * initialized.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Singleton whose only member is the token; the JVM initializes the object on first access, and
 * that runs the build block below exactly once.
 */
object BottomSheetDefinitions {
  /**
   * The tree is assembled from the leaves upward, because each StyleNode takes a child list that
   * must already exist. Each backtick name spells the chain of parent element names above that
   * list, so this one is the child list of back-container inside cancel-container inside
   * root-container. Nodes built with only a name get no child list here.
   */
  val definition: SDLToken = run { val `container_children_root-container_children_cancel-container_children_back-container_children` = persistentListOf(StyleNode("back-jds_action_button"))
    // Header row, in order: back-container, empty-container, step-jds_text and cancel-jds_button.
    // In the base styles back-container and step-jds_text start hidden while the cancel button is
    // shown. The controlType value "stepper" flips all three, giving a back button and a step
    // label (bound to stepLabel) where the close button was. empty-container and back-container
    // both carry flex 1.0, so they split the free width of the row.
    val `container_children_root-container_children_cancel-container_children` = persistentListOf(StyleNode("back-container", `container_children_root-container_children_cancel-container_children_back-container_children`), StyleNode("empty-container"), StyleNode("step-jds_text"), StyleNode("cancel-jds_button"))
    // The two call-to-action buttons stacked by cta-container. Both start with state "normal" and
    // stretch true, and each has its own disabled override: primaryCtaDisabled or
    // secondaryCtaDisabled set to "true" changes that button's state to "disabled". Each also has
    // its own label binding (primaryCTA, secondaryCTA) and click event (onPrimaryClick,
    // onSecondaryClick).
    val `container_children_root-container_children_vertical-container_children_cta-container_children` = persistentListOf(StyleNode("primary-jds_action_button"), StyleNode("secondary-jds_action_button"))
    // Body column: title text, description text, the caller's children slot, then the button
    // container. The _noButton value "true" hides cta-container and adds padding-bottom "{m}" to
    // root-container, since cta-container's own bottom padding is then not shown.
    val `container_children_root-container_children_vertical-container_children` = persistentListOf(StyleNode("title-jds_text"), StyleNode("description-jds_text"), StyleNode("children-slot"), StyleNode("cta-container", `container_children_root-container_children_vertical-container_children_cta-container_children`))
    // root-container holds the header row above the body column. Both root-container and
    // custom-container begin hidden with translate-y "{size.max}". The close value "false"
    // overrides root-container to hidden false and translate-y 0.0, and its transition lists
    // translate-y as the animated property. Both containers send onBottomSheetClick on click and
    // onClose on swipe down. root-container also carries the dialog role and a maxHeight size
    // binding.
    val `container_children_root-container_children` = persistentListOf(StyleNode("cancel-container", `container_children_root-container_children_cancel-container_children`), StyleNode("vertical-container", `container_children_root-container_children_vertical-container_children`))
    // custom-container holds only a children-slot. The name children-slot also appears in the body
    // column, and styles and the children entry (name "children", accepts "any", max 1.0) are
    // keyed by name, so both places share one definition.
    val `container_children_custom-container_children` = persistentListOf(StyleNode("children-slot"))
    // The top level has two siblings: the standard sheet (root-container) and the custom one
    // (custom-container). The combined override decides between them. For close = false and
    // isCustom = true, custom-container becomes hidden false with translate-y 0.0, root-container
    // goes back to hidden with translate-y "{size.max}", and vertical-container is hidden.
    val `container_children` = persistentListOf(StyleNode("root-container", `container_children_root-container_children`), StyleNode("custom-container", `container_children_custom-container_children`))
    // Outer element. Its base style stacks its children ("{flexDirection.stack}"), aligns them to
    // the end and takes full width, and it has no events, data bindings or accessibility entries
    // of its own.
    val container = StyleNode("container", `container_children`)

    // The arguments, in order, are: the tree; base styles by element name; per-property overrides;
    // a list of combined overrides; the property-name lists those combined overrides are keyed by;
    // and metadata. Per-property overrides are nested by property, then value as a string such as
    // "true" or "stepper", then element, then style keys. The single combined entry nests "false"
    // then "true", matching the order of ["close", "isCustom"]. Brace values such as "{xl}" stay
    // plain strings here, and every number is a Double, e.g. the 500.0 animation durations. The
    // kind value "overlay" and the controlType value "normal" appear in config but have no
    // override entries.
    SDLToken(container, persistentHashMapOf(
        Pair("container", persistentHashMapOf(
            Pair("flex-direction", "{flexDirection.stack}"),
            Pair("justify-content", "{justifyContent.end}"),
            Pair("align-items", "{alignItems.end}"),
            Pair("width", "{size.max}")
        )),
        Pair("root-container", persistentHashMapOf(
            Pair("hidden", true),
            Pair("z-index", 1.0),
            Pair("flex-direction", "{flexDirection.column}"),
            Pair("justify-content", "{justifyContent.start}"),
            Pair("background-color", "{primaryBackground}"),
            Pair("align-items", "{alignItems.start}"),
            Pair("border-top-left-radius", "{xl}"),
            Pair("border-top-right-radius", "{xl}"),
            Pair("width", "{size.max}"),
            Pair("enter-animation-name", "slideVerticallyUp"),
            Pair("exit-animation-name", "slideVerticallyDown"),
            Pair("enter-animation-curve", "entrance_ease"),
            Pair("exit-animation-curve", "exit_ease"),
            Pair("enter-animation-duration", 500.0),
            Pair("exit-animation-duration", 500.0),
            Pair("translate-y", "{size.max}"),
            Pair("transition", persistentHashMapOf(
                Pair("property", persistentListOf("translate-y")),
                Pair("duration", "{medium}"),
                Pair("timing-function", "{easeEntrance}")
            ))
        )),
        Pair("cancel-container", persistentHashMapOf(
            Pair("hidden", false),
            Pair("flex-direction", "{flexDirection.row}"),
            Pair("justify-content", "{justifyContent.end}"),
            Pair("align-items", "{alignItems.center}"),
            Pair("width", "{size.max}"),
            Pair("padding-top", "{xxs}"),
            Pair("padding-bottom", "{xxs}"),
            Pair("padding-left", "{xs}"),
            Pair("padding-right", "{s}"),
            Pair("gap", "{s}")
        )),
        Pair("back-container", persistentHashMapOf(
            Pair("flex", 1.0),
            Pair("hidden", true)
        )),
        Pair("back-jds_action_button", persistentHashMapOf(
            Pair("icon", "ic_back"),
            Pair("size", "medium"),
            Pair("kind", "tertiary")
        )),
        Pair("empty-container", persistentHashMapOf(
            Pair("flex", 1.0)
        )),
        Pair("cancel-jds_button", persistentHashMapOf(
            Pair("hidden", false),
            Pair("icon", "ic_close"),
            Pair("size", "large"),
            Pair("kind", "tertiary")
        )),
        Pair("step-jds_text", persistentHashMapOf(
            Pair("hidden", true),
            Pair("appearance", "body_xs"),
            Pair("color", "primary_grey_80"),
            Pair("padding-right", "{base}")
        )),
        Pair("vertical-container", persistentHashMapOf(
            Pair("flex-direction", "{flexDirection.column}"),
            Pair("justify-content", "{justifyContent.start}"),
            Pair("align-items", "{alignItems.start}"),
            Pair("padding-left", "{m}"),
            Pair("padding-right", "{m}"),
            Pair("width", "{size.max}")
        )),
        Pair("title-jds_text", persistentHashMapOf(
            Pair("appearance", "heading_xs"),
            Pair("color", "primary_grey_100"),
            Pair("padding-bottom", "{xs}")
        )),
        Pair("description-jds_text", persistentHashMapOf(
            Pair("appearance", "body_xs"),
            Pair("color", "primary_grey_80"),
            Pair("padding-bottom", "{m}")
        )),
        Pair("primary-jds_action_button", persistentHashMapOf(
            Pair("hidden", false),
            Pair("kind", "primary"),
            Pair("size", "large"),
            Pair("appearance", "normal"),
            Pair("state", "normal"),
            Pair("stretch", true)
        )),
        Pair("secondary-jds_action_button", persistentHashMapOf(
            Pair("hidden", false),
            Pair("kind", "secondary"),
            Pair("size", "large"),
            Pair("appearance", "normal"),
            Pair("state", "normal"),
            Pair("stretch", true)
        )),
        Pair("cta-container", persistentHashMapOf(
            Pair("flex-direction", "{flexDirection.column}"),
            Pair("gap", "{base}"),
            Pair("width", "{size.max}"),
            Pair("padding-bottom", "{m}"),
            Pair("padding-top", "{m}")
        )),
        Pair("children-slot", persistentHashMapOf(
            Pair("flex-fill-android", false)
        )),
        Pair("custom-container", persistentHashMapOf(
            Pair("hidden", true),
            Pair("z-index", 1.0),
            Pair("flex-direction", "{flexDirection.column}"),
            Pair("justify-content", "{justifyContent.start}"),
            Pair("align-items", "{alignItems.start}"),
            Pair("background-color", "{primaryBackground}"),
            Pair("border-top-left-radius", "{xl}"),
            Pair("border-top-right-radius", "{xl}"),
            Pair("padding-left", "{m}"),
            Pair("padding-right", "{m}"),
            Pair("padding-top", "{m}"),
            Pair("padding-bottom", "{m}"),
            Pair("width", "{size.max}"),
            Pair("translate-y", "{size.max}"),
            Pair("transition", persistentHashMapOf(
                Pair("property", persistentListOf("translate-y")),
                Pair("duration", "{medium}"),
                Pair("timing-function", "{easeEntrance}")
            ))
        ))
    ), persistentHashMapOf(
        Pair("kind", persistentHashMapOf(
            Pair("passive", persistentHashMapOf(
                Pair("root-container", persistentHashMapOf(
                    Pair("box-shadow", persistentHashMapOf(
                        Pair("x", 0.0),
                        Pair("y", 4.0),
                        Pair("blur", 16.0),
                        Pair("spread", 0.0),
                        Pair("color", "{custom_color_5}")
                    ))
                ))
            ))
        )),
        Pair("close", persistentHashMapOf(
            Pair("false", persistentHashMapOf(
                Pair("root-container", persistentHashMapOf(
                    Pair("translate-y", 0.0),
                    Pair("hidden", false)
                ))
            ))
        )),
        Pair("controlType", persistentHashMapOf(
            Pair("stepper", persistentHashMapOf(
                Pair("cancel-jds_button", persistentHashMapOf(
                    Pair("hidden", true)
                )),
                Pair("back-container", persistentHashMapOf(
                    Pair("hidden", false)
                )),
                Pair("step-jds_text", persistentHashMapOf(
                    Pair("hidden", false)
                ))
            ))
        )),
        Pair("primaryCtaDisabled", persistentHashMapOf(
            Pair("true", persistentHashMapOf(
                Pair("primary-jds_action_button", persistentHashMapOf(
                    Pair("state", "disabled")
                ))
            ))
        )),
        Pair("secondaryCtaDisabled", persistentHashMapOf(
            Pair("true", persistentHashMapOf(
                Pair("secondary-jds_action_button", persistentHashMapOf(
                    Pair("state", "disabled")
                ))
            ))
        )),
        Pair("_noButton", persistentHashMapOf(
            Pair("true", persistentHashMapOf(
                Pair("root-container", persistentHashMapOf(
                    Pair("padding-bottom", "{m}")
                )),
                Pair("cta-container", persistentHashMapOf(
                    Pair("hidden", true)
                ))
            ))
        ))
    ), persistentListOf(
        persistentHashMapOf(
            Pair("false", persistentHashMapOf(
                Pair("true", persistentHashMapOf(
                    Pair("custom-container", persistentHashMapOf(
                        Pair("hidden", false),
                        Pair("translate-y", 0.0)
                    )),
                    Pair("root-container", persistentHashMapOf(
                        Pair("hidden", true),
                        Pair("translate-y", "{size.max}")
                    )),
                    Pair("vertical-container", persistentHashMapOf(
                        Pair("hidden", true)
                    ))
                ))
            ))
        )
    ), persistentListOf(
        persistentListOf("close", "isCustom")
    ), persistentHashMapOf(
        Pair("config", persistentHashMapOf(
            Pair("kind", persistentHashMapOf(
                Pair("values", persistentListOf("overlay", "passive"))
            )),
            Pair("controlType", persistentHashMapOf(
                Pair("values", persistentListOf("normal", "stepper"))
            )),
            Pair("isCustom", persistentHashMapOf(
                Pair("values", persistentListOf(false, true))
            )),
            Pair("close", persistentHashMapOf(
                Pair("values", persistentListOf(true, false))
            )),
            Pair("primaryCtaDisabled", persistentHashMapOf(
                Pair("values", persistentListOf(false, true))
            )),
            Pair("secondaryCtaDisabled", persistentHashMapOf(
                Pair("values", persistentListOf(false, true))
            )),
            Pair("_noButton", persistentHashMapOf(
                Pair("values", persistentListOf(false, true))
            ))
        )),
        Pair("data", persistentHashMapOf(
            Pair("root-container", persistentHashMapOf(
                Pair("max-height", persistentHashMapOf(
                    Pair("type", "size"),
                    Pair("name", "maxHeight")
                ))
            )),
            Pair("step-jds_text", persistentHashMapOf(
                Pair("text", persistentHashMapOf(
                    Pair("type", "string"),
                    Pair("name", "stepLabel")
                ))
            )),
            Pair("title-jds_text", persistentHashMapOf(
                Pair("text", persistentHashMapOf(
                    Pair("type", "string"),
                    Pair("name", "title")
                ))
            )),
            Pair("description-jds_text", persistentHashMapOf(
                Pair("text", persistentHashMapOf(
                    Pair("type", "string"),
                    Pair("name", "description")
                ))
            )),
            Pair("primary-jds_action_button", persistentHashMapOf(
                Pair("label", persistentHashMapOf(
                    Pair("type", "string"),
                    Pair("name", "primaryCTA")
                ))
            )),
            Pair("secondary-jds_action_button", persistentHashMapOf(
                Pair("label", persistentHashMapOf(
                    Pair("type", "string"),
                    Pair("name", "secondaryCTA")
                ))
            ))
        )),
        Pair("children", persistentHashMapOf(
            Pair("children-slot", persistentHashMapOf(
                Pair("name", "children"),
                Pair("accepts", persistentListOf("any")),
                Pair("max", 1.0)
            ))
        )),
        Pair("events", persistentHashMapOf(
            Pair("root-container", persistentHashMapOf(
                Pair("onClick", "onBottomSheetClick"),
                Pair("onSwipeDown", "onClose")
            )),
            Pair("custom-container", persistentHashMapOf(
                Pair("onClick", "onBottomSheetClick"),
                Pair("onSwipeDown", "onClose")
            )),
            Pair("back-jds_action_button", persistentHashMapOf(
                Pair("onClick", "onBack")
            )),
            Pair("cancel-jds_button", persistentHashMapOf(
                Pair("onClick", "onCancel")
            )),
            Pair("primary-jds_action_button", persistentHashMapOf(
                Pair("onClick", "onPrimaryClick")
            )),
            Pair("secondary-jds_action_button", persistentHashMapOf(
                Pair("onClick", "onSecondaryClick")
            ))
        )),
        Pair("a11y", persistentHashMapOf(
            Pair("root-container", persistentHashMapOf(
                Pair("properties", persistentHashMapOf(
                    Pair("role", persistentHashMapOf(
                        Pair("value", "dialog")
                    )),
                    Pair("aria-label", persistentHashMapOf(
                        Pair("name", "ariaLabel"),
                        Pair("value", "Bottom Sheet Content")
                    )),
                    Pair("aria-modal", persistentHashMapOf(
                        Pair("name", "_ariaModal")
                    )),
                    Pair("aria-describedby", persistentHashMapOf(
                        Pair("name", "ariaDescribedby"),
                        Pair("platform", "web,ios")
                    ))
                ))
            )),
            Pair("cancel-jds_button", persistentHashMapOf(
                Pair("properties", persistentHashMapOf(
                    Pair("ariaLabel", persistentHashMapOf(
                        Pair("name", "cancelButtonAriaLabel"),
                        Pair("value", "Close Modal")
                    ))
                ))
            )),
            Pair("back-jds_action_button", persistentHashMapOf(
                Pair("properties", persistentHashMapOf(
                    Pair("ariaLabel", persistentHashMapOf(
                        Pair("name", "backButtonAriaLabel"),
                        Pair("value", "Tap to go back")
                    ))
                ))
            )),
            Pair("primary-jds_action_button", persistentHashMapOf(
                Pair("properties", persistentHashMapOf(
                    Pair("ariaLabel", "primaryCtaAriaLabel"),
                    Pair("ariaDescribedby", persistentHashMapOf(
                        Pair("name", "primaryCtaAriaDescribedby"),
                        Pair("platform", "web,ios")
                    ))
                ))
            )),
            Pair("secondary-jds_action_button", persistentHashMapOf(
                Pair("properties", persistentHashMapOf(
                    Pair("ariaLabel", "secondaryCtaAriaLabel"),
                    Pair("ariaDescribedby", persistentHashMapOf(
                        Pair("name", "secondaryCtaAriaDescribedby"),
                        Pair("platform", "web,ios")
                    ))
                ))
            ))
        ))
    ))
  }
}
