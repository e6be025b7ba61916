/*
 * Declares the style definition of a file card as one SDLToken built from nested persistent
 * collections. It describes the node tree, the base styles for each node, overrides by variant, a
 * combined kind-and-state table, and metadata for props, data, events and accessibility. Values in
 * the form "{f_n}" are placeholders that the base styles leave for SDLToken to resolve. Because
 * the collections are persistent, the token is immutable once built.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * A singleton, so the token is built once when the object is first accessed and is shared from
 * then on.
 */
object FileCardStyles {
  /**
   * The arguments are positional. They are the node tree (container holding file-container and
   * jds_divider), the base styles keyed by node id, the per-variant overrides, the compound table,
   * the prop combination ["kind", "state"], and the metadata. For example, kind collapsed sets the
   * suffix button icon to ic_chevron_down and hides the divider. The normal entry with state error
   * hides the spinner and the suffix button, shows ic_error_colored in feedback_error and colours
   * the message feedback_error_50. The metadata restricts state to loading, success or error. It
   * binds the message text to a string prop and maps the suffix button's click to onClick.
   */
  val componentStyles = SDLToken(
    StyleNode("container", persistentListOf(StyleNode(id = "file-container", persistentListOf(StyleNode(id = "state-container", persistentListOf(StyleNode(id = "jds_spinner"), StyleNode(id = "state-jds_icon"), StyleNode(id = "message-jds_text"))), StyleNode(id = "button-container", persistentListOf(StyleNode(id = "suffix-jds_button"))))), StyleNode(id = "jds_divider"))),
    persistentHashMapOf("container" to persistentHashMapOf("flex-direction" to "{f_0}", "justify-content" to "{f_1}", "align-items" to "{f_2}", "width" to "{f_3}", "opacity" to "{f_4}", "background-color" to "{f_5}"), "file-container" to persistentHashMapOf("flex-direction" to "{f_6}", "justify-content" to "{f_7}", "align-items" to "{f_8}", "gap" to "{f_9}", "padding-left" to "{f_10}", "width" to "{f_11}"), "state-container" to persistentHashMapOf("flex-direction" to "{f_12}", "justify-content" to "{f_13}", "align-items" to "{f_14}", "gap" to "{f_15}"), "jds_spinner" to persistentHashMapOf("hidden" to true, "kind" to "normal", "size" to "small"), "state-jds_icon" to persistentHashMapOf("hidden" to true, "size" to "medium"), "message-jds_text" to persistentHashMapOf("textType" to "label", "appearance" to "body_xs", "color" to "primary_grey_80"), "button-container" to persistentHashMapOf("show" to true, "size" to "48", "align-items" to "{f_16}"), "suffix-jds_button" to persistentHashMapOf("icon" to "ic_close", "kind" to "tertiary", "size" to "small"), "jds_divider" to persistentHashMapOf("hidden" to false, "orientation" to "horizontal", "pad" to "none")),
    persistentHashMapOf("kind" to persistentHashMapOf("collapsed" to persistentHashMapOf("suffix-jds_button" to persistentHashMapOf("icon" to "ic_chevron_down"), "jds_divider" to persistentHashMapOf("hidden" to true)), "expanded" to persistentHashMapOf("suffix-jds_button" to persistentHashMapOf("icon" to "ic_chevron_up"), "jds_divider" to persistentHashMapOf("hidden" to true))), "showDivider" to persistentHashMapOf("false" to persistentHashMapOf("jds_divider" to persistentHashMapOf("hidden" to true)))),
    persistentListOf(persistentHashMapOf("normal" to persistentHashMapOf("loading" to persistentHashMapOf("jds_spinner" to persistentHashMapOf("hidden" to false), "state-jds_icon" to persistentHashMapOf("hidden" to true)), "success" to persistentHashMapOf("jds_spinner" to persistentHashMapOf("hidden" to true), "state-jds_icon" to persistentHashMapOf("hidden" to false, "ic" to "ic_success_colored", "color" to "feedback_success"), "message-jds_text" to persistentHashMapOf("color" to "feedback_success_50")), "error" to persistentHashMapOf("jds_spinner" to persistentHashMapOf("hidden" to true), "state-jds_icon" to persistentHashMapOf("hidden" to false, "ic" to "ic_error_colored", "color" to "feedback_error"), "message-jds_text" to persistentHashMapOf("color" to "feedback_error_50"), "suffix-jds_button" to persistentHashMapOf("hidden" to true))))),
    persistentListOf(persistentListOf("kind", "state")),
    persistentHashMapOf("config" to persistentHashMapOf("state" to persistentHashMapOf("values" to persistentListOf("loading", "success", "error")), "kind" to persistentHashMapOf("values" to persistentListOf("normal", "collapsed", "expanded")), "showDivider" to persistentHashMapOf("values" to persistentListOf(true, false))), "data" to persistentHashMapOf("message-jds_text" to persistentHashMapOf("text" to persistentHashMapOf("type" to "string", "name" to "message"))), "events" to persistentHashMapOf("suffix-jds_button" to persistentHashMapOf("onClick" to "onClick")), "a11y" to persistentHashMapOf("container" to persistentHashMapOf("properties" to persistentHashMapOf("role" to persistentHashMapOf("value" to "listitem"), "aria-label" to persistentHashMapOf("name" to "ariaLabel", "prop" to "message"), "aria-describedby" to persistentHashMapOf("name" to "ariaDescribedby", "platform" to "web,ios"))), "suffix-jds_button" to persistentHashMapOf("properties" to persistentHashMapOf("ariaLabel" to persistentHashMapOf("name" to "suffixAriaLabel", "value" to "Remove File"), "ariaExpanded" to "ariaExpanded")))))
}
