/*
 * Reads the device detail rows from a content provider on the IO dispatcher and publishes the
 * resulting cursor through LiveData. fetchDetails runs loadData in the background and posts what
 * it returns, so observers get either the cursor or null when the query threw or returned none.
 */
package com.meldalia.cloud.tej.amiko.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.util.Log
import androidx.lifecycle.LiveData
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import unnamed.AppDispatchers
import androidx.lifecycle.MutableLiveData
import unnamed.FileProviderUris
import org.koin.core.component.KoinComponent
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel

class MyDevicesViewModel : ViewModel(), KoinComponent {

    /**
     * The context comes from Koin and is resolved lazily on first use.
     */
    private val context : Context by inject()

    private val _cursorLiveData = MutableLiveData <Cursor>()
    val cursorLiveData : LiveData<Cursor> = _cursorLiveData

    @SuppressLint("Recycle")
    private fun loadData(): Cursor? {
        var cursor: Cursor? = null
        try {
            // Rows are sorted with the current device first, then by device name.
            cursor = context.contentResolver.query(FileProviderUris.DeviceDetail.getContentUri(), null, null, null,"is_current_device DESC,device_name")
        } catch (ex: Exception) {
            // A failed query is only logged, and the null cursor is still returned and posted.
            JioLog.writeLog("MyDevicesLoaderTask", ex.message, Log.ERROR)
        }
        return cursor
    }

    fun fetchDetails() {
        viewModelScope.launch(AppDispatchers.io) {
            val cursorResult = loadData()
            // The cursor is passed on still open; this ViewModel never closes it.
            _cursorLiveData.postValue(cursorResult)
        }
    }

}
