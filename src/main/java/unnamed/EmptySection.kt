package unnamed

import com.vallelia.jio.jiosdk.system.JioFile
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A section of a file list: its header (title or sectionName), how many items fall under it,
 * and, for the cached lists, the files themselves with each file key's position among them.
 */
class EmptySection {
    var title: String? = null
    var count: Int = 0
    var sectionName: String? = null
    var items: CopyOnWriteArrayList<JioFile> = CopyOnWriteArrayList()
    val itemIndexes: HashMap<String?, Int> = HashMap()

    fun copy(): EmptySection = EmptySection().also {
        it.title = title
        it.count = count
        it.sectionName = sectionName
        it.items = CopyOnWriteArrayList(items)
        it.itemIndexes.putAll(itemIndexes)
    }
}
