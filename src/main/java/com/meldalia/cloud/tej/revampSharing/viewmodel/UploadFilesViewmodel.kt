/*
 * Backs a screen that uploads files shared into the app and lets the user pick or create a
 * destination folder. loadSharedFileInputStream fills _uploadFiles and _urisList on an IO
 * coroutine, and it must finish before addFilesHere runs. addFilesHere pairs each FileData with
 * the uri at the same position and checks for a name clash in the target folder. Each resolved
 * check moves its uri from uriList to finalListUris. shareFile then sends one upload request once
 * uriList is empty. The other functions load grouped file listings, folder lists and child counts
 * into StateFlows, create folders, and check or request storage permission.
 */
package com.meldalia.cloud.tej.revampSharing.viewmodel

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
import android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
import androidx.activity.result.ActivityResult
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.filesdk.FilesContainer
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.cacheimplementation.CountsCache
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.revampSharing.util.RSUtil
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.privilix.StringProvider
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.java.KoinJavaComponent
import unnamed.FileType
import androidx.activity.compose.ManagedActivityResultLauncher
import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment
import unnamed.ComponentDataListener
import unnamed.SdkModule
import unnamed.StringRepository
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import unnamed.UploadParams
import unnamed.FileData
import androidx.lifecycle.ViewModel

class UploadFilesViewmodel : ViewModel(), KoinComponent {

    private var _urisList = MutableStateFlow<List<Uri>?>(null)
    val uris: StateFlow<List<Uri>?> = _urisList.asStateFlow()
    /**
     * Read once when the view model is built, so it is null when JioUtils has no user at that
     * moment and does not follow later user changes.
     */
    val rootFolderKey: String? = JioUtils.jioUser?.region
    val stringRepository: Lazy<StringRepository> = KoinJavaComponent.inject(StringRepository::class.java)
    /**
     * Built eagerly, which resolves the injected StringRepository during construction, so the Koin
     * definition must exist before this view model is created.
     */
    val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)
    val rootFolderName = stringProvider.getString("all_files")
    private var _uploadFiles = MutableStateFlow<List<FileData>>(ArrayList())
    val uploadFiles = _uploadFiles.asStateFlow()
    private val REQUEST_WRITE_EXTERNAL_STORAGE = 1
    private val _folders = MutableStateFlow<List<JioFile>?>(null)
    val folders = _folders.asStateFlow()
    /**
     * Holds the uris whose existence check has not resolved yet. It is set to null after the
     * upload is requested, and from then on shareFile does nothing.
     */
    var uriList: MutableList<Uri>? = ArrayList()
    /**
     * Collects every uri the user has accepted, in the order their checks resolve. It is never
     * cleared here, so a second addFilesHere on the same instance keeps the earlier entries.
     */
    var finalListUris: ArrayList<Uri> = ArrayList()
    var isReplacePopupShow = MutableStateFlow(false)
    private var _remainFilesCount = MutableStateFlow(0)
    val remainFilesCount = _remainFilesCount.asStateFlow()
    private var _filesCount = MutableStateFlow(0)
    val filesCount = _filesCount.asStateFlow()
    private val _fileWithDateList =
        MutableStateFlow<List<Pair<String, List<FileData>>>?>(null)
    val fileList = _fileWithDateList.asStateFlow()

    private val _isAlbumClickable = MutableStateFlow(false)
    val isAlbumClickable = _isAlbumClickable.asStateFlow()


    fun loadSharedFileInputStream(
        sharedFileInfoList: ArrayList<SharedFileInfo>,
        context: Context
    ) {
        // Both values are set on the IO dispatcher. Collectors may see _uploadFiles updated before
        // _urisList.
        viewModelScope.launch(Dispatchers.IO) {
            _uploadFiles.value = RSUtil.getFileDataList(sharedFileInfoList, context)
            _urisList.value = RSUtil.getFileDataListUris(sharedFileInfoList)
        }
    }

    private fun checkIfFileExists(
        fileName: String,
        uri: Uri,
        folderKey: String,
        activity: Activity
    ) {
        // The check is asynchronous. Its listener can fire after other files' listeners, so
        // uploads are ordered by callback order and not by list position.
        SdkWrapper.getInstance()?.fileHelper?.checkObjectExist(
            App.getInstance(),
            fileName,
            folderKey,
            "FE",
            object : FilesHelper.ExistCheckListener {
                override fun onFlagChanged(existCheckerFlag: Boolean) {
                    if (!existCheckerFlag) {
                        // A file with no clash counts as accepted. It moves from pending to final,
                        // then shareFile is asked whether everything has been handled.
                        finalListUris.add(uri)
                        uriList?.remove(uri)
                        shareFile(activity, folderKey)
                    } else {
                        Util.showFileReplaceDialog(activity, object : BackupDialogFragment.DialogActionListener {
                            override fun okClicked() {



                                finalListUris.add(uri)
                                uriList?.remove(uri)
                                shareFile(activity, folderKey)
                            }

                            // Cancelling on any one clash empties the whole pending list.
                            // shareFile then uploads only the uris accepted so far, and later
                            // callbacks are ignored because uriList becomes null.
                            override fun cancelClicked() {
                                uriList?.clear()

                                shareFile(activity, folderKey)
                            }
                        })

                    }

                }

            })
    }

    // Uploads the collected files once every pending uri has been handled
    private fun shareFile(
        activity: Activity,
        s: String
    ) {
        // For example, with three files, the third resolved callback leaves uriList at size 0 and
        // triggers the upload. The first two only shrink the list.
        if (uriList != null) {
            if (uriList != null && uriList!!.size == 0) {

                val params = UploadParams(finalListUris, s, false, UploadActionType.STORAGE)
                SdkWrapper.getInstance()?.sdkEventHelper?.requestFileUpload(params)
                // Setting the list to null blocks a second upload request from callbacks that
                // arrive after this one.
                uriList = null
                activity.finishAffinity()
            }
        }
    }

    fun addFilesHere(
        folderKey: String,
        activity: Activity
    ) {
        // Works on a copy, so removing uris while checks resolve never changes the exposed uris
        // flow.
        uriList = _urisList.value?.toMutableList()

        // This assumes _uploadFiles and _urisList have the same length and order. A uri list
        // shorter than the file list makes get(index) throw.
        _uploadFiles.value.forEachIndexed { index, fileData ->
            uriList?.let {
                var t = it.get(index)
                if (t != null) {
                    checkIfFileExists(fileData.fileName.orEmpty(), t, folderKey, activity)
                }

            }

        }


    }

    /**
     * Files count as media when their mime type contains "image" or "video", ignoring case. A null
     * mime type counts as non-media.
     */
    fun checkMediaFileTypes(sharedFileInfoList: ArrayList<SharedFileInfo>, context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            var allMediaExist = true
            // Once one non-media file is seen, the flag stays false. An empty list leaves it true.
            // For example, [image/jpeg, application/pdf] gives false.
            sharedFileInfoList.forEach { fileInfo ->
                if (allMediaExist && (fileInfo.mimeType?.lowercase(Locale.getDefault())
                        ?.contains("image") == true || fileInfo.mimeType?.lowercase(Locale.getDefault())
                        ?.contains("video") == true)
                ) {
                } else {
                    allMediaExist = false
                }
            }

            // The album option is enabled only for all-media selections, and only for users who
            // are neither enterprise users nor on a Chromebook.
            _isAlbumClickable.value =
                allMediaExist && !JioUtils.isEnterpriseUser(context) && !JioUtils.isChromeBook(context)
        }
    }

    fun fetchFiles(key: String) {
        // Loads only once per view model. Later calls with a different key do nothing while a list
        // is already held.
        if (_fileWithDateList.value == null) {
            FilesContainer.dependencyContainer.filesCacheDataStore.loadFolderFileData(
                key,
                "all_only_file",
                object : ComponentDataListener {
                    override fun onDataLoaded(contextID: String?, collectionModel: ComponentDataListModel?) {
                        collectionModel?.let {
                            viewModelScope.launch(Dispatchers.IO) {
                                val itemModelList = mutableListOf<Pair<String, List<FileData>>>()
                                var fileCount = 0

                                // Each entry becomes a (group key, files) pair, and groups with no
                                // items are skipped. For example, groups holding 3, 0 and 2 items
                                // give two pairs, with a count of 5 taken from the converted file
                                // lists.
                                for ((key, value) in collectionModel.allComponentData) {
                                    if (value.items.size > 0) {
                                        // Process ItemModel and add to itemModelList
                                        val files = RSUtil.itemModelToFile(value.items)
                                        itemModelList.add(
                                            Pair(key,
                                                files
                                            )
                                        )
                                        fileCount += files.size
                                    }
                                }
                                // Update _fileWithDateList with the data processed in the background thread

                                _fileWithDateList.emit(itemModelList)
                                _filesCount.value = fileCount


                            }
                        }
                    }
                })

        }
    }

    /**
     * Like fetchFiles, this fetches only while no folder list is held, so it keeps the first key's
     * result.
     */
    fun fetchFolders(key: String) {
        if (_folders.value == null) {
            viewModelScope.launch(Dispatchers.IO) {
                _folders.value = DataRepository.fetchFolderList(key).toList()
            }
        }

    }

    /**
     * Returns a click handler instead of running immediately. The checks run each time the
     * returned lambda is invoked, using the captured name and folder key.
     */
    fun getOnCreateButtonClick(


        mNewFolderName:String,
        currentFolderKey:String,
        context: Context,
        navController: NavHostController,
        showSnackBar: (String) -> Unit
    ): () -> Unit {

        return {
            val context = context
            if (Util.isConnected(context.applicationContext)) {
                // Work continues only when this returns false, meaning the name passed validation.
                // Otherwise the helper has already reported the problem through showSnackBar.
                if (!Util.performCheckAndDisplayErrorOnFolderName(mNewFolderName,showSnackBar)) {
                    SdkWrapper.getInstance()?.fileHelper?.checkObjectExist(
                        context,
                        mNewFolderName,
                        currentFolderKey,
                        "FR",
                        object : FilesHelper.ExistCheckListener {
                            override fun onFlagChanged(existCheckerFlag: Boolean) {
                                if (!existCheckerFlag) {
                                    // Creation happens only after the existence check reports no
                                    // object with this name in currentFolderKey.
                                    JioDriveAPI.createFolder(context, mNewFolderName, currentFolderKey, object : JioFile.OnFolderAddListener{
                                        override fun onFolderAdd(jioFile: JioFile?, s: String?) {
                                            // Use .value to access the current list and create a new list with the added folder
                                            jioFile?.let{ jioFile->
                                                _folders.value = listOf(jioFile) + (_folders.value ?: emptyList())
                                            }

                                            val iFile = FileUtil.convertJioFileToIFile(jioFile)
                                            iFile.fileMimeType = FileType.FOLDER
                                            iFile.setFolder(true)
                                            // Navigation happens only when the created folder has
                                            // both a path and a key. The path is passed as the
                                            // folder name.
                                            jioFile?.filePath?.let {
                                                jioFile?.fileKey?.let { it1 ->
                                                    openFolderScreen(
                                                        navController,
                                                        it,
                                                        it1
                                                    )
                                                }
                                            }

                                        }

                                        override fun onFault(jioTejException: JioTejException?) {
                                            // A failed creation is only logged. The user gets no
                                            // snackbar for it.
                                            JioLog.d("folderCreationError", jioTejException.toString())
                                        }

                                    })
                                } else {
                                    showSnackBar(stringProvider.getString( "error_folder_already_exists"))
                                }
                            }
                        })
                }
            } else {
                showSnackBar(stringProvider.getString("no_connectivity"))
            }
        }
    }

    fun openFolderScreen(navController: NavHostController, folderName1: String, folderKey1: String) {

        // Name and key are placed directly into the route's query arguments.
        navController.navigate("allFileScreen?folderName=$folderName1&folderKey=$folderKey1")
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun hasManageExternalStoragePermission(context: Context): Boolean {
        // From Android 11, the all-files-access grant is checked. Below that, the runtime
        // WRITE_EXTERNAL_STORAGE permission is checked.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            val result =
                context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return result == PackageManager.PERMISSION_GRANTED
        }
    }

    fun requestManageExternalStoragePermission(
        context: Activity,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
    ) {
        // From Android 11, the user is sent to the settings page for this app's all-files access.
        // If launching that intent throws, the general all-files access list is opened instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val intent = Intent(ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.fromParts("package", context.packageName, null)
                launcher.launch(intent)
            } catch (e: Exception) {
                val intent = Intent(ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                launcher.launch(intent)
            }
        } else {
            // Below Android 11, the runtime dialog is used. Its result goes to the activity's
            // permission callback with request code 1, not to the launcher.
            ActivityCompat.requestPermissions(
                context, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), REQUEST_WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * The cache reports the count through a callback. A null count is stored as 0.
     */
    fun updateCount(folderKey: String) {
        CountsCache.getChildCountInFolder(
            folderKey
        ) { count ->

            _remainFilesCount.value = count ?: 0
        }
    }


}
