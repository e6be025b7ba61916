/*
 * Defines one fixed style description for a file uploader list item as nested persistent maps. The
 * container's layout and colors are {f_0} to {f_6} placeholders, while the item's values are
 * literals.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Being an object, this holds one shared instance. Persistent collections cannot be modified in
 * place.
 */
object FileUploaderItemStyleHolder {
  /**
   * The node tree is a container holding one jds_file_uploader_item. The item defaults to kind
   * normal and showDivider true, and the third argument overrides showDivider to false when its
   * value is false. The last map binds the container to a list named items and binds the item to
   * items.state (number) and items.message (string). It also routes onClick and gives the
   * container the list role, with per-item aria labels.
   */
  val style = SDLToken(
		StyleNode(
			id = "container", children = persistentListOf(
				StyleNode(id = "jds_file_uploader_item")
			)
		),
		persistentHashMapOf(
			"container" to persistentHashMapOf(
				"flex-direction" to "{f_0}",
				"justify-content" to "{f_1}",
				"align-items" to "{f_2}",
				"width" to "{f_3}",
				"opacity" to "{f_4}",
				"background-color" to "{f_5}",
				"border-radius" to "{f_6}"
			),
			"jds_file_uploader_item" to persistentHashMapOf(
				"kind" to "normal",
				"showDivider" to true
			)
		),
		persistentHashMapOf(
			"showDivider" to persistentHashMapOf(
				"false" to persistentHashMapOf(
					"jds_file_uploader_item" to persistentHashMapOf(
						"showDivider" to false
					)
				)
			)
		),
		persistentListOf(
			persistentHashMapOf()
		),
		persistentListOf(),
		persistentHashMapOf(
			"config" to persistentHashMapOf(
				"showDivider" to persistentHashMapOf(
					"values" to persistentListOf(
						true,
						false
					)
				)
			),
			"data" to persistentHashMapOf(
				"container" to persistentHashMapOf(
					"value" to persistentHashMapOf(
						"type" to "list",
						"name" to "items",
						"object" to persistentHashMapOf(
							"state" to "JDSFileUploaderItem.state",
							"message" to "string"
						)
					)
				),
				"jds_file_uploader_item" to persistentHashMapOf(
					"state" to persistentHashMapOf(
						"type" to "number",
						"name" to "items.state"
					),
					"message" to persistentHashMapOf(
						"type" to "string",
						"name" to "items.message"
					)
				)
			),
			"events" to persistentHashMapOf(
				"jds_file_uploader_item" to persistentHashMapOf(
					"onClick" to "onClick"
				)
			),
			"a11y" to persistentHashMapOf(
				"container" to persistentHashMapOf(
					"properties" to persistentHashMapOf(
						"role" to persistentHashMapOf(
							"value" to "list"
						)
					),
					"name" to "items",
					"repeating" to persistentHashMapOf(
						"ariaLabel" to "itemAriaLabel",
						"ariaDescribedby" to persistentHashMapOf(
							"name" to "itemAriaDescribedby",
							"platform" to "web,ios"
						)
					)
				),
				"jds_file_uploader_item" to persistentHashMapOf(
					"properties" to persistentHashMapOf(
						"ariaLabel" to "items.itemAriaLabel",
						"ariaDescribedby" to "items.itemAriaDescribedby"
					)
				)
			)
		)
	)
}
