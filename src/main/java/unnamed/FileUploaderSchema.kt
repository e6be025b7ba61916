/*
 * Builds one fixed style schema for a file uploader out of immutable persistent maps and lists. A
 * root node named container holds two child nodes, one for the control and one for the panel. A
 * style map gives the container six layout keys whose values are the braced tokens f_0 to f_5
 * rather than literal values. Further arguments mark the panel as collapsible and describe its
 * config options, the data fields of each node, how each node's events are named and the
 * accessibility properties. Nothing here changes after construction, so every reader receives the
 * same value.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Being an object, the schema is built once, on first access, and shared after that; internal
 * keeps it inside its module. Node ids must match across sections: jds_file_uploader_panel appears
 * in the node tree, the kind map, data, events and a11y, and jds_file_uploader_control appears in
 * the tree, data, events and a11y. Renaming a node therefore means renaming it in every section.
 */
internal object FileUploaderSchema {
    /**
     * Arguments reach SDLToken by position: the node tree, per-node styles, the kind map, a list
     * holding one empty map, an empty list, then the metadata map. Config offers expanded as
     * false, true and showDivider as true, false, and points kind at JDSFileUploaderPanel.kind.
     * Data gives the control three string fields and the panel five, with items typed
     * JDSFileUploaderList.items, whose entries carry state and message. Events keep their names,
     * except that the panel's onClick maps to onExpand. In a11y, panelAriaDescribedBy and
     * itemAriaDescribedby carry the platform string web,ios.
     */
    val schema =
        SDLToken(
            StyleNode(
                    id = "container",
                    children =
                        persistentListOf(
                            StyleNode(id = "jds_file_uploader_control"),
                            StyleNode(id = "jds_file_uploader_panel"),
                        ),
                ),
            persistentHashMapOf(
                    "container" to
                        persistentHashMapOf(
                            "flex-direction" to "{f_0}",
                            "justify-content" to "{f_1}",
                            "align-items" to "{f_2}",
                            "width" to "{f_3}",
                            "gap" to "{f_4}",
                            "opacity" to "{f_5}",
                        ),
                ),
            persistentHashMapOf(
                    "kind" to
                        persistentHashMapOf(
                            "collapsible" to
                                persistentHashMapOf(
                                    "jds_file_uploader_panel" to
                                        persistentHashMapOf(
                                            "kind" to "collapsible",
                                        ),
                                ),
                        ),
                ),
            persistentListOf(persistentHashMapOf()),
            persistentListOf(),
            persistentHashMapOf(
                    "config" to
                        persistentHashMapOf(
                            "kind" to
                                persistentHashMapOf(
                                    "type" to "JDSFileUploaderPanel.kind",
                                ),
                            "expanded" to
                                persistentHashMapOf(
                                    "values" to persistentListOf(false, true),
                                ),
                            "showDivider" to
                                persistentHashMapOf(
                                    "values" to persistentListOf(true, false),
                                ),
                        ),
                    "data" to
                        persistentHashMapOf(
                            "jds_file_uploader_control" to
                                persistentHashMapOf(
                                    "label" to
                                        persistentHashMapOf(
                                            "type" to "string",
                                            "name" to "label",
                                        ),
                                    "helperText" to
                                        persistentHashMapOf(
                                            "type" to "string",
                                            "name" to "helperText",
                                        ),
                                    "uploadButtonLabel" to
                                        persistentHashMapOf(
                                            "type" to "string",
                                            "name" to "uploadButtonLabel",
                                        ),
                                ),
                            "jds_file_uploader_panel" to
                                persistentHashMapOf(
                                    "message" to
                                        persistentHashMapOf(
                                            "type" to "string",
                                            "name" to "message",
                                        ),
                                    "value" to
                                        persistentHashMapOf(
                                            "type" to "float",
                                            "name" to "value",
                                        ),
                                    "showDivider" to
                                        persistentHashMapOf(
                                            "type" to "boolean",
                                            "name" to "showDivider",
                                        ),
                                    "expanded" to
                                        persistentHashMapOf(
                                            "type" to "boolean",
                                            "name" to "expanded",
                                        ),
                                    "items" to
                                        persistentHashMapOf(
                                            "type" to "JDSFileUploaderList.items",
                                            "name" to "items",
                                            "object" to
                                                persistentHashMapOf(
                                                    "state" to "JDSFileUploaderItem.state",
                                                    "message" to "string",
                                                ),
                                        ),
                                ),
                        ),
                    "events" to
                        persistentHashMapOf(
                            "jds_file_uploader_control" to
                                persistentHashMapOf(
                                    "onInfoClick" to "onInfoClick",
                                    "onClick" to "onClick",
                                ),
                            "jds_file_uploader_panel" to
                                persistentHashMapOf(
                                    "onClick" to "onExpand",
                                    "onClose" to "onClose",
                                ),
                        ),
                    "a11y" to
                        persistentHashMapOf(
                            "jds_file_uploader_control" to
                                persistentHashMapOf(
                                    "properties" to
                                        persistentHashMapOf(
                                            "uploadButtonAriaLabel" to "uploadButtonAriaLabel",
                                        ),
                                ),
                            "jds_file_uploader_panel" to
                                persistentHashMapOf(
                                    "properties" to
                                        persistentHashMapOf(
                                            "panelAriaLabel" to "panelAriaLabel",
                                            "panelAriaDescribedBy" to
                                                persistentHashMapOf(
                                                    "name" to "panelAriaDescribedBy",
                                                    "platform" to "web,ios",
                                                ),
                                            "panelSuffixAriaLabel" to "panelSuffixAriaLabel",
                                        ),
                                    "name" to "items",
                                    "repeating" to
                                        persistentHashMapOf(
                                            "ariaLabel" to "itemAriaLabel",
                                            "ariaDescribedby" to
                                                persistentHashMapOf(
                                                    "name" to "itemAriaDescribedby",
                                                    "platform" to "web,ios",
                                                ),
                                        ),
                                ),
                        ),
                ),)
}
