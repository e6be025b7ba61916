/*
 * Describes an upload component as data: a node tree, per-node style properties, and bindings that
 * tie node text, click events and an accessibility label to named inputs. The spec is built once
 * inside an object and held in persistent collections, which cannot be changed after creation.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

object UploadComponentStyle {

  /**
   * The root container holds, in order, a label container (label text plus info icon), the upload
   * button and the helper text. Both containers take their layout values as tokens f_0 through f_9
   * rather than literals, while leaf nodes carry fixed appearance values. In the bindings, label,
   * helperText and uploadButtonLabel feed node text, onInfoClick and onClick are the two events,
   * and uploadButtonAriaLabel sets the button's aria label. The third to fifth arguments are empty
   * or hold one empty map.
   */
  val spec: SDLToken = SDLToken(
    StyleNode(
      "container",
      persistentListOf(
        StyleNode(
          "label-container",
          persistentListOf(
            StyleNode("label-jds_text"),
            StyleNode("info-jds_icon"),
          ),
        ),
        StyleNode("upload-jds_button"),
        StyleNode("helper-jds_text"),
      ),
    ),
    persistentHashMapOf(
      "container" to persistentHashMapOf(
        "flex-direction" to "{f_0}",
        "justify-content" to "{f_1}",
        "align-items" to "{f_2}",
        "gap" to "{f_3}",
        "width" to "{f_4}",
        "opacity" to "{f_5}",
      ),
      "label-container" to persistentHashMapOf(
        "flex-direction" to "{f_6}",
        "justify-content" to "{f_7}",
        "align-items" to "{f_8}",
        "gap" to "{f_9}",
      ),
      "label-jds_text" to persistentHashMapOf(
        "textType" to "label",
        "appearance" to "body_xs",
        "color" to "primary_grey_80",
      ),
      "info-jds_icon" to persistentHashMapOf(
        "ic" to "ic_info",
        "color" to "primary_grey_80",
        "size" to "small",
      ),
      "upload-jds_button" to persistentHashMapOf(
        "iconLeft" to "ic_upload",
        "kind" to "secondary",
        "size" to "medium",
        "fullWidth" to true,
      ),
      "helper-jds_text" to persistentHashMapOf(
        "color" to "primary_grey_80",
        "appearance" to "body_xs",
      ),
    ),
    persistentHashMapOf(
    ),
    persistentListOf(
      persistentHashMapOf(),
    ),
    persistentListOf(),
    persistentHashMapOf(
      "data" to persistentHashMapOf(
        "label-jds_text" to persistentHashMapOf(
          "text" to persistentHashMapOf(
            "type" to "string",
            "name" to "label",
          ),
        ),
        "helper-jds_text" to persistentHashMapOf(
          "text" to persistentHashMapOf(
            "type" to "string",
            "name" to "helperText",
          ),
        ),
        "upload-jds_button" to persistentHashMapOf(
          "label" to persistentHashMapOf(
            "type" to "string",
            "name" to "uploadButtonLabel",
          ),
        ),
      ),
      "events" to persistentHashMapOf(
        "info-jds_icon" to persistentHashMapOf(
          "onClick" to "onInfoClick",
        ),
        "upload-jds_button" to persistentHashMapOf(
          "onClick" to "onClick",
        ),
      ),
      "a11y" to persistentHashMapOf(
        "upload-jds_button" to persistentHashMapOf(
          "properties" to persistentHashMapOf(
            "ariaLabel" to "uploadButtonAriaLabel",
          ),
        ),
      ),
    ),
  )
}
