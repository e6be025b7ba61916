package com.vallelia.jio.jiosdk.sync.tasks

import android.content.Context

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.sync.NativeSyncManager
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.upload.UploadQueue
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.ParserUtil

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONException

import unnamed.AMPreferences
import unnamed.AppDispatchers
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.DataSourceType
import unnamed.DbController
import unnamed.LogUtils
import unnamed.SharingConfig
import kotlinx.coroutines.GlobalScope

/**
 * Fetches server-side changes since the last stored sync date, one page per run, and follows next
 * links until the last page.
 */
class FilesDeltaSyncTask {
    val TAG = FilesDeltaSyncTask::class.java.simpleName
    var job: Job? = null

    /**
     * Checks whether the given JioDrive 'JioFile' is marked as deleted or trashed in the server
     * @param tempFile An object of {@link JioFile} belonging to the Folder/File list received from the Server
     * @return true, if the file is marked as deleted or trashed in the server else false.
     */
    private fun isFileTrashOrDelete(tempFile: JioFile): Boolean {
        // Matching ignores case. A null description counts as neither deleted nor trashed.
        return tempFile.description.equals("D", ignoreCase = true)
                || tempFile.description.equals("T", ignoreCase = true)
    }

    /**
     * Runs the delta sync request and stores the received changes in the database.
     * @param context application context
     * @param dbController The Database controller to handle the JioFile DB
     * @return false, if the server returned a next link and another page has to be fetched, else true
     */
    private fun performDeltaSync(
        context: Context?,
        dbController: DbController?,
        syncManager: NativeSyncManager,
        uploadManager: UploadQueue?
    ): Boolean {
        LogUtils.debug(TAG, "performDeltaSync")
        // Get PreferenceData
        val sharedPreferences = context?.getSharedPreferences(
            "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
            Context.MODE_PRIVATE
        )
        var lastSyncTime = sharedPreferences?.getLong(
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_LAST_SYNC_DATE", 0L
        ) ?: 0L
        val updateSharedPreferenceForFileInsert =
            sharedPreferences?.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE", false)
        var nextLink = sharedPreferences?.getString(
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_DELTA_NEXT_PAGE_URL", ""
        )
        val editor = sharedPreferences?.edit()

        // The stored date is advanced by one before it is sent as If-Modified-Since. For example,
        // a stored 1000 is sent as 1001.
        lastSyncTime += 1
        LogUtils.debug(
            TAG, "performDeltaSync lastSyncTime: $lastSyncTime"
                    + " isInitialSyncDone: $updateSharedPreferenceForFileInsert nextLink: $nextLink"
        )
        // After the increment, a stored 0 becomes 1, so this check only fails on a negative stored
        // value. Returning true here means no further page is requested, and the stored
        // preferences stay unchanged.
        if (lastSyncTime < 1 || updateSharedPreferenceForFileInsert != true) {
            // Skip delta sync until the initial sync is complete
            return true
        }
        try {
            // Creating the request arguments
            var requestArguments = HashMap<String, String?>()
            // This is an empty string when no next link is stored, and null when there is no
            // context.
            requestArguments["next_link"] = nextLink
            requestArguments["If-Modified-Since"] = "$lastSyncTime"

            var streamCallRequest = CallRequest(
                "JIO_SDK_MODULE", "delta_sync_service",
                DataSourceType.NETWORK,
                requestArguments
            )

            // If the response is null, the run is treated as complete and nothing is saved.
            var responseServer = CallRequestHelper.executeForJson(streamCallRequest, "") ?: return true

            val jiofileList = ParserUtil.getFileListFromFolderJson(responseServer, true) ?: arrayListOf()
            LogUtils.debug(TAG, "Size: " + jiofileList.size + " ")
            val moveList = ArrayList<JioFile>() // List for files that are 'compressed' and deleted/trashed
            val windfallList = ArrayList<Pair<String, String>>()
            val otherList = ArrayList<JioFile>() // Other files


            var isOfflineFileDeleted = false

            // Deleted or trashed files lose their offline copy, and all other files go to the
            // windfall list. Separately, only compressed deleted or trashed files are moved. Every
            // other file, including uncompressed deleted ones, is inserted or updated.
            for (i in jiofileList.indices) {
                val temp = jiofileList[i]
                if (temp != null) {
                    if (isFileTrashOrDelete(temp)) {
                        JioUtils.deleteOfflineFile(context, temp.fileKey)
                        isOfflineFileDeleted = true
                    } else {
                        windfallList.add(Pair(temp.fileKey, ""))
                    }

                    if (isFileTrashOrDelete(temp) && temp.isCompressed) {
                        // Compressed files that are deleted/trashed are handled separately
                        moveList.add(temp)
                    } else {
                        // Add the other file to the other list to be inserted in the database
                        otherList.add(temp)
                    }
                }
            }

            // The quota exhaust time is reset once per page, and only if at least one offline copy
            // was deleted.
            if (isOfflineFileDeleted) {
                JioUtils.resetQuotaExhaustTime(context)
            }
            if (windfallList.size > 0) {
                dbController?.executeBatchFileDeletes(windfallList)
            }
            if (moveList.size > 0) {
                dbController?.removeFiles(moveList)
            }

            if (otherList.size > 0) {
                for (jiofile in otherList) {
                    dbController?.updateOrInsertFile(jiofile, true)
                }
            }
            // Hook: Notify File/Folder has been deleted from data source
            val deletedList = ArrayList<JioFile>()
            var file: JioFile
            // Collect all the 'deleted' or 'trashed' files into a separate list
            for (i in jiofileList.indices) {
                file = jiofileList[i]
                if (file.description.equals("D", true) || file.description.equals("T", true)) {
                    deletedList.add(file)
                }
            }
            DataRepository.triggerFileHelperHookForDeletedObjects(deletedList)
            // The upload refresh and delta completion only run for a page that has entries.
            if (jiofileList.isNotEmpty()) {
                uploadManager?.forceFileRefresh()
                DataRepository.deltaSyncComplete(jiofileList, HashMap())
            }

            syncManager.updateSharedSettingsWithFixedFileList()

            // Storage is only updated when both fields are present.
            if (responseServer.has("allocatedSpace") && responseServer.has("usedSpace")) {
                val allocatedSpa =
                    if (responseServer.has("allocatedSpace")) responseServer.getLong(
                        "allocatedSpace"
                    ) else 0L
                val spaceUsed =
                    if (responseServer.has("usedSpace")) responseServer.getLong(
                        "usedSpace"
                    ) else 0L
                JioDriveAPI.updateUserStorageSpace(context, spaceUsed, allocatedSpa)
            }
            // No next link: clear it and store the last sync time sent by the server
            if (!responseServer.has(InitialSyncTask.getNextLinkKey())) {
                editor?.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_DELTA_NEXT_PAGE_URL", "")
                lastSyncTime = if (responseServer.has(
                        "lastSyncDate"
                    )
                ) {
                    if (responseServer.has("lastSyncDate")
                    ) responseServer.getLong("lastSyncDate") else 0L
                } else {
                    if (!responseServer.has("lastSyncTime")) lastSyncTime else {
                        if (responseServer.has("lastSyncTime")) responseServer.getLong(
                            "lastSyncTime"
                        ) else 0L
                    }
                }
                if (lastSyncTime != 0L) {
                    // If server send us last sync time, then we'll replace our 'default' value with that.
                    editor?.putLong("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_LAST_SYNC_DATE", lastSyncTime)
                    editor?.commit()
                }
                editor?.commit()
                return true
            } else {
                // Returning false makes doDeltaSync run again with this link. The sync date is
                // only saved on the last page, so every page sends the same If-Modified-Since.
                editor?.putString(
                    "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_DELTA_NEXT_PAGE_URL",
                    if (responseServer.has(
                            InitialSyncTask.getNextLinkKey()
                        )
                    ) responseServer.getString(InitialSyncTask.getNextLinkKey()) else ""
                )
                editor?.commit()
                return false
            }
        } catch (exe: JSONException) {
            exe.printStackTrace()
        } catch (exe: JioTejException) {
            return true
        }

        return true

    }

    /**
     * Starts the 'Delta Sync Task' asynchronously
     * @param context application context
     * @param dbController The Database controller to handle the JioFile DB
     */
    fun doDeltaSync(
        context: Context?,
        dbController: DbController?,
        syncManager: NativeSyncManager,
        uploadManager: UploadQueue?
    ) {
        LogUtils.debug(TAG, "doDeltaSync")
        // While a page reports a next link, the task relaunches itself from the main dispatcher.
        // Each relaunch replaces the stored job reference.
        job = GlobalScope.launch(AppDispatchers.io) {
            val deltaSyncCompleted = performDeltaSync(
                context,
                dbController,
                syncManager,
                uploadManager
            )
            LogUtils.debug(TAG, "deltaSyncCompleted: $deltaSyncCompleted")
            GlobalScope.launch(AppDispatchers.main) {
                if (!deltaSyncCompleted) {
                    doDeltaSync(
                        context,
                        dbController,
                        syncManager,
                        uploadManager
                    )
                } else {
                    // Runs only after the final page has been handled.
                    context?.let {
                        InitialSyncTask.ensureMediaJobScheduler(it)
                    }
                    // Delta sync finished: reset the thumbnail initial sync flag
                    if (SharingConfig.IS_DISTRIBUTION_SDK) {
                        if (context?.packageName.equals("com.galsavik.myjio", true)) {
                            if (JioUtils.isStoragePermissionAllowed(context))
                                AMPreferences.applyBoolean(
                                    context,
                                    "IS_THUMBNAIL_INITIAL_SYNC",
                                    false
                                )
                        }
                    }
                }
            }
        }

    }

}
