/*
 * Lists a directory for the file picker on an IO dispatcher and publishes the result through
 * countLiveData. fetchCount launches the work in viewModelScope and posts the array that loadData
 * builds.
 */
package com.meldalia.cloud.tej.client.picker.ui.storage.files

import androidx.lifecycle.LiveData
import java.io.File
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import androidx.lifecycle.MutableLiveData
import unnamed.MediaCategoryResolver
import unnamed.MediaType2
import unnamed.PathCounter
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel

class FilesViewerViewModel() : ViewModel() {
    /**
     * Starts as an empty array, so observers get an empty list before any fetch finishes.
     */
    private val _countLiveData = MutableLiveData<Array<PathCounter>>(arrayOf())
    val countLiveData: LiveData<Array<PathCounter>> = _countLiveData

    /**
     * A missing path or a non-directory yields an empty array. For two subfolders and three files
     * the result has five entries, with the folders at indices 0 and 1.
     */
    private fun loadData(directory: File): Array<PathCounter> {
        val filesDeferred = mutableListOf<PathCounter>()
        return if (directory.exists() && directory.isDirectory) {
            // A null result from listFiles, as on an I/O error, also ends as an empty array.
            val files = directory.listFiles()
            val folders = mutableListOf<PathCounter>()
            val fileList = mutableListOf<PathCounter>()
            files?.forEach { file ->
                val pathCounter = PathCounter().apply {
                    path = file.path
                    title = file.name
                    size = file.length()
                    timestamp = file.lastModified()
                    type = MediaCategoryResolver.fromPath(file.path)
                    // Only images get a thumbnail, looked up by the entry's full path.
                    if (type == MediaType2.Images) thumbnail = MediaCategoryResolver.getThumbnails()[file.path]
                }
                if (file.isDirectory) {
                    pathCounter.active = true
                    // An unreadable folder reports a count of 0.
                    pathCounter.count = file.list()?.size ?: 0
                    folders.add(pathCounter)
                } else fileList.add(pathCounter)
            }

            // Sorting uses PathCounter's own ordering, applied to each group separately.
            fileList.sort()
            folders.sort()

            // Folders are listed before files
            filesDeferred.addAll(folders)
            filesDeferred.addAll(fileList)
            filesDeferred.toTypedArray()
        } else filesDeferred.toTypedArray()
    }

    fun fetchCount(directory: File) {
        viewModelScope.launch(AppDispatchers.io) {
            // postValue is used because this runs off the main thread; several quick posts may
            // reach observers as only the last one.
            _countLiveData.postValue(loadData(directory))
        }
    }
}
