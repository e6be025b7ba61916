/*
 * Caches the files of one folder and arranges them into display sections. mJioFilesList and
 * fileMap (keyed by fileKey) hold the flat content. groupListIntoSections rebuilds mSectionedList
 * from them for the current mSortType and puts any folders in a leading "Folders" section, while
 * addFile and deleteFile patch the sections in place. Each section keeps itemIndexes (fileKey to
 * position), and sectionMap maps each section name to its position, so lookupFile can find a file
 * in constant time; section changes therefore rebuild these indexes. getJioFileOperation and the
 * metadata helpers turn lookups into FileOperation records, and only mFolderKey survives
 * parceling.
 */
package com.vallelia.jio.jiosdk.cacheimplementation

import android.os.Build
import java.util.concurrent.CopyOnWriteArrayList
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic
import unnamed.EmptySection
import unnamed.FileFilterType
import unnamed.FileOperation
import unnamed.ItemActionType
import unnamed.LogUtils
import unnamed.SortOrder

/**
 * Sorts the list in descending order of selector. From API 26 it sorts in place. Below that it
 * builds a sorted copy and replaces the contents with clear and addAll; on a CopyOnWriteArrayList
 * these are two separate writes, so a reader between them can see an empty list. Lists of 0 or 1
 * element are left untouched in both branches.
 */
public fun <T, R : Comparable<R>> CopyOnWriteArrayList<T>.sortListByDescending(selector: (T) -> R?){
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        if (this.size > 1) {
            this.sortByDescending(selector)
        }
    } else {
        val sortedList = this.sortedByDescending(selector)
        if (sortedList.size > 1) {
            this.clear()
            this.addAll(sortedList)
        }
    }
}

class JioFileObject() : Parcelable {

    /**
     * Month-and-year pattern used for date section names, formatted in the default locale.
     */
    internal val DATE_FORMAT = "MMM yyyy"
    /**
     * The only field written to and read from a Parcel.
     */
    var mFolderKey: String? = null
    /**
     * Set from the parentKey of the most recently added file; after addFiles it holds the last
     * list item's value.
     */
    var mParentKey: String? = null
    /**
     * Display sections in order; a "Folders" section, when present, is kept at index 0.
     */
    val mSectionedList: ArrayList<EmptySection> = ArrayList()
    var mJioFilesList = CopyOnWriteArrayList<JioFile>()
    var mSortType: SortOrder? = null
    val uploadList: ArrayList<UploadFile> = ArrayList()
    /**
     * Maps fileKey to file and is the source for lookupFile and contains. When a key is added
     * twice, it maps only to the object stored last.
     */
    val fileMap: ConcurrentHashMap<String, JioFile> = ConcurrentHashMap()
    /**
     * Maps each section name to its index in mSectionedList; written by groupListIntoSections,
     * addFileToSection and deleteFileFromSection, and read by lookupFile, ifSectionExit and
     * deleteFileFromSection.
     */
    val sectionMap: HashMap<String, Int> = HashMap()
    /**
     * Folders of the grouped content; filled by groupListIntoSections, and by addFileToSection
     * when it first creates the Folders section.
     */
    val mFolderList = ArrayList<JioFile>()
    var fileOperation = FileOperation()
    /**
     * Holds boolean flags keyed by operation name, an "operationType" value, and the
     * ArrayList<FileOperation> stored under "metadataOperations".
     */
    var metadataOperations: HashMap<String, Any> = HashMap()

    /**
     * Restores only mFolderKey; the lists, maps and sort type start empty.
     */
    constructor(parcel: Parcel) : this() {
        mFolderKey = parcel.readString()
    }

    /**
     * Example: a file at position 2 of section 1, where section 1 holds 5 items and mJioFilesList
     * holds 40 files, yields sectionIndex 1, itemIndex 2, targetItemIndex 5 and targetSectionIndex
     * 40. If the file is not found, sectionName and targetItemIndex are not set and both indexes
     * are -1. itemIndex can be -1 even when the section is found.
     */
    fun getJioFileOperation(file: JioFile, fileOperation: ItemActionType): FileOperation {
        val uploadRemoveoperation = FileOperation(fileOperation)
        val dateNSect = lookupFile(file)
        if (dateNSect.first > -1) {

            uploadRemoveoperation.sectionName = mSectionedList[dateNSect.first].sectionName ?: ""

            uploadRemoveoperation.targetItemIndex = mSectionedList[dateNSect.first].items.size
        }
        uploadRemoveoperation.targetSectionIndex = mJioFilesList.size
        uploadRemoveoperation.sectionIndex = dateNSect.first
        uploadRemoveoperation.itemIndex = dateNSect.second
        uploadRemoveoperation.file = file
        return uploadRemoveoperation
    }

    /*
     * Creates an operation for each file and stores the list in [metadataOperations]
     * under "metadataOperations"; the operation name is flagged as true.
     */
    fun createAndProcessMetadataOperation(
        jioFiles: ArrayList<JioFile>,
        fileOperation: ItemActionType,
        operationName: String
    ) {
        val operations = ArrayList<FileOperation>()
        // The flag is set before the list is built and stays true whether or not existing
        // operations are kept.
        metadataOperations[operationName] = true

        // for a single file with the same operation type,
        // the existing operations are kept and the new one appended
        if (metadataOperations["metadataOperations"] != null
        ) {
            val existingList =
                metadataOperations["metadataOperations"] as ArrayList<FileOperation>

            // Example: two successive single-file calls with the same action give a list of 2; a
            // call with 3 files, or with a different action, replaces the list with just the new
            // operations.
            if (existingList.size > 0 && existingList.first().operation == fileOperation && jioFiles.size == 1) {
                operations.addAll(existingList)
            }
        }

        for (file in jioFiles) {
            operations.add(getJioFileOperation(file, fileOperation))
        }
        LogUtils.debug("FILEOPERATION", "createAndProcessMetadataOperation count = " + operations.size)
        metadataOperations["metadataOperations"] = operations
    }

    fun createSyncMetadataOperation(
        metadata: HashMap<String, HashMap<String, ArrayList<JioFile>>>,
        fileOperation: ItemActionType,
        operationName: String
    ) {
        // Replaces the whole map, so flags and any stored operation list from earlier calls are
        // gone; no FileOperation list is stored here.
        metadataOperations = HashMap()

        metadataOperations[operationName] = true
        metadataOperations["operationType"] = fileOperation.type
    }

    /*
     * Creates an operation for each file.
     */
    fun getFilesOperations(
        files: ArrayList<JioFile>,
        fileOperation: ItemActionType
    ): ArrayList<FileOperation> {
        val operations = ArrayList<FileOperation>()
        for (file in files) {
            operations.add(getJioFileOperation(file, fileOperation))
        }
        return operations
    }

    /**
     * Returns null when the key is not cached.
     */
    fun getJioFileFromObjectKey(objectKey: String): JioFile? {
        return fileMap[objectKey]
    }

    /**
     * Quickly find [Section Index] & [Item index] of a file from its key
     * Example - get [Section index] & [Item index] of a file from its meta key in map
     */
    fun lookupFile(jioFile: JioFile): Pair<Int, Int> {

        // The file is matched by key, but its section name is recomputed from its current fields,
        // so a file whose date or name changed since grouping can point at another section and
        // miss.
        if (!fileMap.containsKey(jioFile.fileKey)) {
            return Pair(-1, -1)
        } // can't lookup meta file not belonging to JioFileObject

        val sn = getSectionNameOfJioFile(jioFile) // sn is sectionName,
        val metaSectionName = sn
        // Depends on sectionMap being current; a name missing from it gives (-1, -1).
        val sectionIndex = sectionMap[metaSectionName] ?: -1 // section index of the file from sectionMap
        return if (sectionIndex != -1 && sectionIndex < mSectionedList.size) {
            //since search is done with section index the speed is bt o(n2) to o(1)
            val indexOfJioFile = mSectionedList[sectionIndex].itemIndexes[jioFile.fileKey] ?: -1
            Pair(sectionIndex, indexOfJioFile)
        } else {
            Pair(-1, -1)
        }
    }

    /**
     * Rebuilds the sections from mJioFilesList for mSortType. Folders (split by isFolderObj) go to
     * a leading "Folders" section, and files are grouped by a month label or by first letter. Each
     * section gets its itemIndexes, and sectionMap is written at the end. With any other sort type
     * the sections end up empty.
     */
    fun groupListIntoSections() {

        mSectionedList.clear()
        mFolderList.clear()
        // A single pass that splits folders from files while keeping list order.
        val (folders, files) =
            with(mJioFilesList) {
                val onlyFolders = arrayListOf<JioFile>()
                val onlyFiles = arrayListOf<JioFile>()
                for (file: JioFile in this) {
                    if (file.isFolderObj) onlyFolders.add(file) else onlyFiles.add(file)
                }
                Pair(onlyFolders, onlyFiles)
            }
        when (mSortType) {

            SortOrder.SORT_BY_DATE_MODIFIED -> {
                files.groupBy {
                    // A file with a null modifiedDate falls into a section whose name is null.
                    it.modifiedDate?.let { it1 ->
                        convertTimeStampToDateFormat(it1)
                    }
                }.forEach { (section, groups) ->
                    mSectionedList.add(EmptySection().apply {
                        sectionName = section
                        // Newest first inside the section; itemIndexes then maps each fileKey to
                        // its position after sorting.
                        items = CopyOnWriteArrayList(groups.sortedByDescending { it.modifiedDate })
                        items.forEachIndexed { index, jioFile ->
                            itemIndexes[jioFile.fileKey] = index
                        }
                    })
                    // Runs after each added section and leaves the sections ordered by their
                    // newest item, newest first; first() cannot fail because groupBy never
                    // produces an empty group.
                    mSectionedList.sortByDescending { it.items.first().modifiedDate }
                }
                mFolderList.addAll(folders)
                if (folders.isNotEmpty())
                    // Inserted after the sorting, so the Folders section stays at index 0 whatever
                    // its dates are.
                    mSectionedList.add(0,
                        EmptySection().apply {
                            sectionName = "Folders"
                            items = CopyOnWriteArrayList(folders.sortedByDescending { it.modifiedDate })
                            items.forEachIndexed { index, jioFile ->
                                itemIndexes[jioFile.fileKey] = index
                            }
                        }
                    )
                // Indexes must be assigned after the Folders insert, because that insert shifts
                // every other section by one.
                mSectionedList.forEachIndexed { index, jioFileObject ->
                    sectionMap["${jioFileObject.sectionName}"] = index
                }
            }
            SortOrder.SORT_BY_DATE_CREATED -> {
                LogUtils.debug("flickerDebug", "mJioFilesList.size: ${mJioFilesList.size}")
                files.groupBy {
                    // Files that share the month and year of their fileCreatedDate share a
                    // section.
                    convertTimeStampToDateFormat(it.fileCreatedDate)
                }.forEach { (section, groups) ->
                    val sortedGroup =
                        CopyOnWriteArrayList(groups.sortedByDescending { it.fileCreatedDate })
                    mSectionedList.add(EmptySection().apply {
                        sectionName = section
                        items = sortedGroup
                        items.forEachIndexed { index, jioFile ->
                            LogUtils.debug(
                                "renameDebug",
                                "mSectioned name: $section index $index name ${jioFile.filePath}"
                            )
                            itemIndexes[jioFile.fileKey] = index
                        }
                    })
                    try {
                        if (mSectionedList.size > 1) {
                            // A section with no first item sorts as 0, which places it last.
                            mSectionedList.sortByDescending { it.items.firstOrNull()?.fileCreatedDate ?: 0L }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                LogUtils.debug("flickerDebug", "mSectionedList.size: ${mSectionedList.size}")
                mFolderList.addAll(folders)
                if (folders.isNotEmpty())
                    mSectionedList.add(0,
                        EmptySection().apply {
                            sectionName = "Folders"
                            items = CopyOnWriteArrayList(folders.sortedByDescending { it.fileCreatedDate })
                            items.forEachIndexed { index, jioFile ->
                                itemIndexes[jioFile.fileKey] = index
                            }
                        }
                    )
                mSectionedList.forEachIndexed { index, jioFileObject ->
                    sectionMap["${jioFileObject.sectionName}"] = index
                }
            }
            SortOrder.SORT_BY_NAME -> {
                files.groupBy {
                    // Needs a non-empty filePath: first() throws NoSuchElementException on an
                    // empty string, including the "" used for a null path.
                    val char = (it.filePath?.uppercase(Locale.getDefault()) ?: "").first()
                    // Example: "report.pdf" goes to 'R', while "7notes.txt" and "_draft" go to
                    // '#'.
                    separateNumbersAndLettersForHeader(char)
                }.forEach { (section, groups) ->
                    mSectionedList.add(EmptySection().apply {
                        sectionName = section.toString()
                        items =
                            CopyOnWriteArrayList(groups.sortedWith(FolderFirstNameComparator.NAME_COMPARATOR))
                        items.forEachIndexed { index, jioFile ->
                            itemIndexes[jioFile.fileKey] = index
                        }
                    })
                    // Ascending by name, so "#" (code 35) comes before letters such as "A" (code
                    // 65).
                    mSectionedList.sortBy { it.sectionName }
                }
                mFolderList.addAll(folders)
                if (folders.isNotEmpty())
                    mSectionedList.add(0,
                        EmptySection().apply {
                            sectionName = "Folders"
                            items =
                                CopyOnWriteArrayList(folders.sortedWith(FolderFirstNameComparator.NAME_COMPARATOR))
                            items.forEachIndexed { index, jioFile ->
                                itemIndexes[jioFile.fileKey] = index
                            }
                        }
                    )
                mSectionedList.forEachIndexed { index, jioFileObject ->
                    sectionMap["${jioFileObject.sectionName}"] = index
                }
            }
            else -> {
            }
        }
    }

    /**
     * Puts every file in one unnamed section whose items list is the same instance as
     * mJioFilesList; sectionMap and mFolderList are left as they were.
     */
    fun groupFlatListIntoOneSection() {
        mSectionedList.clear()
        EmptySection().apply {
            items = mJioFilesList
            items.forEachIndexed { index, jioFile -> itemIndexes[jioFile.fileKey] = index }
        }.let { mSectionedList.add(it) }

    }

    /**
     * True only for names currently in sectionMap.
     */
    fun ifSectionExit(sectionName:String): Boolean {
        if(sectionMap.containsKey(sectionName)) return true
        return false
    }

    /**
     * Finds the section by recomputing the file's section name, removes the item at its stored
     * index and re-indexes the rest. An emptied section is removed and sectionMap is rebuilt. A
     * file whose name, date or key changed is not found, and then nothing is removed from the
     * sections.
     */
    private fun deleteFileFromSection(file: JioFile) {
        val sectionHeaderName = getSectionNameOfJioFile(file)
        val matching = mSectionedList.find { it.sectionName == sectionHeaderName } ?: return
        val indexItem = matching.itemIndexes[file.fileKey]
        // The bounds check guards against itemIndexes pointing past the end of items.
        if (indexItem != null && indexItem < matching.items.size) {
            matching.items.removeAt(indexItem)
            matching.itemIndexes.clear()
            matching.items.forEachIndexed { index, jioFile ->
                matching.itemIndexes[jioFile.fileKey] = index
            }
        }
        if (matching.items.isEmpty()) {
            val indexSection = sectionMap[sectionHeaderName]
            if (indexSection != null && indexSection < mSectionedList.size) {
                // Removed at the index held in sectionMap, which is the same section as long as
                // sectionMap is current.
                mSectionedList.removeAt(indexSection)
            }
            sectionMap.clear()
            mSectionedList.forEachIndexed { index, jioFileObject ->
                sectionMap["${jioFileObject.sectionName}"] = index
            }
        }
        if (file.isFolder) {
            mFolderList.remove(file)
        }
    }

    /**
     * Inserts one file into its section without regrouping everything. Each branch derives the
     * section name, creates the section when it is missing, adds the file and re-sorts the items,
     * and rebuilds itemIndexes. When a new header was created it re-sorts the sections while
     * keeping Folders first, and it finally rebuilds sectionMap. Any other sort type leaves the
     * sections untouched.
     */
    private fun addFileToSection(file: JioFile) {
        var sn: String?
        when (mSortType) {
            SortOrder.SORT_BY_DATE_CREATED -> {
                sn = if (!file.isFolder) {
                    convertTimeStampToDateFormat(file.fileCreatedDate)
                } else {
                    "Folders"
                }
                val existingSection = mSectionedList.find { it.sectionName == sn }
                // A new non-folder section is appended here and moved into place by the re-sort
                // below; a new Folders section is held back and inserted at index 0 further down.
                // mFolderList receives the folder only when this Folders section is created.
                val section = existingSection ?: EmptySection().apply {
                    sectionName = sn
                    items = CopyOnWriteArrayList()
                    if (file.isFolder) {
                        mFolderList.add(file)
                    } else {
                        mSectionedList.add(this)
                    }
                }
                (section.items as CopyOnWriteArrayList).add(file)
                section.items.let {
                    if (it.size > 1) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            val sortedByDescending =
                                it.sortedByDescending { obj: JioFile -> obj.fileCreatedDate }
                                    .toCollection(ArrayList())
                            it.clear()
                            it.addAll(sortedByDescending)
                        } else {
                            it.sortByDescending { obj: JioFile -> obj.fileCreatedDate }
                        }
                    }
                }
                // Wraps the sorted items in a new CopyOnWriteArrayList, so code holding the old
                // list keeps its old contents.
                section.items = CopyOnWriteArrayList(section.items)
                section.itemIndexes.clear()
                section.items.forEachIndexed { index, jioFile ->
                    section.itemIndexes[jioFile.fileKey] = index
                }
                // Example: with files in two months, adding a file from a third month that is
                // newer than both appends the new section last, and the sort then moves it to the
                // front, just after Folders.
                if (existingSection == null) {
                    //the header is new, so resort the top sections.
                    var extractedHeader: EmptySection? = null
                    try {
                        // Folders is taken out first so the date sort cannot move it away from
                        // index 0.
                        if (mSectionedList.isNotEmpty() && mSectionedList[0].sectionName == "Folders") {
                            extractedHeader = mSectionedList[0]
                            mSectionedList.removeAt(0)
                        }
                        if (mSectionedList.size > 1) {
                            mSectionedList.sortByDescending { it.items.firstOrNull()?.fileCreatedDate ?: 0L }
                        }
                        if (extractedHeader != null) {
                            mSectionedList.add(
                                0, extractedHeader
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The Folders section is inserted only now, after the re-sort above has run on the
                // other sections.
                if (existingSection == null && section.sectionName == "Folders") {
                    mSectionedList.add(0, section)
                }
                // Cleared before rebuilding, so names of removed sections do not linger.
                sectionMap.clear()
                mSectionedList.forEachIndexed { index, jioFileObject ->
                    sectionMap["${jioFileObject.sectionName}"] = index
                }
            }
            SortOrder.SORT_BY_DATE_MODIFIED -> {
                sn = if (!file.isFolder) {
                    // A null modifiedDate gives a null section name, which matches an existing
                    // section named null.
                    file.modifiedDate?.let { convertTimeStampToDateFormat(it) }
                } else {
                    "Folders"
                }
                val existingSection = mSectionedList.find { it.sectionName == sn }
                val section =
                    existingSection ?: EmptySection().apply {
                        sectionName = sn
                        items = CopyOnWriteArrayList()
                        if (file.isFolder) {
                            mFolderList.add(file)
                        } else {
                            mSectionedList.add(this)
                        }
                    }
                (section.items as CopyOnWriteArrayList).add(file)
                section.items.let {
                    if (it.size > 1) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            val sortedByDescending =
                                it.sortedByDescending { obj: JioFile -> obj.modifiedDate }
                                    .toCollection(ArrayList())
                            it.clear()
                            it.addAll(sortedByDescending)
                        } else {
                            it.sortByDescending { obj: JioFile -> obj.modifiedDate }
                        }
                    }
                }
                section.items = CopyOnWriteArrayList(section.items)
                section.itemIndexes.clear()
                section.items.forEachIndexed { index, jioFile ->
                    section.itemIndexes[jioFile.fileKey] = index
                }
                if (existingSection == null) {
                    //the header is new, so resort the top sections.
                    var extractedHeader: EmptySection? = null
                    try {
                        if (mSectionedList.isNotEmpty() && mSectionedList[0].sectionName == "Folders") {
                            extractedHeader = mSectionedList[0]
                            mSectionedList.removeAt(0)
                        }
                        if (mSectionedList.size > 1) {
                            mSectionedList.sortByDescending {
                                it.items.firstOrNull()?.modifiedDate ?: 0L
                            }
                        }
                        if (extractedHeader != null) {
                            mSectionedList.add(
                                0, extractedHeader
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (existingSection == null && section.sectionName == "Folders") {
                    mSectionedList.add(0, section)
                }
                sectionMap.clear()
                mSectionedList.forEachIndexed { index, jioFileObject ->
                    sectionMap["${jioFileObject.sectionName}"] = index
                }
            }
            SortOrder.SORT_BY_NAME -> {
                sn = if (!file.isFolder) {
                    // Uses the same first-character rule as groupListIntoSections, so an empty
                    // filePath throws here too.
                    val char = (file.filePath?.uppercase(Locale.getDefault()) ?: "").first()
                    separateNumbersAndLettersForHeader(char).toString()
                } else {
                    "Folders"
                }
                val existingSection = mSectionedList.find { it.sectionName == sn }
                val section =
                    existingSection ?: EmptySection().apply {
                        sectionName = sn
                        items = CopyOnWriteArrayList()
                        if (file.isFolder) {
                            mFolderList.add(file)
                        } else {
                            mSectionedList.add(this)
                        }
                    }
                (section.items as CopyOnWriteArrayList).add(file)
                // Copied to an ArrayList, sorted with the folder-first name order, then wrapped
                // again as a CopyOnWriteArrayList.
                val sectionItems = ArrayList(section.items)
                section.items =
                    CopyOnWriteArrayList(sectionItems.sortedWith(FolderFirstNameComparator.NAME_COMPARATOR))
                section.itemIndexes.clear()
                section.items.forEachIndexed { index, jioFile ->
                    section.itemIndexes[jioFile.fileKey] = index
                }
                if (existingSection == null) {
                    //the header is new, so resort the top sections.
                    var extractedHeader: EmptySection? = null
                    if (mSectionedList.isNotEmpty() && mSectionedList[0].sectionName == "Folders") {
                        extractedHeader = mSectionedList[0]
                        mSectionedList.removeAt(0)
                    }
                    try {
                        if (mSectionedList.size > 1) {
                            // The sections are re-sorted by name, and Folders is put back at index
                            // 0 afterwards.
                            mSectionedList.sortBy { it.sectionName }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (extractedHeader != null) {
                        mSectionedList.add(
                            0, extractedHeader
                        )
                    }
                }
                if (existingSection == null && section.sectionName == "Folders") {
                    mSectionedList.add(0, section)
                }
                sectionMap.clear()
                mSectionedList.forEachIndexed { index, jioFileObject ->
                    sectionMap["${jioFileObject.sectionName}"] = index
                }
            }
            else -> {
            }
        }
    }

    /**
     * Keeps any letter, including non-Latin ones; digits, punctuation and spaces map to '#'.
     */
    fun separateNumbersAndLettersForHeader(firstChar: Char): Char =
        if (firstChar.isLetter()) firstChar else '#'

    /**
     * Takes milliseconds since the epoch and formats them in the default locale and time zone. A
     * new SimpleDateFormat is created on each call, so no instance is shared across threads; the
     * class is not thread-safe.
     */
    fun convertTimeStampToDateFormat(timestamp: Long): String {
        val sdf = SimpleDateFormat(DATE_FORMAT)
        val netDate = Date(timestamp)
        return sdf.format(netDate)
    }

    /**
     * Must produce the same names as the grouping code, because lookupFile and
     * deleteFileFromSection find sections by this name. The else branch covers
     * SORT_BY_DATE_CREATED and an unset mSortType.
     */
    fun getSectionNameOfJioFile(jioFile: JioFile): String? {
        if (jioFile.isFolder) {
            return "Folders"
        }
        return when (mSortType) {
            SortOrder.SORT_BY_DATE_MODIFIED -> {
                jioFile.modifiedDate?.let { convertTimeStampToDateFormat(it) }
            }
            SortOrder.SORT_BY_NAME -> {
                // Throws on an empty filePath, as the grouping code does.
                val char = (jioFile.filePath ?: "").first().uppercaseChar()
                separateNumbersAndLettersForHeader(char).toString()
            }
            else -> {
                convertTimeStampToDateFormat(jioFile.fileCreatedDate)
            }
        }
    }
    /**
     * Adds the file to the flat list and fileMap, then places it in its section incrementally.
     * Adding a key that is already cached appends a second list entry, while fileMap keeps the
     * newer object.
     */
    fun addFile(file: JioFile) {
        mJioFilesList.add(file)
        fileMap[file.fileKey] = file
        mParentKey = file.parentKey
            ArrayList(mJioFilesList).apply {
                sortedWith(FolderFirstDateComparator.DATE_COMPARATOR).forEach {
                    it.createdDate
                }
            }.let { mJioFilesList = CopyOnWriteArrayList(it) }

        // Runs after the list and map are updated and uses mSortType; with no sort type, no
        // section changes.
        addFileToSection(file)
    }

    /**
     * Adds the files to the flat list and registers every list item in fileMap again; a null list
     * adds nothing but still does the registering. Sections are not touched, so they show the new
     * files only after groupListIntoSections.
     */
    fun addFiles(list: List<JioFile>?) {
        list?.let { mJioFilesList.addAll(it) }
        for (item in mJioFilesList) {
            fileMap[item.fileKey] = item
            mParentKey = item.parentKey
        }
        ArrayList(mJioFilesList).apply {
            sortedWith(FolderFirstDateComparator.DATE_COMPARATOR).forEach {
                it.createdDate
            }
        }.let { mJioFilesList = CopyOnWriteArrayList(it) }
    }

    fun contains(objectKey: String): Boolean {
        return fileMap.containsKey(objectKey)
    }

    fun contains(jioFile: JioFile): Boolean {
        // A null fileKey gives false.
        return jioFile.fileKey?.let { fileMap.containsKey(it) } == true
    }

    object FolderFirstDateComparator {
        val DATE_COMPARATOR = DateComparator()

        class DateComparator : Comparator<JioFile?> {
            /*
     * sort by modified date, newest first; folders come after files
     */
            override fun compare(o1: JioFile?, o2: JioFile?): Int {
                return if (o1 != null && o2 != null) {
                    if (o1.isFolderObj && o2.isFolderObj || !o1.isFolderObj && !o2.isFolderObj) {
                        val o2Time = if (o2.modifiedDate == null) 0 else o2.modifiedDate!!
                        val o1Time = if (o1.modifiedDate == null) 0 else o1.modifiedDate!!
                        if (o2Time >= o1Time) {
                            // Returns 0 only when both dates are identical, so a null date against
                            // an explicit 0 gives 1 even though both count as 0 above.
                            if (o2.modifiedDate == o1.modifiedDate) 0 else 1
                        } else {
                            -1
                        }
                    } else if (o1.isFolderObj && !o2.isFolderObj) {
                        1
                    } else if (!o1.isFolderObj && o2.isFolderObj) {
                        -1
                    } else {
                        0
                    }
                } else {
                    0
                }
            }
        }
    }

    object FolderFirstNameComparator {
        val NAME_COMPARATOR = NameComparator()

        class NameComparator : Comparator<JioFile> {
            /*
      * sort by file name ignoring case; folders come first
      */
            override fun compare(o1: JioFile, o2: JioFile): Int {
                return if (o1.isFolderObj && o2.isFolderObj || !o1.isFolderObj && !o2.isFolderObj) {
                    (o1.filePath ?: "").compareTo(
                        o2.filePath ?: "", true
                    )
                } else if (o1.isFolderObj && !o2.isFolderObj) {
                    -1
                } else if (!o1.isFolderObj && o2.isFolderObj) {
                    1
                } else {
                    0
                }
            }
        }
    }

    /**
     * Only mFolderKey is written; a receiver gets an object with no files or sections.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mFolderKey)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Removes the cached object stored under the key, which may be a different instance from the
     * argument, and then removes the argument from its section. The sections are patched even if
     * the key was not cached.
     */
    fun deleteFile(file: JioFile) {
        if (fileMap.containsKey(file.fileKey)) {
            val deletedFile = fileMap[file.fileKey]
            if (deletedFile != null) {
                mJioFilesList.remove(deletedFile)
                fileMap.remove(file.fileKey)
            }
        }
        deleteFileFromSection(file)
    }

    fun deleteFiles(
        files: java.util.ArrayList<JioFile>
    ) {
        for (file in files) {
            if (fileMap.containsKey(file.fileKey)) {
                val deletedFile = fileMap[file.fileKey]
                if (deletedFile != null) {
                    mJioFilesList.remove(deletedFile)
                    fileMap.remove(file.fileKey)
                }
            }
        }
        // Removes all the files first, then regroups once instead of patching the sections file by
        // file.
        groupListIntoSections()
    }

    /**
     * Returns the input files whose keys are not in fileMap, in input order; empty input gives an
     * empty list.
     */
    fun contains(jioFiles: java.util.ArrayList<JioFile>): java.util.ArrayList<JioFile> {
        val newFiles = java.util.ArrayList<JioFile>()
        for (file in jioFiles) {
            if (!fileMap.containsKey(file.fileKey)) {
                newFiles.add(file)
            }
        }
        return newFiles
    }

    /**
     * Shallow copy: new lists and maps holding the same elements. The EmptySection objects,
     * fileOperation and metadataOperations are shared with the original, so replacing a section's
     * items through one object shows in the other. sectionMap is not copied, so lookupFile on the
     * copy returns (-1, -1) until the sections are rebuilt.
     */
    fun makeCopy(): JioFileObject {
        return JioFileObject().also {
            it.mFolderKey = mFolderKey
            it.mSectionedList.addAll(mSectionedList)
            it.mJioFilesList.addAll(mJioFilesList)
            it.mSortType = mSortType
            it.uploadList.addAll(uploadList)
            it.fileMap.putAll(fileMap)
            it.mFolderList.addAll(mFolderList)
            it.mParentKey = mParentKey
            it.fileOperation = fileOperation
            it.metadataOperations = metadataOperations
        }
    }

    /**
     * Matches on both parentKey and path; a null upload file, an empty path or a null parentKey
     * gives null. The matching list entry takes the argument's objectType before it is returned.
     */
    fun getFileFromList(uploadFile: UploadFile?): UploadFile? {
        if (uploadFile != null && !TextUtils.isEmpty(uploadFile.path)) {
            for (tempFile in uploadList) {
                if (uploadFile.parentKey != null && (tempFile.parentKey == uploadFile.parentKey) && (tempFile.path == uploadFile.path)) {
                    tempFile.objectType = uploadFile.objectType
                    return tempFile
                }
            }
        }
        return null
    }
    /**
     * Logs the item total across all sections next to the flat list size; the two differ when the
     * sections are out of step with mJioFilesList.
     */
    fun printCount(){
        var i =0
        mSectionedList.forEach {
            i = i.plus(it.items.size)
        }
        LogUtils.debug("JioFileObject","Reducer fileobject before key = $mFolderKey SectionListCount = $i mjioFileListCount = ${mJioFilesList.size}")

    }
    /**
     * The named companion is itself the Parcelable.Creator.
     */
    companion object CREATOR : Parcelable.Creator<JioFileObject> {
        override fun createFromParcel(parcel: Parcel): JioFileObject {
            return JioFileObject(parcel)
        }

        override fun newArray(size: Int): Array<JioFileObject?> {
            return arrayOfNulls(size)
        }

        /**
         * Maps the user's root folder key to the fixed cache key of the given filter.
         */
        @JvmStatic fun createInsertKeyByFolderKey(
            user: JioUser?,
            folderKey: String,
            fragmentType: FileFilterType?
        ): String? {
            // In any other case folderKey is returned unchanged: a null filter, a null user, or a
            // key that differs from the user's region.
            var key: String? = folderKey
            if (fragmentType != null && folderKey.equals(user?.region,true)) {
                // Default for filters not listed below. Example: a key equal to the region
                // (ignoring case) with MIME_TYPE_AUDIO gives "audiofiles_fixed".
                key = "allfiles_fixed"
                when (fragmentType) {
                    FileFilterType.MIME_TYPE_IMAGE -> key = "photosfiles_fixed"
                    FileFilterType.MIME_TYPE_AUDIO -> key = "audiofiles_fixed"
                    FileFilterType.MIME_TYPE_VIDEO -> key = "videosfiles_fixed"
                    FileFilterType.MIME_TYPE_DOCUMENTS -> key = "othersfiles_fixed"
                    FileFilterType.FILTER_BY_OFFLINE -> key = "offlinefiles_fixed"
                    FileFilterType.FILTER_BY_FAVOURITE -> key = "favouritefiles_fixed"
                    FileFilterType.FILTER_BY_MYSCANS -> key = "myScans_fixed"
                    else -> {
                    }
                }
            }

            return key
        }
    }
}
