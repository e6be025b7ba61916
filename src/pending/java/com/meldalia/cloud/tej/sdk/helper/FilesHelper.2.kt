package com.meldalia.cloud.tej.sdk.helper

import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import android.app.Activity
import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.text.Spanned
import android.text.TextUtils
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.app.AppStartActivity
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Stack
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.FileChangeListener
import unnamed.FileSection
import unnamed.FolderParams
import unnamed.HeaderProvider
import unnamed.PreferencesManager
import unnamed.SdkModule
import unnamed.SortOrder

@StabilityInferred(parameters = 0)
class FilesHelper : FileChangeListener, HelperBase() {

    private val stringProvider: StringProvider =
        this.stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)
    /**
     * Copy-on-write lets listeners register or unregister while a notification loop runs, because
     * each loop iterates over a snapshot.
     */
    val mHook: MutableList<FileEventListener?> = java.util.concurrent.CopyOnWriteArrayList()
    private val mSettingChangeHook: ArrayList<BackUpSettingChangeListener> =
        ArrayList<BackUpSettingChangeListener>()
    val mThirdPartyChangeHook: ArrayList<ThirdPartyChangeListener> =
        ArrayList<ThirdPartyChangeListener>()
    val mBreadcrumbs: Stack<Any>? = Stack<Any>()
    var mMimeSortTypeToPass: SortOrder = SortOrder.SORT_BY_DATE_CREATED
    val mContext: Context? = App.getContext()
    var timelineData: List<FileSection>? = java.util.concurrent.CopyOnWriteArrayList()
    val mFilesSectionHelper: FilesSectionHelper? = FilesSectionHelper.getInstance()

    interface BackUpSettingChangeListener {
        fun onBackUpSettingChange()
    }

    interface ThirdPartyChangeListener {
        fun onThirdPartyChange(id: String?, isChecked: Boolean)
    }

    private fun isMigratingUser(): Boolean {
        val sp = mContext?.getSharedPreferences(
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_INFO",
            0
        )
        // A missing preference file or key both count as not migrating.
        return sp != null && sp.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_IS_MIGRATING", false)
    }

    private fun notifyAdapterItemChange(startIndex: Int, endIndex: Int) {
        for (i in mHook.indices) {
            if (mHook[i] != null) {
                mHook[i]?.onFileBulkAdd(startIndex, endIndex)
            }
        }
    }

    private fun notifyNetworkChangedListener(mHook: FileEventListener?, isAvailable: Boolean) {
        mHook?.networkChanged(isAvailable)
    }

    /**
     * Helper method to download the given [IFile] using jio SDK
     *
     * @param jioFile
     */
    fun onFileDownload(jioFile: IFile) {
        // Non-board files whose URL has no base get the download base prepended, e.g. a relative
        // "/files/abc" becomes base + "/files/abc".
        var url: String = jioFile.getUrl()
        val jioUri: Uri? = Uri.parse(url)
        if (jioUri != null && jioUri.getLastPathSegment() != null) {
            try {
                if (!jioFile.getIsBoard()) {
                    val baseUrl: String? = JioUtils.getBaseUrl(url)
                    if (baseUrl == null || baseUrl.length == 0) {
                        url = AppUrls.getInstance().getBaseDownloadUrl() + url
                    }
                }
                // Save the file
                val request: DownloadManager.Request =
                    android.app.DownloadManager.Request(Uri.parse(url))
                val headers: Map<String, String> = NetworkHelper.getDefaultHeader(mContext)
                for (header in headers.keys) {
                    request.addRequestHeader(header, headers.get(header))
                }
                //adding downloading cookies
                if (jioFile.getDownloadCookie() != null) {
                    request.addRequestHeader("Cookie", jioFile.getDownloadCookie())
                }
                request.setTitle(jioFile.getTitle())
                if (jioFile.getTitle() != null && jioFile.getTitle()!!
                        .contains(".")
                ) {
                    // Extension without the leading dot
                    val extensionName: String? = jioFile.getTitle()
                        ?.substring(if (jioFile.getTitle() != null) jioFile.getTitle()!!
                            .lastIndexOf(".") + 1 else 1)
                    request.setMimeType(
                        MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(extensionName)
                    )
                }
                request.allowScanningByMediaScanner()
                // 1 is DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, which keeps
                // the notification shown after the download finishes.
                request.setNotificationVisibility(1)
                // Saved to the public Downloads folder under the file's title.
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    jioFile.getTitle()
                )
                val mgr: DownloadManager =
                    App.getContext()?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                mgr.enqueue(request)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun restrictFolderNameFilter(
        allowedPattern: String,
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // An empty source comes from deletions and is passed through unchanged.
        if (source == "") {
            return source // for backspace
        }
        // A source that fully matches allowedPattern is replaced with "", which blocks that input;
        // anything else is kept as typed.
        val mtch: Boolean = allowedPattern.toRegex().matches(source.toString())
        return if (mtch) "" else source
    }

    private fun openAndroidPermissionsMenu(activity: Activity) {
        val intent: Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        } else {
            intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        }
        // The "package:" URI opens the write-settings page for this app only.
        intent.data = Uri.parse("package:" + activity.getPackageName())
        activity.startActivity(intent)
    }

    /**
     * Depth-one cases depend on the stack holding only the root breadcrumb; deeper navigation
     * always pushes.
     */
    private fun pushToNavigationCommonMethod(iFile: IFile, oldKey: Long) {
        // A child of the app root is re-parented to the single breadcrumb on the stack
        if (mBreadcrumbs != null && mBreadcrumbs.size == 1 && iFile.getParentKey() == SdkWrapper.getInstance()?.getAppRootFolderKey()) {
            // Popped only to read its id, then pushed back underneath the child.
            val iFile1: IFile = mBreadcrumbs.pop() as IFile
            iFile.setParentKey(iFile1.getId())
            mBreadcrumbs.push(iFile1)
            mBreadcrumbs.push(iFile)
        } else if (mBreadcrumbs != null && mBreadcrumbs.size == 1
            && iFile.getId() != null && iFile.getId()!!.contains("_fixed")
        ) {
            // An id containing "_fixed" at depth one replaces the root breadcrumb instead of
            // stacking above it.
            mBreadcrumbs.pop()
            mBreadcrumbs.push(iFile)
        } else {
            mBreadcrumbs?.push(iFile)
        }
    }

    private fun refreshFiles(
        iJioFile: MutableList<IFile?>?,
        isRecent: Boolean,
        isSynchingStarted: Boolean
    ) {
        // Posts to the main looper so listeners update the UI on the main thread; if mContext is
        // null, no refresh happens.
        val timerHandler: Handler? = mContext?.mainLooper?.let { Handler(it) }
        val timerRunnable: Runnable =
            FilesRefreshTask(isRecent, iJioFile, this, isSynchingStarted)
        timerHandler?.post(timerRunnable)
    }

    private fun refreshMyFiles(files: ArrayList<JioFile?>) {
        val myFiles: MutableList<IFile> = FileUtil.convertJioFileToIFile(files)
        mAllFixedMenuFiles.clear()
        mAllFixedMenuFiles.addAll(myFiles)
        for (item in mHook) {
            item?.setFixedItems(mAllFixedMenuFiles)
        }
    }

    private val mAllFixedMenuFiles: MutableList<IFile> =
        ArrayList<IFile>()
    private val mRecentFilesList: CopyOnWriteArrayList<IFile> =
        CopyOnWriteArrayList()

    private fun refreshRecentFiles(recentFiles: ArrayList<JioFile?>?) {
        // Null and empty are treated the same: listeners hide the recent view and the cache is
        // cleared.
        if (recentFiles == null || recentFiles.isEmpty()) {
            for (item in mHook) {
                item?.hideRecentFileView()
            }
            mRecentFilesList.clear()
        } else {
            val recentFilesList: MutableList<IFile> =
                FileUtil.convertJioFileToIFile(recentFiles)
            mRecentFilesList.clear()
            mRecentFilesList.addAll(recentFilesList)
            try {
                for (i in mHook.indices) {
                    mHook[i]?.setRecentFiles(recentFilesList)
                }
            } catch (exception: java.lang.Exception) {
            }
        }
    }

    internal fun relaunchApp(context: Context) {
        val handler = Handler()
        //relaunch application after 2 seconds delay
        handler.postDelayed(Runnable {
            val intent = Intent(App.getContext(), AppStartActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            val preferencesManager: PreferencesManager? =
                PreferencesManager.getInstance(
                    context
                )
            preferencesManager?.putBoolean("mandatory_upgrade_flag", true)
            App.getContext()?.startActivity(intent)
        }, 2000)
    }

    private fun relaunchAppWithFlag(context: Context, autoLaunch: String) {
        val intent = Intent(App.getContext(), AppStartActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val preferencesManager: PreferencesManager? =
            PreferencesManager.getInstance(
                context
            )
        // The preference named by autoLaunch is set to true before the start activity is launched.
        preferencesManager?.putBoolean(autoLaunch, true)
        App.getContext()?.startActivity(intent)
    }

    private fun setRingToneInDb(path: String?, activity: Context) {
        val k = File(path!!)
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.TITLE, k.name)
        values.put(MediaStore.MediaColumns.SIZE, k.length())
        values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeTypeFromUrl(path))
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true)
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false)
        values.put(MediaStore.Audio.Media.IS_ALARM, false)
        values.put(MediaStore.Audio.Media.IS_MUSIC, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val ringToneUri: Uri? = App.getContext()?.getContentResolver()?.insert(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                values
            )
            if (ringToneUri != null) {
                // Copy the file into the new media entry; any failure leaves the ringtone unchanged
                try {
                    val outputStream: OutputStream? = App.getContext()?.getContentResolver()
                        ?.openOutputStream(ringToneUri)
                    if (outputStream != null) {
                        // The whole file is read into one array sized from File.length(), so the
                        // full ringtone is held in memory while it is copied.
                        outputStream.use { os ->
                            val size = k.length().toInt()
                            val bytes = ByteArray(size)
                            try {
                                val inputStream: BufferedInputStream
                                inputStream = BufferedInputStream(
                                    FileInputStream(k)
                                )
                                inputStream.use { `is` -> `is`.read(bytes, 0, bytes.size) }
                                os.write(bytes)
                                os.close()
                                os.flush()
                            } catch (e: IOException) {
                                // Returning here also skips setActualDefaultRingtoneUri and the
                                // snackbar, so a failed copy never reports completion.
                                return
                            }
                        }
                    }
                } catch (e: Exception) {
                    return
                }
            }
            RingtoneManager.setActualDefaultRingtoneUri(
                App.getContext(),
                RingtoneManager.TYPE_RINGTONE, ringToneUri
            )
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("set_ringtone_complete"),
                Toast.LENGTH_SHORT
            )
        } else {
            // Before Android Q the media row is keyed by its absolute path in DATA; deleting any
            // row with that path first stops repeated calls from leaving duplicate entries.
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath())
            val uri: Uri? = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath())
            if (uri != null) {
                App.getContext()?.getContentResolver()
                    ?.delete(
                        uri, MediaStore.MediaColumns.DATA + "=?",
                        arrayOf(k.getAbsolutePath())
                    )
            }
            var newUri: Uri? = null
            if (uri != null) {
                newUri = App.getContext()?.getContentResolver()?.insert(uri, values)
            }
            RingtoneManager.setActualDefaultRingtoneUri(
                App.getContext(),
                RingtoneManager.TYPE_RINGTONE, newUri
            )
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("set_ringtone_complete"),
                Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * From Android M, changing the system ringtone needs the write-settings grant; without it the
     * user is sent to the settings screen and nothing is set on this call, so the caller has to
     * try again.
     */
    private fun setRingtone(path: String?, activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val canWrite: Boolean = Settings.System.canWrite(App.getContext())
            if (!canWrite) {
                openAndroidPermissionsMenu(activity)
            } else {
                setRingToneInDb(path, activity)
            }
        } else {
            setRingToneInDb(path, activity)
        }
    }

    /**
     * Keeps at most one listener per concrete class: a new instance replaces the earlier one and
     * moves to the end of the list.
     */
    fun addThirdPartyChangeHook(hook: ThirdPartyChangeListener) {
        var result: ThirdPartyChangeListener? = null
        for (thirdPartyChangeListener in mThirdPartyChangeHook) {
            if (thirdPartyChangeListener.javaClass == hook.javaClass) {
                result = thirdPartyChangeListener
                break
            }
        }
        if (result != null) {
            mThirdPartyChangeHook.remove(result)
        }
        mThirdPartyChangeHook.add(hook)
    }

    fun adjustFABButton(scrollState: Int) {
        for (item in mHook) {
            item?.onAdjustFABButton(scrollState)
        }
    }

    /**
     * Same one-per-class rule as addThirdPartyChangeHook.
     */
    fun attachSettingChangeHook(hook: BackUpSettingChangeListener) {
        var result: BackUpSettingChangeListener? = null
        for (backUpSettingChangeListener in mSettingChangeHook) {
            if (backUpSettingChangeListener.javaClass == hook.javaClass) {
                result = backUpSettingChangeListener
                break
            }
        }
        if (result != null) {
            mSettingChangeHook.remove(result)
        }
        mSettingChangeHook.add(hook)
    }

    fun updateAutobackupAnalytics() {
        val user: JioUser? = JioUtils.fetchUserDetails(mContext)
        if (user != null) {
            UserAnalyticsProfile.initialProfile(user)
        }
    }

    /**
     * Handles a renamed file by removing it from the timeline and re-inserting it at its new
     * sorted position.
     */
    private fun updateRespectiveItemInUI(jioFile: JioFile?) {
        if (jioFile == null) return
        val iFile: IFile = FileUtil.convertJioFileToIFile(jioFile)
        // The old position is read before removeItemFromAdapterOnRename changes timelineData.
        val positionToBeRemoved: Int? =
            mFilesSectionHelper?.getItemPositionFromAdapter(timelineData, iFile)
        val currentTimelineData: List<FileSection>? = timelineData
        val positionUpdated: Int? = if (currentTimelineData != null) {
            mFilesSectionHelper?.removeItemFromAdapterOnRename(
                iFile,
                currentTimelineData,
                mMimeSortTypeToPass
            )
        } else {
            null
        }
        for (item in mHook) {
            item?.removeFileFromAdapter(
                positionToBeRemoved ?: 0,
                positionUpdated == null || positionUpdated > -1
            )
        }

        // If the file was not found (-1) it is not re-added, and listeners receive -1 as the
        // position.
        val addArray: IntArray = if (positionToBeRemoved == null
            || positionToBeRemoved != -1
        ) {
            timelineData?.let {
                mFilesSectionHelper?.addFileToExistingAdapterList(
                    iFile,
                    it,
                    mMimeSortTypeToPass
                )
            } ?: intArrayOf(-1, -1)
        } else {
            intArrayOf(-1, -1)
        }
        for (item in mHook) {
            // addArray holds the insert position and a flag, where 1 means true.
            item?.onFileAdded(iFile, addArray[0], addArray[1] == 1)
        }
        for (item in mHook) {
            item?.updateFileMetadata(iFile, -1)
        }
        // Only files, never folders, are recorded as recent.
        if (!iFile.isFolderObj()) {
            insertDataForRecentFile(iFile)
        }
    }

    private fun verifyUploadFile(file: UploadFile): Boolean {
        // Both the parent key and the path must be non-empty; TextUtils.isEmpty treats null as
        // empty.
        return !(TextUtils.isEmpty(file.getParentKey())
                || TextUtils.isEmpty(file.getPath()))
    }

    fun addFolder(request: FolderParams) {
        // The result is delivered asynchronously to FolderAddListener, which holds the request and
        // this helper.
        JioDriveAPI.createFolder(
            App.getContext(), request.folderName, request.parentFolderKey,
            FolderAddListener(request, this)
        )
    }
}
