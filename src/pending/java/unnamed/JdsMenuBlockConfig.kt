/*
 * Declares a menu-block component as data. A node tree, root-container holding container holding
 * jds_button, gets base styles by node id. Prop-driven overrides and metadata then cover allowed
 * prop values, data fields, event mapping and accessibility. Width, height and flex values are
 * "{d_n}" placeholder strings rather than concrete values. customFunctions holds one empty map,
 * and variants is empty.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * The styles list is spread with * into persistentHashMapOf as vararg pairs. propContract nests
 * prop name, then the value as a string, then node id, then style entries. For example, selected
 * "true" gives jds_button kind "primary" against its base "tertiary". meta maps the button's
 * onClick to onSelect and gives container the role "listitem".
 */
val jdsMenuBlockConfig: ComponentConfig = ComponentConfig(
  component = StyleNode(
    id = "root-container",
    children = persistentListOf(
      StyleNode(
        id = "container",
        children = persistentListOf(StyleNode("jds_button"))
      )
    )
  ),
  styles = persistentHashMapOf(
    *listOf(
      "root-container" to persistentHashMapOf(
        "width" to "{d_0}",
        "flex-direction" to "{d_1}",
        "justify-content" to "{d_2}",
        "align-items" to "{d_3}"
      ),
      "container" to persistentHashMapOf(
        "height" to "{d_4}",
        "width" to "{d_5}",
        "flex-direction" to "{d_6}",
        "justify-content" to "{d_7}",
        "align-items" to "{d_8}"
      ),
      "jds_button" to persistentHashMapOf(
        "kind" to "tertiary",
        "size" to "medium",
        "fullWidth" to true,
        "state" to "normal"
      ),
    ).toTypedArray()
  ),
  propContract = persistentHashMapOf(
    "selected" to persistentHashMapOf(
      "true" to persistentHashMapOf(
        "jds_button" to persistentHashMapOf(
          "kind" to "primary"
        )
      )
    ),
    "disabled" to persistentHashMapOf(
      "true" to persistentHashMapOf(
        "jds_button" to persistentHashMapOf(
          "disabled" to true
        )
      )
    )
  ),
  customFunctions = persistentListOf(
    persistentHashMapOf<String, Any>(),
  ),
  variants = persistentListOf(),
  meta = persistentHashMapOf(
    "config" to persistentHashMapOf(
      "disabled" to persistentHashMapOf(
        "values" to persistentListOf(false, true)
      ),
      "selected" to persistentHashMapOf(
        "values" to persistentListOf(
          *arrayOf<Boolean>(false, true)
        )
      )
    ),
    "data" to persistentHashMapOf(
      "jds_button" to persistentHashMapOf(
        "label" to persistentHashMapOf(
          "type" to "string",
          "name" to "name"
        ), "disabled" to persistentHashMapOf(
          "type" to "boolean",
          "name" to "disabled"
        )
      )
    ),
    "events" to persistentHashMapOf(
      "jds_button" to persistentHashMapOf(
        "onClick" to "onSelect"
      )
    ),
    "a11y" to persistentHashMapOf(
      "container" to persistentHashMapOf("properties" to persistentHashMapOf("role" to persistentHashMapOf(
        "value" to "listitem",
      ))),
      "jds_button" to persistentHashMapOf("properties" to persistentHashMapOf(
        "ariaLabel" to "ariaLabel",
      ))
    )
  )
)
