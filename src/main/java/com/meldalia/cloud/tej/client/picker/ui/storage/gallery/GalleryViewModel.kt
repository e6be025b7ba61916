/*
 * Gathers media storage info for a set of media types on a background dispatcher and publishes it
 * to observers through a state flow. fetchCount launches a coroutine in the view model scope on
 * the IO dispatcher, which calls loadData to query storage for each type and then emits the
 * combined array into _countFlow. countFlow is the read-only view of that flow and starts as an
 * empty array.
 */
package com.meldalia.cloud.tej.client.picker.ui.storage.gallery

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.mp.KoinPlatformTools
import unnamed.AppDispatchers
import unnamed.AtomicState
import org.koin.core.component.KoinComponent
import unnamed.LinkScope
import unnamed.MediaCategoryResolver
import unnamed.MediaStorageInfo
import unnamed.MediaType2
import unnamed.ScopeProvider
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.inject
import androidx.lifecycle.ViewModel

class GalleryViewModel : ViewModel(), KoinComponent {

    // Resolved lazily from Koin
    private val context: Context by inject()
    private val _countFlow: AtomicState<Array<MediaStorageInfo>> =
        MutableStateFlow(arrayOf())
    val countFlow: StateFlow<Array<MediaStorageInfo>> = _countFlow
    /**
     * Queries each type twice, internal first and then external. The result keeps the order of the
     * types, with internal entries before external ones for each type. An empty types array yields
     * an empty array.
     */
    private fun loadData(types: Array<MediaType2>, idsToBeIgnored: ArrayList<Int>): Array<MediaStorageInfo> {
        val result = arrayListOf<MediaStorageInfo>()
        types.forEach {
            result.addAll(
                MediaCategoryResolver.queryMedia(
                    context,
                    LinkScope.INTERNAL,
                    it,
                    idsToBeIgnored
                )
            )
            result.addAll(
                MediaCategoryResolver.queryMedia(
                    context,
                    LinkScope.EXTERNAL,
                    it,
                    idsToBeIgnored
                )
            )
        }
        return result.toTypedArray()
    }
    fun fetchCount(types: Array<MediaType2>) {
        viewModelScope.launch(AppDispatchers.io) {
            // Passes an empty ignore list, so no ids are excluded from the counts.
            val counts = loadData(types, arrayListOf())
            _countFlow.emit(counts)
        }
    }

}
