/*
 * A React Native module that shows recently accessed files to JavaScript. fetchRecentFiles stores
 * a count, keeps a copy of the SDK file helper's recent list and resolves a map built from it.
 * recentFilesTapped opens the file at a given position of that kept list. A hook is registered
 * with the helper at construction and again on each resume. Its callbacks run in GlobalScope on
 * the io dispatcher, change the kept list under a lock on this module, and emit an update event.
 * The current hook is removed when the host is destroyed.
 */
package com.meldalia.cloud.tej.reactNativeModules

import android.content.Context

import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.React.ArrayComponent.JsonConversion
import com.galsavik.coresdk.service.manager.PermissionManager
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import unnamed.AppDispatchers
import unnamed.FileItemListener
import unnamed.Logger
import com.meldalia.cloud.tej.client.frag.holder.AnimatableViewHolder
import unnamed.ReactDataUtil

class RCTRecentAccessedFilesCard(
    reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext), LifecycleEventListener {

    /**
     * Recent files kept for taps and events. fetchRecentFiles replaces the list, and hook
     * callbacks change it in place under the instance lock.
     */
    var list: MutableList<IFile>? = null
    /**
     * Largest number of files put in each map. fetchRecentFiles overwrites it with the value from
     * JavaScript, and recentFilesTapped passes it to the helper.
     */
    var totalCount = 10 //Default value for totalCount
    var mContext: ReactApplicationContext? = null
    var mRecentFilesClickListener: FileItemListener = DefaultClickListener()
    /**
     * The hook most recently passed to setHook. attachHookToHelper replaces it, and onHostDestroy
     * removes whichever one is current.
     */
    var mFileHelperHook: FilesHelper.FileListHookBase? = null
    /**
     * The last map resolved to JavaScript.
     */
    var map: WritableMap? = null


    init {
        reactContext.addLifecycleEventListener(this)
        this.mContext = reactContext
        // Registering here lets hook updates arrive before the first resume.
        attachHookToHelper()
    }

    /**
     * JavaScript must listen for this event name to receive pushed updates.
     */
    val updateEventName: String
        get() = "RecentFilesUpdated"

    override fun getName(): String {
        return "RecentAccessedFilesCard"
    }

    override fun onHostResume() {
        // Each resume builds and registers a new hook object. The result of getRecentFileList is
        // ignored, so the kept list changes only through the hook callbacks.
        attachHookToHelper()
        SdkWrapper.getInstance()?.fileHelper?.getRecentFileList()


    }

    override fun onHostPause() {
    }

    override fun onHostDestroy() {
        SdkWrapper.getInstance()?.fileHelper?.removeHook(mFileHelperHook)
    }

    @ReactMethod
    fun recentFilesTapped(position: Int) {
        // A local snapshot lets the null and size checks apply to the same list used below, even if
        // the property is reassigned or the kept list is changed.
        val list = synchronized(this) { list?.toMutableList() }
        // If there is no list or the position is past its end, the tap is ignored.
        if (list == null || position >= list.size) {
            return
        } else {
            SdkWrapper.getInstance()?.fileHelper?.setRecentMimeAndCount("all", totalCount)
        }

        val currentActivity = currentActivity
        // The screen opens only when the current activity is a MainActivity.
        if (currentActivity is MainActivity) {
            Utils.openIntermediateScreen(position, list, list[position], currentActivity, "all_recent")

        }
    }

    @ReactMethod
    fun fetchRecentFiles(totalCount: Int, successCallBack: Promise) {
        try {

            // The count is stored first, so this map and later update events use the same cap.
            this.totalCount = totalCount

            // This is a mutable copy, or null if the SDK or the helper is missing.
            list = getRecentFiles()
            SdkWrapper.getInstance()?.fileHelper?.getRecentFileList()
            // The lock stops hook callbacks from changing the list while it is being converted.
            map = synchronized(this) { getFilesAsWritableArray(mContext, list, this.totalCount) }
            successCallBack.resolve(map)
        } catch (e: Exception) {
            // Any failure, including a JSONException from the conversion, rejects the promise.
            successCallBack.reject(e)
        }
    }

    fun refreshData(d: List<IFile>?) {
        // The work runs in the background on the io dispatcher, so the caller returns at once.
        GlobalScope.launch(AppDispatchers.io) {
            // A null or empty list is ignored, so a refresh never clears the kept list.
            if (mContext != null && d != null && d.isNotEmpty()) {
                try {
                    // The event is built from d before the kept list is updated.
                    Utils.emitEvent(updateEventName, getFilesAsWritableArray(mContext, d as? MutableList<IFile>, totalCount))
                    synchronized(this@RCTRecentAccessedFilesCard) {
                    if (list != null) {
                        // The list is refilled in place rather than replaced.
                        list?.clear()
                        list?.addAll(d)
                    } else {
                        // No list kept yet: create one before copying the new files
                        list = java.util.ArrayList<IFile>()
                        list?.addAll(d)
                    }
                    }
                } catch (e: JSONException) {
                }
            }
        }
    }


    fun attachHookToHelper() {
        mFileHelperHook = object : FilesHelper.FileListHookBase() {
            override fun onFetchUploadQueue(list: List<UploadFile>?, isError: Boolean) {
            }

            override fun onFileDelete(file: IFile?, deleteCount: Int,isSuccess:Boolean){
                GlobalScope.launch(AppDispatchers.io) {
                    synchronized(this@RCTRecentAccessedFilesCard) {
                    // Membership is tested with IFile equality. The update event is emitted
                    // whether or not the file was found.
                    if (list?.contains(file) == true) {
                        Logger.debug(TAG, "setRecentFiles file removed" + deleteCount + "    " + file?.path)

                        list?.remove(file)
                    }
                    try {
                        Utils.emitEvent(updateEventName, getFilesAsWritableArray(mContext, list, totalCount))

                    } catch (e: org.json.JSONException) {
                        e.printStackTrace()
                    }
                    }
                }
            }

            override fun hideRecentFileView() {
            }

            override fun setRecentFiles(recentFiles: List<IFile?>?) {
                // Null entries are dropped before the refresh. For example, [a, null, b] becomes
                // [a, b].
                if (!recentFiles.isNullOrEmpty())
                    refreshData(recentFiles.filterNotNull())

            }
        }

        SdkWrapper.getInstance()?.fileHelper?.setHook(mFileHelperHook)
    }


    inner class DefaultClickListener : FileItemListener {
        override fun onDocFileClicked(position: Int, file: IFile?) {}
        override fun onItemClicked(position: Int, holder: AnimatableViewHolder?, selected: Boolean) {}

    }

    companion object {
        @JvmField
        val TAG: String = RCTRecentAccessedFilesCard::class.java.simpleName
    }

    /**
     * The copy keeps later clear, add and remove calls off the helper's own list.
     */
    fun getRecentFiles(): MutableList<IFile>? {
        return SdkWrapper.getInstance()?.fileHelper?.fetchRecentAccessFilesList()?.toMutableList()
    }

    /**
     * Builds a map of the form {data: {files: [...], total: totalItems}} from at most totalItems files.
     */
    @Throws(JSONException::class)
    fun getFilesAsWritableArray(context: Context?, list: List<IFile>?, totalItems: Int): WritableMap {
        try {
            val jsonRoot = JSONObject()
            val jsonRootData = JSONObject()
            val jsonItemData = JSONArray()
            // Storage permission is checked once per call and passed into every file conversion.
            val isPermitted = PermissionManager.hasStoragePermission()

            if (list != null) {
                var iterator = 0
                for (i in list) {
                    iterator++
                    val item = JsonConversion.convertFileToJson(isPermitted, i)
                    jsonItemData.put(item)

                    // The counter is raised before the check. With totalItems 3 and 5 files, only
                    // the first 3 are converted. With totalItems 0 or less, the check never
                    // matches and every file is converted.
                    if (iterator == totalItems) {
                        break
                    }
                }
            }

            jsonRootData.put("files", jsonItemData)
            // "total" holds the cap, not the number of files. For example, 2 files with totalItems
            // 10 give total 10.
            jsonRootData.put("total", totalItems)
            jsonRoot.put("data", jsonRootData)

            return ReactDataUtil.toWritableMap(jsonRoot)
        } catch (e: Exception) {
            // Report the failure to the caller as a JSONException
            throw e as? JSONException ?: JSONException(e.toString())
        }
    }
}
