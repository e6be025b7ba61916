/*
 * Serves locally stored web module files in answer to URL requests, and keeps those modules in
 * step with a remote master list. loadModule fills resourceMap with keyword-to-file-path entries
 * for one module, and getWebResource matches each requested URL against those keywords and streams
 * the matching file. syncModules runs on an IO coroutine scope and fetches the master list only
 * when a day has passed or no master is stored. The new list is split into updated, added and
 * removed modules, and each download or delete runs in its own launched coroutine.
 */
package com.galsavik.webresources.model.repo

import android.content.Context
import android.webkit.WebResourceResponse

import com.galsavik.webresources.model.network.NetworkManager
import com.galsavik.webresources.model.network.NetworkResult
import com.galsavik.webresources.model.util.WebPreference
import com.galsavik.webresources.model.util.WebViewUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import unnamed.AppDispatchers
import unnamed.LogUtils
import unnamed.ModuleBridge
import unnamed.NetworkRepository
import unnamed.SyncPreferenceKeys

class WebResourceRepository(val context: Context) : ModuleBridge {

    val TAG = "WebResourceRepository"
    /**
     * Milliseconds in a day: 24 * 60 * 60 * 1000 = 86,400,000, which fits in an Int and is
     * compared against a Long difference in syncModules.
     */
    val ONE_DAY = 24 * 60 * 60 * 1000
    val encoding: String = "UTF-8"
    /**
     * Maps a URL keyword to a path of the form modulePath/file; only loadModule writes it, and
     * getWebResource reads it.
     */
    val resourceMap: HashMap<String, String> = HashMap()
    val scope = CoroutineScope(AppDispatchers.io)


    var networManager: NetworkRepository = NetworkManager()

    /**
     * Returns the file for the first keyword found anywhere in url as a substring. HashMap order
     * is unspecified, so when several keywords match, which one wins is not fixed. Returns null
     * when no keyword matches, when the file has no stream, or when an exception is caught.
     */
    override fun getWebResource(url: String): WebResourceResponse? {
        LogUtils.debug(TAG, "getWebResource - > url: $url")

        try {
            val keys: MutableSet<String> = resourceMap.keys

            for (key in keys) {
                val contains = url.contains(key)

                if (!contains) {
                    continue
                }

                val value = resourceMap.get(key)

                value?.let {
                    LogUtils.debug(TAG, "value: $value")
                    val fromCache = getWebResourceResponseFromCache(value)
                    LogUtils.debug(TAG, "returning from map: $fromCache")
                    return fromCache
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Builds a 200 OK response in UTF-8 with a header allowing any origin, taking the MIME type
     * from the path. Returns null when getInputStreamForFile gives no stream or throws.
     */
    private fun getWebResourceResponseFromCache(fileNameSubString: String): WebResourceResponse? {
        try {
            WebViewUtil.getInputStreamForFile(fileNameSubString)?.let {
                val mimeType = WebViewUtil.getMimeType(fileNameSubString)
                return WebResourceResponse(
                    mimeType, encoding, 200, "OK", HashMap<String, String>()
                        .apply { put("Access-Control-Allow-Origin", "*") }, it
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun loadModule(moduleName: String) {
        try {
            // Clearing first means only the most recently loaded module's keywords are active; if
            // reading the module JSON throws, the map is left empty or partly filled.
            resourceMap.clear()
            val moduleJson = WebViewUtil.getModuleJson(moduleName)

            for (resource in moduleJson) {
                resourceMap.put(
                    resource.keyword,
                    WebViewUtil.getModulePath(moduleName) + "/" + resource.file
                )
            }
            LogUtils.debug(TAG, "loadModule ->  $resourceMap")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun syncModules() {
        scope.launch {
            val lastSyncTime = WebPreference.getLong(
                SyncPreferenceKeys.LAST_SYNC_TIME
            )

            // The comparison is strict. For example, a last sync 25 hours ago gives 90,000,000 >
            // 86,400,000, so a request is sent; exactly 24 hours does not trigger one.
            val triggerRequest: Boolean = (System.currentTimeMillis() - lastSyncTime) > ONE_DAY

            LogUtils.debug(TAG, "syncModules triggerRequest: $triggerRequest")

            // A missing master forces a fetch even within the day.
            if (!triggerRequest && WebViewUtil.isMasterExists()) {
                return@launch
            }


            val result = networManager.syncWebResources()
            when (result) {
                is NetworkResult.Success -> {
                    LogUtils.debug(TAG, "result Success: ${result.data}")

                    val addedList = ArrayList<WebModule>()

                    addedList.addAll(WebViewUtil.getModules(result.data))

                    // The comparison runs before saveMaster, so it works against whatever master
                    // was stored before this response.
                    handleMasterResponse(addedList)

                    WebViewUtil.saveMaster(result.data)

                }
                is NetworkResult.HttpError -> {
                    LogUtils.debug(
                        TAG,
                        "syncModules error: code ${result.code} , message ${result.message}"
                    )
                }
                is NetworkResult.Failure -> {
                    LogUtils.debug(TAG, "syncModules exception: ${result.error} ")
                }
            }

        }
    }

    /**
     * If no master is stored yet, every module in the new list is downloaded. Otherwise the triple
     * from getModifications is used as updated candidates, added modules and deleted modules, in
     * that order.
     */
    private fun handleMasterResponse(webModules: ArrayList<WebModule>) {

        LogUtils.debug(TAG, "handleMasterResponse: $webModules")

        if (!WebViewUtil.isMasterExists()) {
            addModules(webModules)
            return
        }

        val existingModules = WebViewUtil.getExistingModules()
        val modifications = WebViewUtil.getModifications(existingModules, webModules)

        val hashMapExisting = HashMap<String, WebModule>()
        val hashMapNew = HashMap<String, WebModule>()

        // Modules with a null name are left out of both maps; a later module with the same name
        // replaces the earlier one.
        for (m in existingModules) {
            m.name?.let {
                hashMapExisting.put(it, m)
            }
        }

        for (m in webModules) {
            m.name?.let {
                hashMapNew.put(it, m)
            }
        }

        verifyModules(hashMapExisting, hashMapNew, modifications.first)

        addModules(modifications.second)

        deleteModules(modifications.third)
    }

    private fun verifyModules(
        hashMapExisting: HashMap<String, WebModule>, hashMapNew: HashMap<String, WebModule>,
        updates: List<WebModule>
    ) {
        LogUtils.debug(TAG, "verifyModules: $updates")

        for (up in updates) {
            val isModified =
                WebViewUtil.checkIfModified(hashMapNew.get(up.name), hashMapExisting.get(up.name))

            val isModuleExists = WebViewUtil.isModuleExists(up.name)

            LogUtils.debug(TAG, "verifyModule: ${up.name} isModified: $isModified")

            // A module is downloaded again when it changed or when its folder is missing, even if
            // it is unchanged.
            if (!isModified && isModuleExists) continue

            // Each download gets its own coroutine, so downloads run concurrently and this method
            // returns before any of them finish.
            scope.launch {
                val webModule = hashMapNew.get(up.name)

                webModule?.let {
                    downloadModule(webModule)
                }

            }
        }
    }

    private fun addModules(addedModules: List<WebModule>) {

        LogUtils.debug(TAG, "addModules: $addedModules")
        for (wm in addedModules) {
            scope.launch {
                downloadModule(wm)
            }
        }
    }

    private fun deleteModules(deletedModules: List<WebModule>) {

        LogUtils.debug(TAG, "deleteModules: $deletedModules")
        for (wm in deletedModules) {
            scope.launch {
                WebViewUtil.deleteModule(wm.name)
            }
        }
    }


    /**
     * Downloads the module zip to its zip path. On a Success result whose data is true, it unzips
     * the file into the module folder and then deletes the zip. HTTP errors and failures are only
     * logged, and existing files stay in place.
     */
    internal suspend fun downloadModule(element: WebModule) {

        LogUtils.debug(TAG, "downloadModule: $element")
        try {

            // A module without a name has no paths to build, so it is skipped.
            if (element.name == null) {
                return
            }

            val resultData = networManager.downloadFile(
                element.zip,
                WebViewUtil.getModuleZipPath(element.name)
            )

            when (resultData) {
                is NetworkResult.Success -> {
                     LogUtils.debug(TAG, "downloadModule result Success: $resultData")

                    //Do operation with file here
                    if (resultData.data == true) {
                        WebViewUtil.unzipFile(
                            WebViewUtil.getModuleZipPath(element.name),
                            WebViewUtil.getModulePath(element.name)
                        )
                        WebViewUtil.deleteFile(WebViewUtil.getModuleZipPath(element.name))
                    }
                }
                is NetworkResult.HttpError -> {
                     LogUtils.debug(TAG, "downloadModule result Error: $resultData")
                }
                is NetworkResult.Failure -> {
                     LogUtils.debug(TAG, "downloadModule result Exception: ${resultData.error.message}")
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception during download, unzip or delete removes the module folder, so the
            // next sync sees it as missing and downloads it again.
            WebViewUtil.deleteModule(element.name)
        }
    }

}
