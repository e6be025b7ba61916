package unnamed

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * One node of a component's layer hierarchy in the kit's style specs: the layer's id (the key of
 * its attributes in the merged attribute maps, read as id or name) and its child layers.
 */
class StyleNode(val id: String, children: PersistentList<StyleNode>? = null) {
    val children: PersistentList<StyleNode> = children ?: persistentListOf()
    val name: String get() = id
}
