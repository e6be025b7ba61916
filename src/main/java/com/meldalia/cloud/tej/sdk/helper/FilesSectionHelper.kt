/*
 * A singleton helper that keeps a files screen's sectioned list and answers questions about the
 * SDK upload queue. The list is a caller-owned MutableList of FileSection, each a header plus
 * files, and it is changed in place. Headers are "Uploading", "Folders", first letters or "#"
 * under name sort, and "MMM yyyy" month titles under date sorts. The insert, update and remove
 * methods find a file's section from its title or timestamp, change that section's files, and
 * report positions in the flat list, where every section adds one header row. The queue methods
 * read SdkWrapper's fileHelper to count, sum or filter uploads by status, filter type or folder.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.text.TextUtils
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import unnamed.FileFilterType
import unnamed.FileSection
import unnamed.LogUtils
import unnamed.SdkModule
import unnamed.SortOrder
import unnamed.StringRepository
import unnamed.ServiceLocator
import unnamed.TransferStatus

class FilesSectionHelper {

    /**
     * Pattern for month section titles. The same pattern parses titles back into dates in
     * sortYearMonths, so every month header has to match it exactly: an abbreviated month name
     * followed by a four-digit year.
     */
    @JvmField
    val DATE_FORMAT = "MMM yyyy"

    companion object {
        /**
         * Created on first use by getInstance and then reused for the life of the process.
         */
        private var sInstance: FilesSectionHelper? = null

        /**
         * Header of the uploads section. When it exists, insertion code keeps it at index 0, above
         * the Folders section.
         */
        @JvmField
        val UPLOAD = "Uploading"

        @JvmField
        val FOLDER = "Folders"

        /**
         * Header for name-sorted files whose title does not start with a letter; it is kept first
         * among the name sections.
         */
        @JvmField
        val NON_ALPHABETICAL_HEADER = "#"

        @JvmStatic
        fun getInstance(): FilesSectionHelper? {
            // The unlocked check skips the lock once the instance exists. The check inside the
            // lock stops two racing threads from each creating an instance.
            if (sInstance == null) {
                synchronized(FilesSectionHelper::class.java) {
                    if (sInstance == null) sInstance = FilesSectionHelper()
                }
            }
            return sInstance
        }
    }

    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider

    /**
     * Resolves the lazy repository right away, so building the singleton depends on
     * StringRepository being injectable at that moment. The provider is used only to compare queue
     * error messages with "upload_error_msg".
     */
    init {
        val module = stringRepository.value
        stringProvider = module.createStringProvider(SdkModule.FILE_MODULE)
    }

    /**
     * Linear scan that returns the index of the first section whose header equals the name. A null
     * list or no match gives -1, which callers treat as "section absent".
     */
    fun getSectionPosition(section: String, timelineData: MutableList<FileSection>?): Int {
        if (timelineData != null) {
            for (i in timelineData.indices) {
                if (timelineData[i]?.header == section) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Decides whether a just-uploaded file belongs in the current view. Under a specific filter,
     * only the mime category counts and the folder is ignored. Under the ALL filter, the file's
     * parent must be the shown folder, or the app root folder when no folder key is given. If the
     * wrapper or its helper is absent, the filter type is null and the first branch runs.
     */
    fun addToFilesAdapter(uploadedFileObj: IFile, currentFolderKey: String?): Boolean {
        val helper = SdkWrapper.getInstance()?.fileHelper
        val currentFilterType = helper?.currentFilterType
        return if (currentFilterType != FileFilterType.MIME_TYPE_ALL) {
            currentFilterType === Util.matchFilterType(uploadedFileObj.mimeType,
                    uploadedFileObj.mimeSubType)
        } else {
            val folderKey = currentFolderKey
                    ?: SdkWrapper.getInstance()?.getAppRootFolderKey()
            (folderKey != null) && folderKey == uploadedFileObj.parentKey
        }
    }

    /**
     * Finds the global queue entry with the same parent key and path as the argument, copies the
     * argument's objectType onto it, and returns that queued entry. An argument with a null parent
     * key or an empty path never matches. The lock is held on this helper instance.
     */
    @Synchronized
    fun getFileFromQueue(uploadFile: UploadFile?): UploadFile? {
        if (uploadFile != null && !TextUtils.isEmpty(uploadFile.path)) {
            val helper = SdkWrapper.getInstance()?.fileHelper
            val uploadFiles = helper?.uploadQueue
            uploadFiles?.let {
                for (file in it) {
                    if (file != null && uploadFile.parentKey != null && file.parentKey == uploadFile.parentKey) {
                        if (file.path == uploadFile.path) {
                            file.objectType = uploadFile.objectType
                            return file
                        }
                    }
                }
            }
        }

        return null
    }

    /**
     * Resolves a JioFile to the matching IFile by comparing its fileKey with each candidate's id.
     * It searches the helper's folders for folders and its raw files otherwise.
     */
    fun getItemFromAdapterList(file: JioFile): IFile? {
        if (file.isFolder) {
            val allFolders = SdkWrapper.getInstance()?.fileHelper?.allFolders as List<IFile>
            for (folder in allFolders) {
                if (folder.id == file.fileKey) {
                    return folder
                }
            }
        } else {
            val allRawFiles = SdkWrapper.getInstance()?.fileHelper?.allRawFiles as List<IFile>
            for (rawFile in allRawFiles) {
                if (rawFile.id == file.fileKey) {
                    return rawFile
                }
            }
        }
        return null
    }

    /**
     * Collects the non-null headers in list order. sortYearMonths and the name-sort branch use
     * this list to find where a new section goes.
     */
    private fun getAdapterHeaderList(adapterList: List<FileSection>?): MutableList<String> {
        val sectionNames = ArrayList<String>()
        adapterList?.forEach { section ->
            section?.header?.let {
                sectionNames.add(it)
            }
        }
        return sectionNames
    }

    /**
     * Only the two date sorts carry a timestamp; every other sort gives 0, which getSectionTitle
     * formats as the epoch month.
     */
    fun getTimestampOnSortType(sortType: SortOrder, iFile: IFile?): Long {
        return when (sortType) {
            SortOrder.SORT_BY_DATE_CREATED -> iFile?.fileCreatedDate as Long
            SortOrder.SORT_BY_DATE_MODIFIED -> iFile?.modifiedDate as Long
            else -> 0L
        }
    }

    fun getSectionTitle(date: Long): String {
        // A new formatter on each call keeps SimpleDateFormat instances from being shared across
        // threads. Locale.ENGLISH fixes the month names, so titles parse the same on any device
        // locale.
        val format = SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH)
        return format.format(Date(date))
    }

    /**
     * Same match as the queue-reading overload, but over a queue the caller supplies. It also
     * writes the argument's objectType onto the entry it finds.
     */
    @Synchronized
    fun getFileFromQueue(uploadFile: UploadFile?, uploadQueue: ArrayList<UploadFile>): UploadFile? {
        if (uploadFile != null && !TextUtils.isEmpty(uploadFile.path)) {
            uploadQueue.forEach { file ->
                if (file != null && uploadFile.parentKey != null && file.parentKey == uploadFile.parentKey) {
                    if (file.path == uploadFile.path) {
                        file.objectType = uploadFile.objectType
                        return file
                    }
                }
            }
        }
        return null
    }

    @Throws(ParseException::class)
    private fun getDate(monthYear: String, df: SimpleDateFormat): Date {
        return df.parse(monthYear)
    }

    /**
     * Parses every title into a Date, sorts newest first, and formats the dates back to titles.
     * For example, in one year ["Jan", "Mar", "Feb"] becomes ["Mar", "Feb", "Jan"]. A header that
     * is not in DATE_FORMAT throws ParseException, which is why the Uploading and Folders sections
     * are taken out before this runs.
     */
    @Throws(ParseException::class)
    private fun sortYearMonths(monthYearList: MutableList<String>, df: SimpleDateFormat): MutableList<String> {
        val dates = mutableListOf<Date>()

        for (monthYear in monthYearList) {
            dates.add(getDate(monthYear, df))
        }

        dates.sortWith(reverseOrder())

        val sortedMonthYear = mutableListOf<String>()
        for (date in dates) {
            sortedMonthYear.add(df.format(date))
        }

        return sortedMonthYear
    }

    /**
     * Adds up the fileSize of queue entries that are in ERROR status or whose errorMessage equals
     * the localized upload error string. Entries without a size count as 0. The test must stay the
     * same as the one in getNumberOfFailedUploads.
     */
    fun getSizeOfFailedItems(): Double {
        var size = 0.0
        val uploadFiles = SdkWrapper.getInstance()?.fileHelper?.uploadQueue
        uploadFiles?.let {
            for (i in it.indices) {
                if (it[i].status === TransferStatus.ERROR ||
                        it[i].errorMessage != null && it[i].errorMessage == stringProvider.getString("upload_error_msg")) {
                    size += (it[i].fileSize ?: 0L).toDouble()
                }
            }
        }

        return size
    }

    /**
     * Totals every queue entry whatever its status, completed ones included.
     */
    fun getSizeOfQueuedItems(): Double {
        var size = 0.0
        val uploadFiles = SdkWrapper.getInstance()?.fileHelper?.uploadQueue
        uploadFiles?.let {
            for (i in it.indices) {
                size += (it[i].fileSize ?: 0L).toDouble()
            }
        }
        return size
    }

    /**
     * Returns the flat adapter position of the item, counting one header row per section.
     */
    fun getItemPositionFromAdapter(adapterList: MutableList<FileSection>?, item: IFile?): Int {

        // For example, with section sizes [2, 3] and the item at index 1 of section 1, the loop
        // first adds 2 and then 1 + 1 + 1, giving 5. The flat rows are H0, a, b, H1, c, d, so d
        // sits at position 5.
        if (item == null) {
            return -1
        }

        // A null section list gives -1, the same as a missing item.
        val sectionCount = adapterList?.size ?: return -1
        var flatPos = 0
        var found = false
        for (i in 0 until sectionCount) {
            val fileList = adapterList?.get(i)?.files as List<IFile>
            val pos = getItemPos(fileList, item)
            if (pos != -1) {
                found = true
                // pos + 1 skips this section's own header row; i adds one header row for each
                // earlier section, whose items were already summed in the else branch.
                flatPos += (pos + 1) + i
                break
            } else
                flatPos += fileList.size
        }

        return if (found) {
            flatPos
        } else -1
    }

    /**
     * Identity is the file id, not object equality; the first match wins.
     */
    fun getItemPos(items: List<IFile>, file: IFile): Int {

        for (i in items.indices) {
            if (items[i].id == file.id) {
                return i
            }
        }
        return -1
    }

    /**
     * Counts entries with the same failure test that getSizeOfFailedItems uses to add up sizes.
     */
    fun getNumberOfFailedUploads(): Int {
        var count = 0
        val uploadFiles = SdkWrapper.getInstance()?.fileHelper?.uploadQueue
        if (uploadFiles != null) {
            for (i in uploadFiles.indices) {
                if (uploadFiles[i]?.status === TransferStatus.ERROR ||
                        uploadFiles[i].errorMessage != null &&
                        uploadFiles[i].errorMessage == stringProvider.getString("upload_error_msg")) {
                    count++
                }
            }
        }

        return count
    }

    /**
     * Counts only COMPLETE entries; the debug log records how large the queue is at that moment.
     */
    @Synchronized
    fun getNumberOfUploadedItems(): Int {
        var count = 0
        val uploadFiles = SdkWrapper.getInstance()?.fileHelper?.uploadQueue
        LogUtils.debug("getNumberOfUploadedItems", "getUploadQueue= " + uploadFiles?.size)
        uploadFiles?.let {
            for (i in it.indices) {
                if (it[i].status === TransferStatus.COMPLETE) {
                    count++
                }
            }
        }

        return count
    }

    /**
     * Returns the queue entries to show as uploading in the current view. It skips completed
     * entries and board items. Under a specific filter, it takes the mime type from the path and
     * matches its two "/"-separated parts against the filter. Under the ALL filter, it keeps
     * entries whose parent is the current folder.
     */
    fun getUploadingFilesUnderParentKey(currentFolderKey: String?): MutableList<UploadFile> {

        val uploadFiles = mutableListOf<UploadFile>()
        val uploadFileFinal = SdkWrapper.getInstance()?.fileHelper?.uploadQueue

        val currentFilterType = SdkWrapper.getInstance()?.fileHelper?.currentFilterType

        var folderKey = currentFolderKey

        uploadFileFinal?.forEach { uploadFile ->
            if (uploadFile != null) {
                val status = uploadFile.status
                if (status !== TransferStatus.COMPLETE && !uploadFile.getIsBoard()) {
                    if (currentFilterType !== FileFilterType.MIME_TYPE_ALL) {
                        val mimeType = JioUtils.getMimeType(uploadFile.path)
                        // When no mime type can be found from the path, only the documents filter
                        // keeps the entry.
                        if (!TextUtils.isEmpty(mimeType)) {
                            val firstMimePart = mimeType?.split(Regex("/"))?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                            if (currentFilterType === Util.matchFilterType(firstMimePart?.get(0), firstMimePart?.get(1))) {
                                uploadFiles.add(uploadFile)
                            }
                        } else if (currentFilterType === FileFilterType.MIME_TYPE_DOCUMENTS) {
                            uploadFiles.add(uploadFile)
                        }
                    } else {
                        // The root folder key is fetched at most once, on the first entry that
                        // needs it, and then reused for the rest of the loop.
                        if (folderKey == null) {
                            folderKey = SdkWrapper.getInstance()?.getAppRootFolderKey()
                        }
                        if (folderKey != null && folderKey == uploadFile.parentKey) {
                            uploadFiles.add(uploadFile)
                        }
                    }
                }
            }
        }

        return uploadFiles
    }

    /**
     * Same selection as the overload above, run over the queue the caller passes instead of the
     * helper's queue.
     */
    fun getUploadingFilesUnderParentKey(currentFolderKey: String?, uploadQueue: ArrayList<UploadFile>): MutableList<UploadFile> {

        val uploadFiles = mutableListOf<UploadFile>()

        val currentFilterType = SdkWrapper.getInstance()?.fileHelper?.currentFilterType

        var folderKey = currentFolderKey

        for (uploadFile in uploadQueue) {
            if (uploadFile != null) {
                val status = uploadFile.status
                if (status !== TransferStatus.COMPLETE && !uploadFile.getIsBoard()) {
                    if (currentFilterType !== FileFilterType.MIME_TYPE_ALL) {
                        val mimeType = JioUtils.getMimeType(uploadFile.path)
                        if (!TextUtils.isEmpty(mimeType)) {
                            val mimeParts = mimeType?.split(Regex("/"))?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                            if (currentFilterType === Util.matchFilterType(mimeParts?.get(0), mimeParts?.get(1))) {
                                uploadFiles.add(uploadFile)
                            }
                        } else if (currentFilterType === FileFilterType.MIME_TYPE_DOCUMENTS) {
                            uploadFiles.add(uploadFile)
                        }
                    } else {
                        if (folderKey == null) {
                            folderKey = SdkWrapper.getInstance()?.getAppRootFolderKey()
                        }
                        if (folderKey != null && folderKey == uploadFile.parentKey) {
                            uploadFiles.add(uploadFile)
                        }
                    }
                }
            }
        }

        return uploadFiles
    }

    /**
     * addFileToExistingAdapterList for inserting IFile object supplied in sorted parameter in
     * existing adapter list
     *
     * @return the item's flat adapter position and 1 when a new section was inserted, -1 otherwise
     */
    fun addFileToExistingAdapterList(
            newFile: IFile, adapterList: MutableList<FileSection>?,
            sortType: SortOrder): IntArray {
        // Index 0 holds the new item's flat position; index 1 becomes 1 only when a new section
        // was created. A ParseException in the date branch leaves both at -1.
        val returnObj = intArrayOf(-1, -1)
        var files: MutableList<IFile>?
        var fileSectionIndex: Int
        // Folders always go to the Folders section, whatever the sort type.
        if (newFile.isFolderObj) {
            val upload = FOLDER
            fileSectionIndex = getSectionPosition(upload, adapterList)
            if (fileSectionIndex != -1) {
                files = adapterList?.get(fileSectionIndex)?.files
                files?.add(newFile)
                sortAsPerCurrentSortType(files, sortType)
                returnObj[0] = getItemPositionFromAdapter(adapterList, newFile)
            } else {
                fileSectionIndex = getSectionPosition(UPLOAD, adapterList)
                val folderFileSection = mutableListOf<IFile>()
                folderFileSection.add(newFile)
                // A new Folders section goes at 0 when there is no Uploading section, and at 1
                // otherwise, just under Uploading.
                adapterList?.add(if (fileSectionIndex == -1) 0 else 1,
                        createTimeLineModel(upload, folderFileSection))
                returnObj[0] = getItemPositionFromAdapter(adapterList, newFile)
                returnObj[1] = 1
            }
        } else {
            var sectionName: String
            // The section name depends on the sort type: the upper-cased first letter or "#" under
            // name sort, and the month title of the sort timestamp otherwise.
            if (sortType === SortOrder.SORT_BY_NAME) {
                sectionName = getTitleOnNameSort(newFile)
            } else {
                sectionName = getSectionTitle(getTimestampOnSortType(sortType, newFile))
            }
            val index = getSectionPosition(sectionName, adapterList)
            // The section already exists, so the file joins it and the section is resorted.
            // Nothing is created, so index 1 stays -1.
            if (index != -1) {
                files = adapterList?.get(index)?.files as MutableList<IFile>
                files.add(newFile)
                sortAsPerCurrentSortType(files, sortType)
                returnObj[0] = getItemPositionFromAdapter(adapterList, newFile)
                return returnObj
            }
            // Uploading and Folders sections are taken out and put back on top afterwards
            val fileSection = mutableListOf<FileSection?>()
            // Uploading is taken out before Folders, so addAll(0, ...) later puts them back in
            // that order, with Uploading on top.
            val uploadSectionPosition = getSectionPosition(UPLOAD, adapterList)
            if (uploadSectionPosition != -1) {
                fileSection.add(adapterList?.get(uploadSectionPosition))
                adapterList?.removeAt(uploadSectionPosition)
            }

            val folderSectionPosition = getSectionPosition(FOLDER, adapterList)
            if (folderSectionPosition != -1) {
                fileSection.add(adapterList?.get(folderSectionPosition))
                adapterList?.removeAt(folderSectionPosition)
            }
            if (sortType === SortOrder.SORT_BY_NAME) {
                val pos: Int
                val title = newFile.title
                // A letter title needs a new letter section. "#" is taken out before the sort and
                // added back as an offset, because it sits in front of all letter sections. For
                // example, headers ["#", "A", "C"] and a new "B" give sorted ["A", "B", "C"],
                // index 1, plus 1, so the section is inserted at 2, between A and C.
                if (title != null && Character.isLetter(title[0])) {
                    sectionName = newFile.title?.let { Character.toUpperCase(it[0]) }.toString()
                    val sectionNames = getAdapterHeaderList(adapterList)
                    val hasNonAlphabetical = sectionNames.remove(NON_ALPHABETICAL_HEADER)
                    sectionNames.add(sectionName)
                    sectionNames.sort()
                    pos = sectionNames.indexOf(sectionName) + (if (hasNonAlphabetical) 1 else 0)
                } else {
                    // Reaching this branch means no "#" section exists, because the earlier lookup
                    // with getTitleOnNameSort would have found it. The new one therefore becomes
                    // the first section.
                    sectionName = NON_ALPHABETICAL_HEADER
                    pos = 0
                }
                val files2 = mutableListOf<IFile>()
                files2.add(newFile)
                adapterList?.add(pos, createTimeLineModel(sectionName, files2))
                // Uploading and Folders are restored before the flat position is computed, so
                // their header and item rows are counted.
                if (!fileSection.isEmpty()) {
                    fileSection.let { adapterList?.addAll(0, it as List<FileSection>) }

                }
                returnObj[0] = getItemPositionFromAdapter(adapterList, newFile)
                returnObj[1] = 1
            } else {
                // Among the date sections, the new title's index in the newest-first order is its
                // insertion index. For example, ["Mar", "Jan"] plus "Feb" sorts to ["Mar", "Feb",
                // "Jan"], so the new section goes in at 1.
                val sdf = SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH)
                val currentSectionTitle = sdf.format(Date(getTimestampOnSortType(sortType, newFile)))
                val sectionNamesWithNew = getAdapterHeaderList(adapterList)
                sectionNamesWithNew.add(currentSectionTitle)
                try {
                    val sortedList = sortYearMonths(sectionNamesWithNew, sdf)
                    if (sortedList != null && !sortedList.isEmpty()) {
                        val sortIndex = sortedList.indexOf(currentSectionTitle)
                        val files2 = mutableListOf<IFile>()
                        files2.add(newFile)
                        adapterList?.add(sortIndex, createTimeLineModel(currentSectionTitle, files2))
                        if (!fileSection.isEmpty()) {
                            fileSection.let { adapterList?.addAll(0, it as List<FileSection>) }
                        }
                        returnObj[0] = getItemPositionFromAdapter(adapterList, newFile)
                        returnObj[1] = 1
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }
        }
        return returnObj
    }

    /**
     * Sorts the list in place with the comparator for the sort type. Any other sort type leaves
     * the order unchanged.
     */
    fun sortAsPerCurrentSortType(list: List<IFile>?, sortType: SortOrder) {
        val clbk: Comparator<IFile>
        if (sortType === SortOrder.SORT_BY_DATE_MODIFIED) {
            clbk = ModifiedDateComparator()
            Collections.sort(list, clbk)
        } else if (sortType === SortOrder.SORT_BY_DATE_CREATED) {
            clbk = CreatedDateComparator()
            Collections.sort(list, clbk)
        } else if (sortType === SortOrder.SORT_BY_NAME) {
            clbk = NameComparator()
            Collections.sort(list, clbk)
        }
    }

    /**
     * itemPos is an index inside the named section's file list. If the section has more than one
     * file, only that file is removed and the result is {itemPos, -1}. Otherwise the whole section
     * is dropped and the result is {itemPos, 1}. A missing section gives {-1, -1}.
     */
    fun removeItemFromAdapter(section: String, itemPos: Int, adapterList: MutableList<FileSection>?): IntArray {
        val sectionPosition = getSectionPosition(section, adapterList)
        val returnObj = intArrayOf(-1, -1)
        if (sectionPosition != -1) {
            if ((adapterList?.get(sectionPosition)?.files?.size ?: 0) > 1) {
                adapterList?.get(sectionPosition)?.files?.removeAt(itemPos)
                returnObj[0] = itemPos
                return returnObj
            }
            adapterList?.removeAt(sectionPosition)
            returnObj[0] = itemPos
            returnObj[1] = 1
        }
        return returnObj
    }

    /**
     * Scans every section for the file by id, because after a rename its section can no longer be
     * worked out from its new title. The result is -2 if it is not found, -1 if its section still
     * has files, and otherwise the index of the emptied section, which is removed.
     */
    fun removeItemFromAdapterOnRename(
            deletedFile: IFile,
            adapterList: MutableList<FileSection>,
            sortType: SortOrder): Int {
        var pos = -2
        var isSectionEmpty = false
        for (i in adapterList.indices) {
            val listFileSection = adapterList[i]
            val listFiles = listFileSection?.files
            val listFilesFinal = listFiles as MutableList<IFile>

            val itemPos = getItemPositionFromCollection(deletedFile, listFilesFinal)
            if (itemPos == -1)
                continue

            listFilesFinal.removeAt(itemPos)
            isSectionEmpty = listFilesFinal.isEmpty()

            pos = if (!isSectionEmpty) -1 else i
            break
        }

        // The section is removed after the loop, so the list is not changed while it is being
        // walked by index.
        if (isSectionEmpty && pos > -1) {
            adapterList.removeAt(pos)
        }
        return pos
    }

    private fun getItemPositionFromCollection(existingFile: IFile, collection: List<IFile>): Int {
        for (i in 0 until collection.size) {
            if (collection[i].id == existingFile.id) {
                return i
            }
        }
        return -1
    }

    /**
     * The first character picks the section: "report" gives "R", while "2x" or a null title gives
     * "#".
     */
    private fun getTitleOnNameSort(file: IFile): String {
        var sectionName = NON_ALPHABETICAL_HEADER
        val title = file.title
        if (title != null && Character.isLetter(title[0])) {
            sectionName = file.title?.let { Character.toUpperCase(it[0]) }.toString()
        }
        return sectionName
    }

    /**
     * Puts the updated object in place of the one with the same id, at the same index and without
     * resorting, and returns its flat position. The section comes from the updated file's own
     * title or timestamp, so a change that moves it to another section misses the lookup and
     * returns -1.
     */
    fun updateItemFromAdapter(updatedFile: IFile, adapterList: MutableList<FileSection>, sortType: SortOrder)
            : Int {
        val sectionName: String = if (isSortByName(sortType)) {
            getTitleOnNameSort(updatedFile)
        } else {
            getSectionTitle(getTimestampOnSortType(sortType, updatedFile))
        }
        val index = getSectionPosition(sectionName, adapterList)
        if (index != -1) {
            val listFileSection = adapterList[index]
            val listFiles = listFileSection.files
            val listFilesFinal = listFiles as MutableList<IFile>

            val pos = getItemPositionFromCollection(updatedFile, listFilesFinal)
            if (pos != -1) {
                listFilesFinal.removeAt(pos)
                listFilesFinal.add(pos, updatedFile)
                return getItemPositionFromAdapter(adapterList, updatedFile)
            }
        }
        return -1
    }

    /**
     * The section comes from the file's own data. The result is the index of the section when it
     * became empty and was removed, -1 when the file was removed but its section still has files,
     * and -2 when the section or the file is not found.
     */
    fun removeItemFromAdapter(deletedFile: IFile, adapterList: MutableList<FileSection>,
                              sortType: SortOrder): Int {
        val sectionName: String = if (isSortByName(sortType)) {
            getTitleOnNameSort(deletedFile)
        } else {
            getSectionTitle(getTimestampOnSortType(sortType, deletedFile))
        }
        val index = getSectionPosition(sectionName, adapterList)
        if (index != -1) {
            val listFileSection = adapterList[index]
            val listFiles = listFileSection?.files
            val listFilesFinal = listFiles as MutableList<IFile>
            val pos = getItemPositionFromCollection(deletedFile, listFilesFinal)

            if (pos != -1) {
                listFilesFinal.removeAt(pos)
                return if (listFilesFinal.isEmpty()) {
                    adapterList.removeAt(index)
                    index

                } else -1
            }
        }
        return -2
    }

    private fun isSortByName(sortType: SortOrder): Boolean {
        return sortType === SortOrder.SORT_BY_NAME
    }

    /**
     * Orders by modifiedDate, newest first, with null read as 0. For example, o1 = 100 and o2 =
     * 200 gives 1, so o1 comes after o2. When a folder and a file are compared, the folder comes
     * after the file.
     */
    inner class ModifiedDateComparator : Comparator<IFile> {
        override fun compare(o1: IFile, o2: IFile): Int {
            return if (o1.isFolderObj && o2.isFolderObj || !o1.isFolderObj && !o2.isFolderObj) {
                if ((o2.modifiedDate ?: 0L) >= (o1.modifiedDate ?: 0L)) {
                    if (o2.modifiedDate == o1.modifiedDate) 0 else 1
                } else -1
            } else {
                if (o1.isFolderObj && !o2.isFolderObj) {
                    1
                } else if (o1.isFolderObj || !o2.isFolderObj) {
                    0
                } else -1
            }
        }
    }

    /**
     * Orders by fileCreatedDate, newest first; equal creation dates are ordered by modifiedDate,
     * newest first. Folders come after files.
     */
    inner class CreatedDateComparator : Comparator<IFile> {
        override fun compare(o1: IFile, o2: IFile): Int {
            return if (o1.isFolderObj && o2.isFolderObj || !o1.isFolderObj && !o2.isFolderObj) {
                when {
                    o2.fileCreatedDate < o1.fileCreatedDate -> -1
                    o2.fileCreatedDate == o1.fileCreatedDate -> (o2.modifiedDate ?: 0L).compareTo(o1.modifiedDate ?: 0L)
                    else -> 1
                }
            } else {
                if (o1.isFolderObj && !o2.isFolderObj) {
                    1
                } else {
                    if (!o1.isFolderObj && o2.isFolderObj) {
                        -1
                    } else {
                        0
                    }
                }
            }
        }
    }

    inner class NameComparator : Comparator<IFile> {

        /**
         * Orders titles ascending, ignoring case, with a null title read as empty. Unlike the date
         * comparators, it puts folders before files.
         */
        override fun compare(o1: IFile, o2: IFile): Int {
            return if (o1.isFolderObj && o2.isFolderObj || !o1.isFolderObj && !o2.isFolderObj) {
                (o1.title ?: "").compareTo((o2.title ?: ""), ignoreCase = true)
            } else if (o1.isFolderObj && !o2.isFolderObj) {
                -1
            } else if (!o1.isFolderObj && o2.isFolderObj) {
                1
            } else {
                0
            }
        }
    }

    /**
     * A null header becomes the text "null" through toString. The cast needs an ArrayList, which
     * is what mutableListOf gives on the JVM.
     */
    fun createTimeLineModel(header: String?, coll: List<IFile>?): FileSection = FileSection(header.toString(), coll as ArrayList<IFile>)

    fun getAdapterItemCount(adapter: MutableList<FileSection>): Int {
        // every section contributes its items plus one header row
        return adapter.fold(0) { sum, timelineModel ->
            val sectionSize = timelineModel.files.size
            // For example, sections of 2 and 3 files give 2 + 1 + 3 + 1 = 7 rows, which agrees
            // with the positions from getItemPositionFromAdapter.
            sum + sectionSize + 1
        }
    }

    /**
     * Matches by id and returns true on the first hit; a null or empty list gives false.
     */
    fun checkIfUploadFileAlreadyExist(fileObj: IFile, files: List<IFile?>?): Boolean {
        files?.forEach {
            if (it?.id == fileObj.id) {
                return true
            }
        }
        return false
    }
}
