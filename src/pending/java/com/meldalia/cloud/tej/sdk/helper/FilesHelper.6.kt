package com.meldalia.cloud.tej.sdk.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.LongSparseArray
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.app.ActionPlaceholderActivity
import com.meldalia.cloud.tej.client.app.IntermediateActivity
import com.meldalia.cloud.tej.client.app.PdfActivity
import com.meldalia.cloud.tej.client.ui.WaitingDialog
import com.meldalia.cloud.tej.client.ui.bottomsheet.ShareSheetHelper
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import jio.cloud.drive.log.JioLog
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.BackupStopInfo
import unnamed.FileChangeListener
import unnamed.FileType
import unnamed.ResourceIds
import unnamed.IntentExtras
import unnamed.SortOrder
import unnamed.SdkModule

class FilesHelper : HelperBase(), FileChangeListener {
    val mContext: Context? = App.getAppContext()
    val mHook = CopyOnWriteArrayList<FileEventListener?>()
    private val mFileStatusHook: ArrayList<BackupStatusListener?>? = ArrayList()
    /**
     * Defaults to newest-created order until sortSharedFiles sets another.
     */
    var mMimeSortTypeToPass: SortOrder = SortOrder.SORT_BY_DATE_CREATED
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)
    /**
     * Keyed by selection index. Putting an index that already exists replaces its map.
     */
    private val selectedIdsMap = LongSparseArray<HashMap<String, String>>()
    private var sharedfiles: List<IFile> = ArrayList()

    // Guards the detail screens against a second launch; toggled on every launch.
    private var isFlag = true

    fun setUploadQueuePaused(pause: Boolean) {
        val editor = mContext?.getSharedPreferences(
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME",
            Context.MODE_PRIVATE
        )?.edit()
        // apply() writes asynchronously, so a read straight after may still see the old value.
        // Nothing is stored when there is no app context.
        editor?.putBoolean("uploadIsPaused", pause)?.apply()
    }


    fun setSelectedIdsMap(selectedIndex: Long, selectedIds: HashMap<String, String>) {
        selectedIdsMap.put(selectedIndex, selectedIds)
    }

    /**
     * With allowReReg false, a listener already in the list is removed and added again, so it
     * stays once and moves to the end. With allowReReg true it is added a second time and is
     * notified twice.
     */
    fun setStatusHook(listener: BackupStatusListener?, allowReReg: Boolean) {
        var exists: BackupStatusListener? = null
        mFileStatusHook?.let {
            for (i in 0 until it.size)
                if (it[i] == listener) {
                    exists = it[i]
                    break
                }
        }
        if (exists != null && !allowReReg) {
            mFileStatusHook?.remove(exists)
        }
        // A null listener always matches no existing entry here, because exists stays null, so
        // every null is appended.
        mFileStatusHook?.add(listener)
    }

    fun sortSharedFiles(sortByName: SortOrder) {
        // The order is kept even when the list is empty, so the next refresh uses it.
        mMimeSortTypeToPass = sortByName
        if (sharedfiles.size > 0)
            refreshFiles(sharedfiles, false, false)
    }

    interface BackupStatusListener {
        fun onBackupUpdate(backupStatus: BackupStatus?)
        fun onbackupStopUpdate(stopInfo: BackupStopInfo?)
    }

    interface FileTransferListener {
        fun onComplete()
        fun onProgress(bytesTransferred: Long)
        fun onError(errorMessage: String?)
        fun onStart()
    }

    fun ssoAndDriveLogout(context: Context?) {
        var userId = ""

        val loginPrefManager = mContext?.let { LoginPrefManager.getInstance(it) }
        // The login id is overwritten before logout, so it does not survive even if logout fails.
        loginPrefManager?.putString(
            "loginId",
            userId
        )
        // Uploads are paused and the queue is cleared before logging out, so no upload runs after
        // the session ends.
        SdkWrapper.getInstance()?.fileHelper?.pauseUploads(true)
        SdkWrapper.getInstance()?.fileHelper?.clearUploadQueue()
        JioLog.v("FileHelper", "LOGOUT Flow ssoAndDriveLogout called")
        JioDriveAPI.logout(context, "N", true, null)
    }

    fun takeActionForOfflineAccess(
        context: Context,
        offlineList: List<String>,
        isMarkAllFavorites: Boolean,
        isMarkFolderFavorites: Boolean
    ) {
        val state = Environment.getExternalStorageState()
        // Offline copies need external storage. Any state other than mounted, including read-only,
        // is refused.
        if (Environment.MEDIA_MOUNTED == state) {
            initiateOfflineAccess(
                context,
                offlineList,
                isMarkAllFavorites,
                isMarkFolderFavorites
            )
        } else {
            Util.showCustomSnackBar(context, "Device storage not mounted", -1)
        }
    }

    fun takeActionForDownloadFile(file: IFile?) {
        if (file != null) {
            onFileDownload(file)
        }
    }

    fun takeActionForFileInfo(activity: Activity?, selectedFile: IFile?) {
        val intent = Intent(activity, ActionPlaceholderActivity::class.java)
        intent.putExtra(
            "fragmentType",
            "com.meldalia.cloud.tej.client.frag.fileInfoFragment"
        )
        intent.putExtra("JIOSYSTEM_FILE_OBJ", selectedFile)
        // Nothing starts when activity is null. The result comes back with request code 199.
        activity?.startActivityForResult(intent, 199)
    }

    fun takeActionForSharedFileInfo(context: Activity, selectedFile: IFile?) {
        val intent = Intent(context, ActionPlaceholderActivity::class.java)
        intent.putExtra(
            "fragmentType",
            "com.meldalia.cloud.tej.client.frag.fileInfoFragment"
        )
        intent.putExtra(IntentExtras.IS_SHARED_FILE_INFO, true)
        intent.putExtra("JIOSYSTEM_FILE_OBJ", selectedFile)
        context.startActivityForResult(intent, 199)
    }

    fun takeActionForAudioPlayback(
        activity: Activity?, file: IFile?, isFromRecordsMenu: Boolean,
        isFromSearch: Boolean, view: View?, isFromFileInfo: Boolean,
        isFromRecentFiles: Boolean, isFromDeeplink: Boolean, isFromSharedLinkTab: Boolean,
        isFromPublicLinkTab: Boolean
    ) {
        val intent = Intent(
            activity,
            IntermediateActivity::class.java
        )
        intent.putExtra(
            "fragmentType",
            "com.meldalia.cloud.tej.client.frag.imageDetailsFragment"
        )
        intent.putExtra("JIOSYSTEM_FILE_OBJ", file)
        intent.putExtra("startViewPager", isFromRecordsMenu)
        intent.putExtra("is_from_search", isFromSearch)
        intent.putExtra("is_from_recent_files", isFromRecentFiles)
        intent.putExtra("is_from_deeplink", isFromDeeplink)
        intent.putExtra("IS_SHARED_FILE_VIEW", isFromSharedLinkTab)
        intent.putExtra("IS_FROM_AUDIOPLAYER", isFromFileInfo)
        intent.putExtra("IS_FROM_RECENTLY_ACCESSED_FILES", isFromPublicLinkTab)
        // This check is shared by the audio, video, PDF, image and React detail launches. One
        // launch from any of them blocks the others too.
        if (isFlag) {
            if (view != null) {
                activity?.let {
                    // The file id is the shared-element transition name, so the tapped view needs
                    // the same transition name for the animation to pair up.
                    ActivityCompat.startActivityForResult(
                        it, intent, 104,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            it, view,
                            file?.id ?: ""
                        ).toBundle()
                    )
                }
            } else
                activity?.let {
                    // All detail screens use request code 104, so onActivityResult cannot tell
                    // which kind of detail screen returned.
                    ActivityCompat.startActivityForResult(
                        it, intent,
                        104, null
                    )
                }
            // isFlag is now false, so any later detail-screen call from this helper builds its
            // intent but launches nothing until isFlag is true again.
            isFlag = !isFlag
        }
    }

    fun takeActionForVideoPlayback(
        activity: Activity?, file: IFile?, isFromRecordsMenu: Boolean,
        isFromSearch: Boolean, view: View?,
        isFromRecentFiles: Boolean, isFromDeeplink: Boolean, isFromSharedLinkTab: Boolean,
        isFromPublicLinkTab: Boolean
    ) {
        val intent = Intent(
            activity,
            IntermediateActivity::class.java
        )
        intent.putExtra(
            "fragmentType",
            "com.meldalia.cloud.tej.client.frag.imageDetailsFragment"
        )
        intent.putExtra("JIOSYSTEM_FILE_OBJ", file)
        intent.putExtra("startViewPager", isFromRecordsMenu)
        intent.putExtra("is_from_search", isFromSearch)
        intent.putExtra("is_from_recent_files", isFromRecentFiles)
        intent.putExtra("is_from_deeplink", isFromDeeplink)
        intent.putExtra("IS_SHARED_FILE_VIEW", isFromSharedLinkTab)
        intent.putExtra("IS_FROM_RECENTLY_ACCESSED_FILES", isFromPublicLinkTab)
        if (isFlag) {
            if (view != null) {
                activity?.let {
                    ActivityCompat.startActivityForResult(
                        it, intent, 104,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            it, view,
                            file?.id ?: ""
                        ).toBundle()
                    )
                }
            } else
                activity?.let {
                    ActivityCompat.startActivityForResult(
                        it, intent,
                        104, null
                    )
                }
            isFlag = !isFlag
        }
    }

    fun takeActionForPDFDisplay(
        activity: Activity?, file: IFile?, isFromRecordsMenu: Boolean,
        isFromSearch: Boolean, view: View?,
        isFromRecentFiles: Boolean, isSharedLinkTab: Boolean, isFromPublicLinkTab: Boolean
    ) {

        val intent = Intent(
            activity,
            IntermediateActivity::class.java
        )
        intent.putExtra(
            "fragmentType",
            "com.meldalia.cloud.tej.client.frag.imageDetailsFragment"
        )
        intent.putExtra("JIOSYSTEM_FILE_OBJ", file)
        intent.putExtra("startViewPager", isFromRecordsMenu)
        intent.putExtra("is_from_search", isFromSearch)
        intent.putExtra("is_from_recent_files", isFromRecentFiles)
        intent.putExtra("is_from_deeplink", isSharedLinkTab)
        intent.putExtra("IS_SHARED_FILE_VIEW", isFromPublicLinkTab)

        if (isFlag) {
            if (view != null) {
                activity?.let {
                    ActivityCompat.startActivityForResult(
                        it, intent, 104,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            it, view,
                            file?.id ?: ""
                        ).toBundle()
                    )
                }
            } else
                activity?.let {
                    ActivityCompat.startActivityForResult(
                        it, intent, 104,
                        null
                    )
                }
            isFlag = !isFlag
        }
    }

    fun takeActionForImageDetails(
        activity: Activity?, file: IFile?, isFromRecordsMenu: Boolean,
        isFromSearch: Boolean, view: View?, isFromRecentFiles: Boolean,
        isSharedLinkTab: Boolean, isFromPublicLinkTab: Boolean
    ) {

        val intent = Intent(
            activity,
            IntermediateActivity::class.java
        )
        intent.putExtra(
            "fragmentType",
            "com.meldalia.cloud.tej.client.frag.imageDetailsFragment"
        )
        intent.putExtra("JIOSYSTEM_FILE_OBJ", file)
        intent.putExtra("startViewPager", isFromRecordsMenu)
        intent.putExtra("is_from_search", isFromSearch)
        intent.putExtra("is_from_recent_files", isFromRecentFiles)
        intent.putExtra("is_from_deeplink", isSharedLinkTab)
        intent.putExtra("IS_SHARED_FILE_VIEW", isFromPublicLinkTab)

        if (isFlag) {
            if (view != null) {
                activity?.let {
                    ActivityCompat.startActivityForResult(
                        it, intent, 104,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            it, view,
                            file?.id ?: ""
                        ).toBundle()
                    )
                }
            } else
                activity?.let {
                    ActivityCompat.startActivityForResult(
                        it, intent, 104,
                        null
                    )
                }
            isFlag = !isFlag
        }
    }

    fun takeActionForPdf(context: Context?, file: IFile?) {
        val intent = Intent(
            context,
            PdfActivity::class.java
        )
        // The download cookie is stored before launch so the PDF screen can read it under
        // PDF_SHARED_KEY. A missing cookie leaves any earlier value in place.
        if (file?.downloadCookie != null && context != null) {
            val loginPrefManager = LoginPrefManager.getInstance(context)
            loginPrefManager?.saveString(
                "PDF_SHARED_KEY",
                file.downloadCookie
            )
        }
        intent.putExtra("PDF_FILE", file)
        context?.let {
            ContextCompat.startActivity(
                it,
                intent,
                null
            )
        }
    }

    fun takeActionForSendBoardFile(
        activity: Activity?,
        selectedIdsHashMap: HashMap<String, String>?,
        fileList: ArrayList<IFile>
    ) {
        // Analytics are posted even when there is no selection and nothing is sent.
        UserAnalyticsProfile.postSendEvent("Board")
        if (activity != null) {
            JioAnalyticUtil.postSendEvent(activity, "Repo")
        }
        if (selectedIdsHashMap != null) {
            sendFiles(activity, fileList, selectedIdsHashMap)
        }
    }

    fun takeActionForShare(
        context: Activity?,
        selectedIdsMap: HashMap<String, String>?,
        shareActivityInfo: ActivityInfo?,
        path: String?
    ) {
        // Hides the dialog shown by takeActionForSharePublicLink once the link is ready, before
        // the chooser or target app opens.
        WaitingDialog.getInstance()?.hide()
        val header = stringProvider.getString("sharing_link_message") + " " +
                stringProvider.getString("app_name")
        var action = stringProvider.getString("share_via")

        // A selection holding the shareLink action key is titled as a link invite instead of a
        // plain share.
        if (selectedIdsMap?.containsKey(ActionTypes.shareLink.rawValue) == true) {
            action = stringProvider.getString("link_invite")
        }
        if (shareActivityInfo == null) {
            val createShareWithIntent = Intent(Intent.ACTION_SEND)
            createShareWithIntent.type = "text/plain"
            createShareWithIntent.putExtra(Intent.EXTRA_SUBJECT, header)
            createShareWithIntent.putExtra(Intent.EXTRA_TEXT, path)
            val sheet =
                context?.let {
                    ShareSheetHelper.createShareBottomSheet(
                        it,
                        createShareWithIntent,
                        ShareTextListener(header, path, it, selectedIdsMap, it),
                        action,
                        false,
                        null
                    )
                }
            // The sheet is null when the activity is null or no app can take the intent. Both
            // cases show the same message.
            if (sheet == null) {
                Util.showCustomSnackBar(context, "No app found to share this file", 0)
            } else {
                sheet.setTitle(action)
                sheet.show()
            }
        } else {
            // A target picked earlier is started directly by package and class name, and only this
            // path logs the share event.
            val createShareWithIntent = Intent(Intent.ACTION_SEND)
            createShareWithIntent.setClassName(
                shareActivityInfo.packageName,
                shareActivityInfo.name
            )
            createShareWithIntent.type = "text/plain"
            createShareWithIntent.putExtra(Intent.EXTRA_SUBJECT, header)
            createShareWithIntent.putExtra(Intent.EXTRA_TEXT, path)
            context?.startActivity(createShareWithIntent)

            mContext?.applicationContext?.let {
                JioAnalyticUtil.logShareLinkEvent(
                    true, path,
                    null, null, selectedIdsMap?.size ?: 0,
                    null, "REPO", it
                )
            }
        }
    }

    fun takeActionForSharePublicLink(
        activity: Activity?,
        selectedIdsHashMap: HashMap<String, String>,
        shareActivityInfo: ActivityInfo?
    ) {
        // The cast yields null for an activity that is not an AppCompatActivity. The dialog is
        // passed that null.
        WaitingDialog.getInstance()?.show(
            activity as? AppCompatActivity,
            stringProvider.getString("generating_link")
        )
        // The selection map's keys are the file ids. Its values are not sent.
        val fileIdArrayList = ArrayList<String>(selectedIdsHashMap.size)
        fileIdArrayList.addAll(selectedIdsHashMap.keys)
        // With no app context no link is requested and the dialog stays up.
        App.getAppContext()?.let {
            JioDriveAPI.getPublicLinkForFileIds(
                it,
                fileIdArrayList,
                PublicLinkListener(activity, this, selectedIdsHashMap, shareActivityInfo)
            )
        }
    }

    fun takeActionForOpenWith(
        context: Activity,
        selectedFile: IFile?,
        linkType: Int
    ) {
        // Any exception thrown in this block ends the action with nothing shown to the user.
        try {
            var intent = Intent(Intent.ACTION_VIEW)
            var mimeType = selectedFile?.mimeType
            // Trims leading and trailing characters at or below space, which covers whitespace and
            // control characters, before the prefix checks below.
            if (selectedFile != null && mimeType != null) mimeType =
                mimeType.trim { it <= ' ' }
            if (linkType == ResourceIds.action_open_with) {
                val feed = File(App.getAppContext()?.filesDir, selectedFile?.id)
                val isCloudType =
                    selectedFile?.brateRiaFileType == 2

                // Cloud-type files (brateRiaFileType 2) and files with no MIME type get a type
                // guessed from the path instead of the stored type.
                if (selectedFile?.mimeType == null || isCloudType) {
                    intent.setDataAndType(
                        Uri.parse(feed.absolutePath),
                        getMimeTypeFromUrl(selectedFile?.path)
                    )
                } else {
                    var contentUri: Uri = if (mimeType != null && mimeType.startsWith("audio"))
                        MediaStore.Audio.Media.INTERNAL_CONTENT_URI
                    else Uri.parse(feed.absolutePath)

                    if (mimeType != null && mimeType.startsWith("audio"))
                        contentUri = Uri.withAppendedPath(contentUri, "1")

                    // The type is rebuilt from its parts, so a type "image" with subtype "jpeg"
                    // gives "image/jpeg".
                    intent.setDataAndType(
                        contentUri, selectedFile.getMimeType()
                            .toString() + "/" + selectedFile.getMimeSubType()
                    )
                }
            } else if (linkType == ResourceIds.action_use_as && selectedFile?.fileMimeType == FileType.IMAGE) {
                intent = Intent(Intent.ACTION_ATTACH_DATA)
                val feed = File(App.getAppContext()?.filesDir, selectedFile.id)
                if (selectedFile.mimeType != null) {
                    intent.setDataAndType(
                        Uri.parse(feed.absolutePath),
                        selectedFile.getMimeType().toString() + "/" + selectedFile.getMimeSubType()
                    )
                    intent.putExtra(
                        "mimeType",
                        selectedFile.getMimeType().toString() + "/" + selectedFile.getMimeSubType()
                    )
                }
            } else if (linkType == ResourceIds.action_use_as && selectedFile?.fileMimeType == FileType.MP3) {
                // A file that can play locally is set as ringtone from its path. Otherwise it is
                // downloaded first. Either way no chooser is shown.
                if (FileUtil.canPlayFromLocal(selectedFile)) {
                    setRingtone(selectedFile?.path, context)
                } else {
                    downloadRingTone(selectedFile, context)
                }

                // Returns early so the Open With sheet below is skipped for ringtones.
                return
            }

            val shareSheet = ShareSheetHelper.createShareBottomSheet(
                context,
                intent,
                OpenWithBuilder(
                    context,
                    selectedFile,
                    linkType,
                    this,
                    mimeType
                ),
                stringProvider.getString("action_open_with"),
                false,
                null
            )
            if (shareSheet == null) {
                Util.showCustomSnackBar(context, "No app found to open this file", 0)
            } else {
                shareSheet.setTitle("Open With")
                shareSheet.show()
            }
        } catch (e: Exception) {
        }
    }

    fun takeActionForSendFile(
        activity: Activity?,
        selectedIdsHashMap: HashMap<String, String>
    ) {
        if (activity != null) {
            JioAnalyticUtil.postSendEvent(activity, "Repo")
        }

        UserAnalyticsProfile.postSendEvent("Repo")
        val fileIdArrayList =
            ArrayList<String>(selectedIdsHashMap.size)
        fileIdArrayList.addAll(selectedIdsHashMap.keys)
        // Files are fetched fresh by id before sending. On a fault nothing is sent and nothing is
        // shown.
        JioDriveAPI.listFilesByID(activity,
            fileIdArrayList,
            object : JioFile.OnFolderListListener {
                override fun onFilesReceived(files: java.util.ArrayList<JioFile>?) {
                    val fileList = FileUtil.convertJioFileToIFile(files)
                    sendFiles(activity, fileList, selectedIdsHashMap)
                }

                override fun onFault(errorCode: JioTejException?) {
                }
            })
    }

    fun uploadQueuedEvent() {
        // Listeners are read by index from the copy-on-write list, and null entries are skipped.
        for (i in mHook.indices)
            mHook[i]?.let {
                it.onUploadQueuedAll()
            }
    }

    fun takeActionForImageDetailsFromReact(
        activity: Activity?, file: IFile?,
        isFromRecordsMenu: Boolean,
        isFromSearch: Boolean, view: View?,
        isFromRecentFiles: Boolean, isSharedLinkTab: Boolean
    ) {
        val intent = Intent(
            activity,
            IntermediateActivity::class.java
        )
        intent.putExtra(
            "fragmentType",
            "com.meldalia.cloud.tej.client.frag.imageDetailsFragment"
        )
        intent.putExtra("JIOSYSTEM_FILE_OBJ", file)
        intent.putExtra("startViewPager", isFromRecordsMenu)
        intent.putExtra("is_from_search", isFromSearch)
        intent.putExtra("is_from_recent_files", isFromRecentFiles)
        intent.putExtra("IS_FROM_RECENTLY_ACCESSED_FILES", isSharedLinkTab)

        if (isFlag) {
            activity?.let {
                // This React entry never uses a shared-element transition, so it always launches
                // without animation options.
                ActivityCompat.startActivityForResult(
                    it, intent,
                    104, null
                )
            }
            isFlag = !isFlag
        }
    }
}
