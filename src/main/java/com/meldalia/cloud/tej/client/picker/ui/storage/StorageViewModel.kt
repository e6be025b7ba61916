/*
 * Counts media for each storage category off the main thread and publishes the result as a
 * StateFlow for the picker grid. loadStorageCount runs loadData on the IO dispatcher in
 * viewModelScope. loadData adds internal and external query sizes for images, video and audio,
 * then appends Downloads with a count of zero. The flow starts as an empty array, which the
 * fragment treats as nothing to show yet.
 */
package com.meldalia.cloud.tej.client.picker.ui.storage

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.StorageCategory
import unnamed.LinkScope
import unnamed.MediaCategoryResolver
import com.vallelia.jio.jiosdk.localMediaUtil.MediaType
import unnamed.PickerItem

class StorageViewModel : ViewModel(), KoinComponent {

    private val context by inject<Context>()

    private val _countFlow = MutableStateFlow<Array<PickerItem>>(emptyArray())

    val countFlow: StateFlow<Array<PickerItem>> = _countFlow

    fun loadStorageCount() {
        // Each call starts a new load. Every result is a new array, and arrays compare by
        // reference, so StateFlow emits it even when the counts are unchanged.
        viewModelScope.launch(Dispatchers.IO) {
            _countFlow.emit(loadData())
        }
    }

    private fun loadData(): Array<PickerItem> {
        val list = ArrayList<PickerItem>()
        val resolverUtil = MediaCategoryResolver
        var media = MediaType.Images
        // Each category's count is the internal result size plus the external one; for example, 12
        // internal and 30 external images give 42.
        var count =
            resolverUtil.queryMedia(context, null, LinkScope.INTERNAL, media, false).size +
                    resolverUtil.queryMedia(context, null, LinkScope.EXTERNAL, media, false).size
        list.add(PickerItem(StorageCategory.Images, count))
        media = MediaType.Video
        count =
            resolverUtil.queryMedia(context, null, LinkScope.INTERNAL, media, false).size +
                    resolverUtil.queryMedia(context, null, LinkScope.EXTERNAL, media, false).size
        list.add(PickerItem(StorageCategory.Videos, count))
        media = MediaType.Audio
        count =
            resolverUtil.queryMedia(context, null, LinkScope.INTERNAL, media, false).size +
                    resolverUtil.queryMedia(context, null, LinkScope.EXTERNAL, media, false).size
        list.add(PickerItem(StorageCategory.Audio, count))
        // The order of the adds sets the grid order.
        list.add(PickerItem(StorageCategory.Downloads, 0))
        return list.toTypedArray()
    }
}
