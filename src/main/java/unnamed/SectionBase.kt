package unnamed

/**
 * Base of the items the observable file lists hold (files, file sections, stores): each keeps the
 * last change its list made to it. K is the type of the key the lists file items under.
 */
abstract class SectionBase<K> {

    enum class ChangeType {
        ADDED,
        REMOVED,
        MOVE
    }

    var changeType: ChangeType? = null

    fun recordChange(changeType: ChangeType) {
        this.changeType = changeType
    }

    open val isSyncable: Boolean
        get() = false

    open fun setUnread(unread: Boolean) {
    }

    open fun setSortIndex(sortIndex: Int) {
    }
}
