/*
 * Holds the state of a document-scanning screen. Gallery media items become ScanModel pages in one
 * shared list, and each change to that list is republished through scanModelListLiveData so
 * observers see it. The currentPage index picks the page that page lookups and single-page
 * filtering act on. It also maps a media item to a flat position across gallery folders and
 * fetches image folders from the repository.
 */
package com.scanlibrary.ui.viewmodel

import android.net.Uri

import androidx.lifecycle.ViewModel

import com.vallelia.jio.jiosdk.repository.DataRepository

import unnamed.MediaItem
import com.vallelia.jio.jiosdk.localMediaUtil.MediaType
import androidx.lifecycle.MutableLiveData
import unnamed.ScanModel
import com.scanlibrary.model.FilterType
import unnamed.LocalMediaFolder

class JCScannerViewModel : ViewModel() {
    val TAG="JCScannerViewModel"


    var applyToAllFilter: Boolean = false
    val scanModelList: ArrayList<ScanModel> = arrayListOf()
    val scanModelListLiveData: MutableLiveData<ArrayList<ScanModel>> = MutableLiveData()
    val documentNameLiveData =
        MutableLiveData<String>()
    val splashLiveData = MutableLiveData<Boolean>()
    var currentPage: Int = 0
    var isAddToBoard:Boolean = false
    var mediaItemList: ArrayList<MediaItem> = ArrayList()
    var folderKey: String = ""


    /**
     * mediaItemList is replaced, but pages are appended to scanModelList, so a second call keeps
     * the earlier pages. Each new page starts selected and enabled and carries its media item's
     * id.
     */
    fun addFilesToScannerList(fileList:ArrayList<MediaItem>) {
        mediaItemList = fileList
        val scanModelList = fileList.map {
            ScanModel(Uri.parse("file://" + it.path)).apply {
                isSelected = true
                itemId = it.id
                isEnabled = true
            }
        }
        this.scanModelList.addAll(scanModelList)
        // Publishes the same list instance, so later in-place edits to scanModelList are visible
        // through the LiveData value.
        scanModelListLiveData.value = this.scanModelList
    }
    fun rotateImage() {

    }
    fun getCurrentScanPage(): ScanModel? {
        val value = scanModelListLiveData.value
        // Returns null when nothing has been published yet, the list is empty, or currentPage is
        // past the end.
        return if (!value.isNullOrEmpty() && currentPage < value.size) {
            value[currentPage]
        } else {
            null
        }
    }

    fun getItemPos(items: List<MediaItem>, item: MediaItem): Int {
        items.forEachIndexed { index, mediaItem ->
            if (mediaItem.id == item.id) {
                return index
            }
        }
        return -1
    }
    /**
     * Each folder before the match adds its file count, and the matched folder adds its own index
     * plus the item's index plus one. Example: for folders of 3 and 2 files, with the item second
     * in folder two, the result is 3 + (1 + 1 + 1) = 6.
     */
    fun getItemPositionFromAdapter(
        adapterList: List<LocalMediaFolder>,
        item: MediaItem?
    ): Int {
        if (item == null) return -1
        var isFound = false
        var position = 0
        for ((index, data) in adapterList.withIndex()) {
            val itemPos = getItemPos(data.mediaFiles as List<MediaItem>, item)
            if (itemPos != -1) {
                position += itemPos + 1 + index
                isFound = true
                break
            }
            position += data.mediaFiles.size
        }
        return if (isFound) position else -1
    }
    fun getScanPageAtIndex(index:Int): ScanModel? {
        val value = scanModelListLiveData.value
        return if (!value.isNullOrEmpty() && index < value.size) {
            value[index]
        } else {
            null
        }
    }

    /**
     * The ids come from mediaItemList, which addFilesToScannerList last set, not from the pages'
     * isSelected flags.
     */
    fun getSelectedIds(): HashSet<Long> {
        val ids = HashSet<Long>()
        mediaItemList?.forEach {
            ids.add(it.id)
        }
        return ids
    }
    fun getTotalScanPageNumber(): Int {
        return scanModelListLiveData.value?.size ?: 0
    }
    fun postDummyData() {
        val scanModelItemList = listOf<ScanModel>()
        updateList(ArrayList(scanModelItemList))
    }

    /**
     * When applyToAllFilter is false, only the page at currentPage changes, so currentPage must be
     * a valid index into scanModelList.
     */
    fun setApplyToAllFilter(applyToAllFilter: Boolean, filterType: FilterType) {
        this.applyToAllFilter = applyToAllFilter
        if (applyToAllFilter) {
            scanModelList.forEach {
                it.filterType = filterType
            }
        } else {
            scanModelList[currentPage].filterType = filterType
        }
        scanModelListLiveData.value = scanModelList
    }
    /**
     * The backing list is cleared and refilled rather than replaced, so references already handed
     * out stay in step.
     */
    fun updateList(list: ArrayList<ScanModel>) {
        scanModelList.clear()
        scanModelList.addAll(list)
        scanModelListLiveData.value = scanModelList
    }


    fun getScannedDocuments(): ArrayList<ScanModel> {
        return scanModelList
    }

    fun setCurrentScanPageNumber(currentPage: Int) {
        this.currentPage = currentPage
    }
    /**
     * Because this is a suspend function, it must be called from a coroutine. It asks for image
     * media only.
     */
    suspend fun getGalleryFiles(): ArrayList<LocalMediaFolder> {
        return DataRepository.fetchLocalFilesForUpload(arrayOf(MediaType.Images))
    }
    /**
     * Returns an empty string until a document name has been posted.
     */
    fun getDocumentName() = documentNameLiveData.value ?: ""
}
