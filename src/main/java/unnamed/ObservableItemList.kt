/*
 * Holds section items in a synchronized list and offers a PublishSubject that carries ChangeRecord
 * events for adds, removals, updates, sorts, renames, moves and errors. Iteration and size read
 * the synchronized list directly. ChangeRecord is a bag of mutable fields, and each of its three
 * constructors fills only the fields that suit one kind of change.
 */
package unnamed

import io.reactivex.subjects.PublishSubject

import java.util.Collections

class ObservableItemList<V, T : SectionBase<V>> : Iterable<T> {
    /**
     * Collections.synchronizedList locks each single call, but a caller walking it through
     * iterator() must hold the list's own lock, as that library requires.
     */
    private val items: MutableList<T> =
        Collections.synchronizedList(ArrayList())
    private val itemMap: LinkedHashMap<V, T> = LinkedHashMap()
    /**
     * Returns the live list itself, so any changes a caller makes go straight into this container.
     */
    fun getItems(): MutableList<T> {
        return items
    }

    override fun iterator(): Iterator<T> {
        return items.iterator()
    }

    fun size(): Int {
        return items.size
    }

    /**
     * A PublishSubject gives each record only to subscribers present when it is emitted, so a late
     * subscriber misses earlier changes.
     */
    val changeSubject: PublishSubject<ChangeRecord<T>> =
        PublishSubject.create()

    class ChangeRecord<T> {
        // Type of change.
        var changeType: ChangeType
        var changePos = 0
        var item: T? = null
        var oldItems: List<T>? = null
        var newItems: List<T>? = null
        var resultItem: T? = null
        var error: kotlin.Throwable? = null
        var folderObj = false
        var uiUpdateRequired = false

        var newFolder: String? = null
        var currentFolder: String? = null
        var timestamp: Long = 0
        var fromUndo: Boolean = false

        // Filled for the folder snapshot, removal, rename and move changes FilesVm reads.
        var excludedItems: List<T>? = null
        var deletedItems: List<T>? = null
        var renamedItem: T? = null
        var sourceItem: T? = null
        var movedItems: List<T>? = null
        var destination: String? = null
        var inCurrentList: Boolean = false
        var targetFolder: String? = null

        // For folder-level changes: stores the target folder, the current folder, a timestamp and
        // the UI and undo flags, while changePos stays 0 and item stays null.
        constructor(changeType: ChangeType, mNewFolder: String?, mCurrentFolder: String?, timestamp: Long, isUiUpdateRequired: Boolean, isFromUndo: Boolean) {
            this.changeType = changeType
            this.uiUpdateRequired = isUiUpdateRequired
            this.newFolder = mNewFolder
            this.currentFolder = mCurrentFolder
            this.timestamp = timestamp
            this.fromUndo = isFromUndo
        }

        // For single-item changes at a list position. folderObj stays false unless the
        // four-argument constructor below is used.
        constructor(changeType: ChangeType, item: T?, changePos: Int) {
            this.changeType = changeType
            this.changePos = changePos
            this.item = item
        }
        constructor(changeType: ChangeType, item: T?, changePos: Int, isFolderObj: Boolean) {
            this.changeType = changeType
            this.changePos = changePos
            this.item = item
            this.folderObj = isFolderObj
        }
    }

    enum class ChangeType {
        ADD,
        ADD_BULK,

        REMOVE,
        REMOVE_BULK,

        UPDATE,
        UPDATE_BULK,

        CLEAR,
        SORTED,
        ERROR,
        RENAME,
        EMPTY_LIST,
        MOVE
    }

    companion object {

        private var sortOrder = SortOrder.SORT_BY_DATE_CREATED
    }
}
