/*
 * Collects media items for a bucket across the requested types and publishes them through
 * countLiveData. fetchCount runs the load on the IO dispatcher inside viewModelScope, so clearing
 * the ViewModel cancels the work. It posts the result with postValue because it runs off the main
 * thread. countLiveData holds an empty array until the first load finishes.
 */
package com.meldalia.cloud.tej.client.picker.ui.media

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.mp.KoinPlatformTools
import androidx.lifecycle.MutableLiveData
import org.koin.core.component.KoinComponent
import unnamed.LinkScope
import unnamed.LocatedItem
import unnamed.MediaCategoryResolver
import unnamed.MediaType2
import unnamed.ScopeProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import org.koin.core.component.inject

class MediaViewerViewModel : ViewModel(), KoinComponent {

    // Resolves the Context from Koin.
    private val contextDelegate = inject<Context>()
    private val context get() =  contextDelegate.value

    private val _countLiveData = MutableLiveData<Array<LocatedItem>>(arrayOf())
    val countLiveData: LiveData<Array<LocatedItem>> = _countLiveData

    private fun loadData(bucketId: String?, types: Array<MediaType2>): Array<LocatedItem> {
        val list: ArrayList<LocatedItem> = ArrayList()
        for (type in types) {
            // Each type is queried in both the internal and the external scope, so two types cost
            // four queries. An empty types array yields an empty result.
            list.addAll(MediaCategoryResolver.queryItems(context, bucketId, LinkScope.INTERNAL, type, true))
            list.addAll(MediaCategoryResolver.queryItems(context, bucketId, LinkScope.EXTERNAL, type, true))
        }
        // Orders the merged results by LocatedItem's natural ordering, so items from both scopes
        // are interleaved rather than grouped by scope.
        list.sort()
        return list.toTypedArray()
    }

    fun fetchCount(bucketId: String?, types: Array<MediaType2>) {
        viewModelScope.launch(Dispatchers.IO) {
            _countLiveData.postValue(loadData(bucketId, types))
        }
    }
}
