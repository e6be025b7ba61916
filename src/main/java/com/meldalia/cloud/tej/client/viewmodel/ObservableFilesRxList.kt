/*
 * A synchronized list of sections paired with a PublishSubject, where most methods change the list
 * and then emit a ChangeEvent, usually with a snapshot of the list taken before the change so
 * observers can compare old and new contents. add, clear and clearCacheData change the list
 * without emitting. removeAll, emptyList(), scrollToPosition, refershList and throwError emit
 * without touching the list. Subscribers see only events sent after they subscribe, and complete()
 * ends the stream for good. Only the methods marked @Synchronized hold the object lock across a
 * whole update.
 */
package com.meldalia.cloud.tej.client.viewmodel

import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile

import java.util.Collections

import kotlin.jvm.JvmField

import unnamed.LogUtils
import unnamed.SectionBase
import unnamed.SectionRemovalInfo
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ObservableFilesRxList<V, TimeLineModel : SectionBase<V>> : Iterable<TimeLineModel?> {

    /**
     * Exposed as a plain Java field; each single call on it is synchronized, but iterating it,
     * including through iterator(), needs a manual synchronized block on the list.
     */
    @JvmField
    val list: MutableList<TimeLineModel?> = Collections.synchronizedList(mutableListOf<TimeLineModel?>())
    private val subject: PublishSubject<ChangeEvent<TimeLineModel>> = PublishSubject.create<ChangeEvent<TimeLineModel>>()

    val observable: Observable<ChangeEvent<TimeLineModel>>
        get() = subject

    /**
     * Appends in order without emitting, and a null or empty argument is a no-op.
     */
    fun add(items: List<TimeLineModel?>?) {
        if (items != null && items.isNotEmpty()) {
            ArrayList(list)
            for (carouselTypeList in items) {
                list.add(carouselTypeList)
            }
        }
    }

    fun clear() {
        list.clear()
    }

    fun clearAndNotify() {
        list.clear()
        // Uses the (type, item, position) constructor with a null item, so changePos is 0 and no
        // snapshot is attached.
        subject.onNext(ChangeEvent<TimeLineModel>(ChangeType.CLEAR, null,0))
    }

    operator fun get(position: Int): TimeLineModel? {
        return list[position]
    }

    override fun iterator(): MutableIterator<TimeLineModel?> {
        return list.iterator()
    }

    /**
     * Replaces the whole contents with items rather than removing them from the list, and marks
     * each one REMOVED. A non-null empty argument still clears the list and emits, while null does
     * nothing.
     */
    fun remove(items: List<TimeLineModel?>?, jioFile: JioFile?, delPos: Int, res: Boolean) {
        if (items != null ) {
            val oldList = ArrayList(list)
            list.clear()
            for (carouselTypeList in items) {
                list.add(carouselTypeList)
                carouselTypeList?.recordChange(SectionBase.ChangeType.REMOVED)
            }

            LogUtils.debug(
                "ObservableFilesRxList~~~~", "jioFile = $jioFile , delPos = $delPos, res = $res"
            )
            // The Boolean overload stores res as sectionChanged and delPos as changePos.
            val event = ChangeEvent<TimeLineModel>(ChangeType.REMOVE, jioFile, delPos, res)
            event.items = oldList
            subject.onNext(event)

        }
    }

    /**
     * Same replacement as remove, but it emits SORTED with no file and position 0.
     */
    fun removeMultiple(items: List<TimeLineModel?>?) {
        if (items != null) {
            val oldList = ArrayList(list)
            list.clear()
            for (carouselTypeList in items) {

                list.add(carouselTypeList)
                carouselTypeList?.recordChange(SectionBase.ChangeType.REMOVED)

            }
            val event = ChangeEvent<TimeLineModel>(ChangeType.SORTED, null,0)
            event.items = oldList
            subject.onNext(event)
        }
    }

    /**
     * Emits only a count and leaves the list as it is; for example, three removal entries give
     * deletedCount 3, and null emits nothing.
     */
    fun removeAll(filesRemovalInfo: List<SectionRemovalInfo>?) {
        val event = filesRemovalInfo?.let { ChangeEvent<TimeLineModel>(ChangeType.REMOVE_BULK, it.size) }

        event?.let { subject.onNext(it) }
    }

    fun clearCacheData() {
        list.clear()
    }

    fun size(): Int {
        return list.size
    }

    /**
     * Sorts in place, and a null comparator falls back to natural ordering, so elements would then
     * have to be Comparable.
     */
    fun sortUsingComparator(comparator: Comparator<TimeLineModel?>?) {
        val oldList = ArrayList(list)
        Collections.sort(list, comparator)
        val event = ChangeEvent<TimeLineModel>(ChangeType.SORTED, null, 0)
        event.items = oldList
        subject.onNext(event)
    }

    /**
     * Sent through onNext rather than onError, so the stream stays open after an error event.
     */
    fun throwError(throwable: Throwable?) {
        val event = ChangeEvent<TimeLineModel>(ChangeType.ERROR, null, 0)
        event.error = throwable
        subject.onNext(event)
    }

    /**
     * Appends instead of clearing, marks each item ADDED and still reports EMPTY_LIST with the
     * earlier snapshot.
     */
    fun emptyList(items: List<TimeLineModel?>?) {
        if (items != null) {
            val oldList = ArrayList(list)
            for (carouselTypeList in items) {
                list.add(carouselTypeList)
                carouselTypeList?.recordChange(SectionBase.ChangeType.ADDED)
            }
            val event = ChangeEvent<TimeLineModel>(ChangeType.EMPTY_LIST, null, 0)
            event.items = oldList
            subject.onNext(event)
        }
    }

    fun emptyList() {
        val event = ChangeEvent<TimeLineModel>(ChangeType.EMPTY_LIST, null, 0)
        subject.onNext(event)
    }


    /**
     * Replaces the contents like remove but marks items MOVE, and the event also carries the
     * target id, the moved files, and needsRefresh taken from lastChild.
     */
    fun move(
        items: List<TimeLineModel?>?,
        jioFile: JioFile?,
        delPos: Int,
        res: Boolean,
        insertId: Long,
        moveItems: List<IFile>?,
        lastChild: Boolean
    ) {
        if (items != null) {
            val oldList = ArrayList(list)
            list.clear()
            for (carouselTypeList in items) {
                list.add(carouselTypeList)
                carouselTypeList?.recordChange(SectionBase.ChangeType.MOVE)

            }

            LogUtils.debug(
                "ObservableFilesRxList~~~~", "jioFile = $jioFile , delPos = $delPos, res = $res"
            )
            val event = ChangeEvent<TimeLineModel>(ChangeType.MOVE, jioFile, delPos, res)
            event.items = oldList
            event.targetId = insertId
            event.targetFiles = moveItems
            event.needsRefresh = lastChild
            subject.onNext(event)
        }


    }

    /**
     * Appends rather than replaces and emits the caller's changeType, which may be null. sizeAdded
     * equals items.size, so within the non-empty branch it is always at least 1.
     */
    @Synchronized
    fun move(
        items: List<TimeLineModel?>?,
        jioFile: JioFile?,
        delPos: Int,
        res: Boolean,
        changeType: ChangeType?
    ) {
        var sizeAdded = 0

        if (items != null && items.isNotEmpty()) {
            val oldList = ArrayList(list)
            for (carouselTypeList in items) {
                list.add(carouselTypeList)
                carouselTypeList?.recordChange(SectionBase.ChangeType.MOVE)
                sizeAdded++
            }

            if (sizeAdded > 0) {
                val event = ChangeEvent<TimeLineModel>(changeType, jioFile, delPos, res)
                event.items = oldList
                subject.onNext(event)
            }
        }
    }

    /**
     * Changes nothing in the list; it reuses RENAME only to carry itemStartPos as changePos.
     */
    fun scrollToPosition(itemStartPos: Int) {
        val event = ChangeEvent<TimeLineModel>(ChangeType.RENAME, null, itemStartPos, false)
        subject.onNext(event)
    }

    fun complete() {
        subject.onComplete()
    }


    /**
     * Appends the items and marks each ADDED.
     */
    @Synchronized
    fun addAll(
        items: List<TimeLineModel?>?,
        itemStartPos: Int,
        sectionStartPos: Int,
        removeAny: Boolean

    ) {
        if (items != null && items.isNotEmpty()) {
            var sizeAdded = 0
            val oldList = ArrayList(list)
            // iterate over a copy so the source list may be this list itself
            val newItems = ArrayList(items)
            for (section in newItems) {
                list.add(section)
                section?.recordChange(SectionBase.ChangeType.ADDED)
                sizeAdded++
            }
            newItems.clear()

            if (sizeAdded > 0) {
                // The five-argument constructor stores itemStartPos as changePos, sectionStartPos
                // as itemCount and removeAny as repeatBatch; for example, (10, 2, true) gives
                // changePos 10, itemCount 2 and repeatBatch true.
                val event = ChangeEvent<TimeLineModel>(ChangeType.ADD_BULK, null, itemStartPos, sectionStartPos, removeAny)
                event.items = oldList
                subject.onNext(event)
            }
        }
    }

    fun refershList(){
        val event = ChangeEvent<TimeLineModel>(ChangeType.REFRESH, null, 0)
        subject.onNext(event)
    }



    @Synchronized
    fun addAll(items: List<TimeLineModel?>?, delPos: Int, res: Boolean, changeType: ChangeType?) {
        var s = 0

        if (!items.isNullOrEmpty()) {
            val oldList = ArrayList(list)
            val newItems = ArrayList(items)
            for(carouselTypeList in newItems) {
                list.add(carouselTypeList)
                // A REMOVE changeType marks every appended item REMOVED, and any other value, null
                // included, marks it ADDED.
                carouselTypeList?.recordChange(if (changeType == ChangeType.REMOVE) SectionBase.ChangeType.REMOVED else SectionBase.ChangeType.ADDED)
                s++
            }
            newItems.clear()

            if (s > 0) {
                // Goes through the Boolean overload, so res becomes sectionChanged.
                val event = ChangeEvent<TimeLineModel>(changeType, null, delPos, res)
                event.items = oldList
                subject.onNext(event)
            }
        }
    }

    fun uploadEvents() {

    }

    /**
     * A mutable event record where each constructor fills only some fields and the rest keep their
     * defaults of null, 0 or false. Emitters set items, error, targetId, targetFiles and
     * needsRefresh after construction.
     */
    class ChangeEvent<TimeLineModel> {

        @JvmField
        var changeType: ChangeType? = null
        @JvmField
        var changePos = 0
        var file: JioFile? = null
        @JvmField
        var sectionChanged = false
        var item: TimeLineModel? = null
        // contents of the list before the change
        var items: List<TimeLineModel?>? = null
        @JvmField
        var error: Throwable? = null
        var targetId: Long = 0
        var targetFiles: List<IFile>? = null
        var needsRefresh: Boolean = false
        @JvmField
        var itemCount: Int = 0
        @JvmField
        var repeatBatch: Boolean = false
        var deletedCount: Int = 0

        constructor(changeType: ChangeType?, item: TimeLineModel?, changePos: Int, count: Int, repeatBatch: Boolean) {
            this.changeType = changeType
            this.changePos = changePos
            this.item = item
            this.itemCount = count
            this.repeatBatch = repeatBatch
        }

        constructor(changeType: ChangeType?, item: TimeLineModel?, changePos: Int) {
            this.changeType = changeType
            this.changePos = changePos
            this.item = item

        }

        constructor(changeType: ChangeType?, file: JioFile?, changePos: Int, sectionChanged: Boolean) {
            this.changeType = changeType
            this.changePos = changePos
            this.file = file
            this.sectionChanged = sectionChanged
        }

        /**
         * Used for REMOVE_BULK, where only deletedCount is meaningful and changePos stays 0.
         */
        constructor(changeType: ChangeType?, deletedFilesSize: Int){
            this.changeType = changeType
            this.deletedCount = deletedFilesSize
        }

    }

    /**
     * Its type parameters are named JioFile and DeletedItem, so inside this class JioFile means
     * the type argument and not the imported SDK class.
     */
    class ChangeDetails<JioFile, DeletedItem> {
        var changed = false
        var changeType: ChangeType? = null
        var tag: String? = null
        var timestamp: Long = 0
        var message: String? = null
        var flagged = false
        var files: List<JioFile>? = null
        var deletedItems: List<DeletedItem>? = null
        var sourceItem: JioFile? = null
        var movedItems: List<JioFile>? = null
        var destination: String? = null
        var inCurrentList: Boolean = false
        var targetFolder: String? = null
    }

    enum class ChangeType {
        ADD, ADD_BULK, REMOVE, REMOVE_BULK, UPDATE, UPDATE_BULK, CLEAR, SORTED, ERROR, UPDATE_META_DATA, RENAME, MOVE, EMPTY_LIST, REFRESH

    }

    companion object {
        private const val TAG = "ObservableFilesRxList"
    }
}
