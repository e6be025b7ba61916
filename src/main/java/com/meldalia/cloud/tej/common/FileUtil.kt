/*
 * Converts records between the SDK's JioFile and the app's IFile views, field by field, and works
 * out where an item's offline copy lives and whether it has been downloaded. It maps the fixed
 * menu keys (ids ending in "_fixed") to filters, analytics labels and synthetic folder entries,
 * and creates timestamped camera output targets. It also tells the audio player helper when the
 * media it is tracking is deleted or moved. The one piece of shared state is stringProvider, built
 * once from the injected repository, which localizes folder titles and the folder mime label.
 */
package com.meldalia.cloud.tej.common

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.galsavik.coresdk.service.JioAudioPlayerHelper
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.frag.bean.LocalFile
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import java.io.File
import java.io.FilenameFilter
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import jio.cloud.drive.log.JioLog
import unnamed.DeletedFilesInfo
import unnamed.FileFilterType
import unnamed.FileType
import unnamed.FolderEntry
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository

object FileUtil {

private val stringRepository: Lazy<StringRepository> =
    ServiceLocator.inject(StringRepository::class.java)
/**
 * This is built in the object's initializer, so stringRepository.value is resolved the first time
 * any FileUtil member is touched. The ServiceLocator must therefore be able to supply
 * StringRepository before then.
 */
private val stringProvider: StringProvider =
    stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)
    /**
     * The lock is on the FileUtil object and covers only this list overload, not the single-item
     * one. The output keeps input order: adding at index i on a list that already holds i items is
     * the same as appending.
     */
    @Synchronized
    fun convertIFileToJioFile(files: List<IFile>): List<JioFile> {
        val result = ArrayList<JioFile>(files.size);
        val filesCount = files.size

        for (i in 0 until filesCount){
            result.add(i, convertIFileToJioFile(files.get(i)))

        }

        return result
    }

    /**
     * A null input still yields a JioFile, with fileKey and ownerUserId set to "" and the other
     * mapped fields null or left at JioFile's defaults. Several IFile values go into differently
     * named JioFile fields (parentPathName into ownerUserId, getIsBoard into isPending,
     * getIsPanaromic into itemCount), and convertJioFileToIFile reads those same fields back.
     */
    @JvmStatic
    fun convertIFileToJioFile(iFile: IFile?): JioFile {
        val jioFile = JioFile()
        jioFile.fileKey = iFile?.id ?: ""
        jioFile.parentKey = iFile?.parentKey
        jioFile.filePath = iFile?.title
        jioFile.fileHash = iFile?.subtitle
        if (iFile != null) {
            // modifiedDate is copied only when it is non-null, so a null value keeps JioFile's
            // default rather than failing in toLong.
            iFile.modifiedDate?.let {
                jioFile.modifiedDate = it.toLong()
            }

        }
        if (iFile != null) {
            jioFile.accessedDate = iFile.lastUpdateDate
        }
        if (iFile != null) {
            jioFile.isFolder = iFile.isFolderObj
        }
        jioFile.mimeType = iFile?.mimeType
        jioFile.fileSize = iFile?.fileSize
        if (iFile != null) {
            jioFile.createdDate = iFile.createdDate
        }
        jioFile.thumbnail = iFile?.url
        jioFile.mimeSubType = iFile?.mimeSubType
        jioFile.deviceName = iFile?.deviceName
        if (iFile != null) {
            jioFile.folderChildCount = iFile.folderChildCount
        }
        jioFile.imageTranscodeUrl = iFile?.imageTranscodeUrl
        jioFile.playBackUrl = iFile?.playBackUrl
        // fileName holds the folder part of the path, and convertJioFileToIFile rebuilds path as
        // fileName + "/" + filePath.
        jioFile.fileName = Util.getFolderPath(iFile?.path)
        // A null parentPathName is stored as "" rather than null.
        jioFile.ownerUserId = if (iFile?.parentPathName != null) iFile.parentPathName else ""
        if (iFile != null) {
            jioFile.isPending = iFile.getIsBoard()
        }
        if (iFile != null) {
            jioFile.itemCount = iFile.getIsPanaromic()
        }
        jioFile.path = if (iFile != null) iFile.path else null
        return jioFile

    }

    /**
     * Both id and objKey receive fileKey. The fields that JioFile repurposes (ownerUserId,
     * isPending, itemCount, searchKey, folderName, rootPath and others) are spread back into their
     * IFile counterparts here.
     */
    @JvmStatic
    fun convertJioFileToIFile(jioFile: JioFile?): IFile {
        JioLog.d(
            "VIDEODURATION",
            " In convertJioFileToIFile " + jioFile?.duration.toString()
        )
        val f = LocalFile()
        f.id = jioFile?.fileKey
        f.objKey = jioFile?.fileKey
        f.parentKey = jioFile?.parentKey
        f.title = jioFile?.filePath
        f.subtitle = jioFile?.fileHash
        if (jioFile != null) {
            f.modifiedDate = jioFile.modifiedDate
        }
        if (jioFile != null) {
            f.lastUpdateDate = jioFile.accessedDate
        }

        // Folders always get FileType.FOLDER. For anything else the type is derived from the mime
        // type and subtype pair.
        f.fileMimeType = if (jioFile != null && jioFile.isFolder)
            FileType.FOLDER
        else
            Util.getFileType(jioFile?.mimeType, jioFile?.mimeSubType)
        if (jioFile != null) {
            jioFile.fileSize?.let {
                f.fileSize = it.toLong()
            }
        }
        if (jioFile != null) {
            f.folder = jioFile.isFolder
        }
        if (jioFile != null) {
            f.createdDate = jioFile.createdDate
        }
        if (jioFile != null) {
            f.fileCreatedDate = jioFile.fileCreatedDate
        }
        f.url = jioFile?.thumbnail
        // This reads f.folder, so it must stay after the assignment from jioFile.isFolder above.
        // Folders show the localized "file_type_folder" label instead of a raw mime type.
        f.mimeType = if (f.folder)
            stringProvider.getString("file_type_folder")
        else
            jioFile?.mimeType
        f.mimeSubType = jioFile?.mimeSubType
        f.deviceName = jioFile?.deviceName
        if (jioFile != null) {
            f.folderChildCount = jioFile.folderChildCount
        }
        f.imageTranscodeUrl = jioFile?.imageTranscodeUrl
        f.playBackUrl = jioFile?.playBackUrl
        f.path = jioFile?.fileName + "/" + jioFile?.filePath
        f.parentPathName = jioFile?.ownerUserId
        if (jioFile != null) {
            f.duration = jioFile.duration
        }
        f.uniqueId = jioFile?.uniqueId
        // thumbnailPath receives ownerUserId, the same value that parentPathName gets above.
        f.thumbnailPath = jioFile?.ownerUserId
        if (jioFile != null && jioFile.parentObjectType != null) {
            f.parentObjectType = jioFile.parentObjectType!!
        }
        if (jioFile != null) {
            f.sortOrder = jioFile.fileType
        }
        f.sharedLink = jioFile?.searchKey
        f.fileExtension = jioFile?.folderName
        f.latitude = jioFile?.latitude
        f.longitude = jioFile?.longitude
        if (jioFile != null) {
            jioFile.objectType?.let {
                f.objectType = it
            }
        }
        f.searchString = jioFile?.searchTerms
        f.fileName = jioFile?.searchQuery
        f.localPath = jioFile?.rootPath
        // With an owner, the full name is first + " " + last, with an empty part replaced by "".
        // For example, first "A" with no last name gives "A ", and both empty gives " ". Without
        // an owner, ownerUserId and extraInfo become "" and ownerFullName is left untouched.
        if (jioFile?.owner != null) {
            f.ownerUserId = jioFile.owner?.title
            f.extraInfo = jioFile.owner?.serviceRegion
            f.ownerFullName = (if (TextUtils.isEmpty(jioFile.owner?.firstName))
                ""
            else
                jioFile.owner?.firstName) + " " +
                    if (TextUtils.isEmpty(jioFile.owner?.lastName))
                        ""
                    else
                        jioFile.owner?.lastName

        } else {
            f.ownerUserId = ""
            f.extraInfo = ""
        }
        if (jioFile != null) {
            f.isPanaromic = jioFile.itemCount
        }
        f.sharedCode = jioFile?.sharedCode
        f.downloadCookie = jioFile?.downloadCookie
        if (jioFile != null) {
            f.brateRiaFileType = jioFile.brateRiaFileType
        }
        if (jioFile != null) {
            f.setIsBoard(jioFile.isPending)
        }
        // sequence encodes compression: 1 for a compressed file, and 0 for an uncompressed or null
        // one.
        f.sequence =
            if (jioFile == null || !jioFile.isCompressed) 0 else 1
        return f
    }

    /**
     * The method returns true when no path can be formed (a null file, or a null subtitle or
     * path). Otherwise the result is whether that file exists on disk.
     */
    @JvmStatic
    fun canPlayFromLocal(fileToCheck: IFile?): Boolean {
        var result = true;

        // Fixed menu items keep their local path in the subtitle
        val file: java.io.File? =
                if (FileUtil.isFixedMenuItem(fileToCheck)) fileToCheck?.subtitle?.let { java.io.File(it) } else fileToCheck?.path?.let {
                        java.io.File(it)
                }
        if (null != file)
            result = file.exists()
        return result
    }

    /**
     * The method returns, in the order of files, the ids that appear as keys of
     * selectedIdsHashMap. A null map or null list gives an empty result. A file repeated in the
     * list is added once per occurrence. Null entries, or entries with a null id, never match a
     * key.
     */
    @JvmStatic
    fun getOfflineFiles(
        selectedIdsHashMap: HashMap<String, String>?,
        files: List<IFile?>?
    ): List<String?> {
        val result: MutableList<String?> = ArrayList()
        var selectedIds: ArrayList<String>? = null
        if (selectedIdsHashMap != null) selectedIds = ArrayList(selectedIdsHashMap!!.size)
        if (selectedIdsHashMap != null) {
            for (fileId: String in selectedIdsHashMap!!.keys) {
                if (null != selectedIds)
                    selectedIds.add(fileId)
            }
        }
        if (files != null) {
            for (file: IFile? in files) {
                if (null != selectedIds)
                    for (i in selectedIds.indices) {
                        if (file?.id.equals(selectedIds.get(i))) {
                            result.add(file?.id)
                            // This break ends only the scan of selected ids for the current file;
                            // later files are still checked.
                            if (result.size == selectedIds.size) break
                        }
                    }
            }
        }
        return result
    }

    /**
     * Keys with no case here, including null and "sharefiles_fixed", "teamFolder_fixed" and
     * "privateFolder_fixed", fall back to MIME_TYPE_ALL.
     */
    @JvmStatic
    fun getFilter(key: String?): FileFilterType {
        var fileFilter: FileFilterType? = null
        fileFilter = when (key) {
            "photosfiles_fixed" -> FileFilterType.MIME_TYPE_IMAGE
            "offlinefiles_fixed" -> FileFilterType.FILTER_BY_OFFLINE
            "allfiles_fixed" -> FileFilterType.MIME_TYPE_ALL
            "othersfiles_fixed" -> FileFilterType.MIME_TYPE_DOCUMENTS
            "favouritefiles_fixed" -> FileFilterType.FILTER_BY_FAVOURITE
            "myScans_fixed" -> FileFilterType.FILTER_BY_MYSCANS
            "videosfiles_fixed" -> FileFilterType.MIME_TYPE_VIDEO
            "audiofiles_fixed" -> FileFilterType.MIME_TYPE_AUDIO
            else -> FileFilterType.MIME_TYPE_ALL

        }
        return fileFilter
    }

    /**
     * Any key not listed, such as an ordinary folder id or null, is reported as "Folder".
     */
    @JvmStatic
    fun getLocationForAnalytics(key: String?): String {

        var result: String? = null
        result = when (key) {
            "photosfiles_fixed" -> "Photos"
            "offlinefiles_fixed" -> "Offline"
            "allfiles_fixed" -> "Allfiles"
            "othersfiles_fixed" -> "Documents"
            "favouritefiles_fixed" -> "Favourite"
            "myScans_fixed" -> "MYSCANS"
            "videosfiles_fixed" -> "Videos"
            "audiofiles_fixed" -> "Audio"
            else -> "Folder"
        }
        return result
    }

    /**
     * The name is id + "." + an extension. Video, image and audio items use "jio", except audio
     * items that are boards, which take the extension of their title; all other types take their
     * title's extension. For example, id "k1" with mimeType "image" gives "k1.jio". For a fixed
     * menu entry the computed name is ignored and parentPathName + ".jio" is used instead.
     */
    @JvmStatic
    fun getOfflineFile(context: Context?, file: IFile?, isFixedMenu: Boolean): File? {

        var fileName = file?.id + "."
        when {
            (file?.mimeType == "video" ||
                    (file?.mimeType == "image") ||
                    (file?.mimeType == "audio")) -> {
                when {
                    // The !! cannot fail here: mimeType only equals "audio" when file is non-null.
                    file?.mimeType == "audio" && file!!.getIsBoard() -> {
                        fileName += JioUtils.getExtension(file?.title?.let { java.io.File(it) })
                    }
                    else -> {
                        fileName += "jio"
                    }
                }
            }
            else -> {
                fileName += JioUtils.getExtension(
                        file?.title?.let {
                            java.io.File(
                                    it
                            )
                        })
            }
        }

        return JioUtils.getOfflineFile(
                context,
                if (isFixedMenu) file?.parentPathName + ".jio" else fileName
        )

    }

    /**
     * The method looks in the offline directory for names containing the file id. A null or empty
     * id matches nothing, and a null listing gives DEFAULT. When there are matches, only the first
     * name returned decides the status: ".temp" means IN_PROGRESS, anything else DOWNLOADED.
     * File.list does not guarantee any order.
     */
    @JvmStatic
    fun getFileOfflineStatus(context: Context?, file: IFile?): Int {
        val fileKey: String? = file?.id
        val fileNames = JioUtils.getOfflineDirectory(context)
                .list(FilenameFilter { filename, name ->
                    !TextUtils.isEmpty(fileKey) && fileKey != null && name.contains(fileKey)
                })

        return when {
            fileNames != null && fileNames.size > 0 -> when {
                fileNames[0].contains(".temp") -> JioFile.DownloadState.IN_PROGRESS.value
                else -> JioFile.DownloadState.DOWNLOADED.value
            }
            else -> JioFile.DownloadState.DEFAULT.value
        }
    }

    /**
     * The method stops at the first file whose status is 0 and returns false. A null or empty list
     * counts as all offline.
     */
    @JvmStatic
    fun areAllOffline(jioFiles: List<JioFile>?): Boolean {

        if (null != jioFiles) {
            for (file: JioFile in jioFiles) {
                if (JioUtils.getFileOfflineStatus(App.context, file) == 0) {
                    return false
                }

            }
        }
        return true
    }

    /**
     * Nothing happens unless the player is paused or playing and has an active media item. fileIds
     * and parentKeys are read as parallel lists, so parentKeys must be at least as long as fileIds
     * or get(i) throws.
     */
    @JvmStatic
    fun handleAudioFile(jioFilePair: DeletedFilesInfo?) {
        val mediaPlayerWrapper: JioAudioPlayerHelper = JioAudioPlayerHelper
        /*Store audio fileKey and parentKey*/
        val parentKeyList = jioFilePair?.parentKeys
        val fileIds = jioFilePair?.fileIds
        if (mediaPlayerWrapper.isMediaPauseOrPlay()) {
            val activeAudioMedia: IFile? = mediaPlayerWrapper.activeMedia
            for (i in fileIds.orEmpty().indices) {
                if (null != activeAudioMedia) {
                    // When playback started from the fixed audio list, every deleted id is
                    // reported to the player without any parent check.
                    if (!mediaPlayerWrapper.isPlayedFromAudioFixed) {
                        // Only files under the root folder or the active media's parent are removed here
                        if (activeAudioMedia.parentKey == SdkWrapper.getInstance()?.appRootFolderKey || activeAudioMedia.parentKey == parentKeyList?.get(i)) {
                            mediaPlayerWrapper.onFileDeleted(fileIds!![i])
                        }

                    } else {

                        mediaPlayerWrapper.onFileDeleted(fileIds!![i])
                    }
                }
            }
        }
    }
    /**
     * The emptiness check binds only to the first eight keys. The last three are OR'ed outside it,
     * but an id equal to any of them is non-empty anyway, so the result is true for exactly these
     * eleven keys and false for a null id. The string overload below must be kept in step with
     * this list.
     */
    @JvmStatic
    fun isFixedMenuItem(file: IFile?): Boolean {

        val id: String? = file?.id
        return !TextUtils.isEmpty(
                id
        ) && (id == "videosfiles_fixed" || id == "audiofiles_fixed" || id == "photosfiles_fixed" || id == "offlinefiles_fixed" || id == "favouritefiles_fixed" || id == "myScans_fixed" || id == "othersfiles_fixed" || id == "allfiles_fixed") || id == "sharefiles_fixed" || id == "teamFolder_fixed" || id == "privateFolder_fixed"


    }
    /**
     * This applies the same eleven-key test to a raw folder key.
     */
    @JvmStatic
    fun isFixedMenuItem(folderKey: String?): Boolean {

        val id: String? = folderKey
        return !TextUtils.isEmpty(
                id
        ) && (id == "videosfiles_fixed" || id == "audiofiles_fixed" || id == "photosfiles_fixed" || id == "offlinefiles_fixed" || id == "favouritefiles_fixed" || id == "myScans_fixed" || id == "othersfiles_fixed" || id == "allfiles_fixed") || id == "sharefiles_fixed" || id == "teamFolder_fixed" || id == "privateFolder_fixed"
    }

    /**
     * This builds a synthetic folder entry whose fileKey is the menu key, with objectType "FR" and
     * a title localized from that same key. The same key values are recognised by isFixedMenuItem,
     * getFilter and getLocationForAnalytics.
     */
    @JvmStatic
    fun getFixedAllFilesFolder(ctx: Context?): JioFile {
        val f = JioFile()
        f.fileKey = "allfiles_fixed"
        f.mimeType = "folder"
        f.objectType = "FR"
        f.filePath = stringProvider.getString("allfiles_fixed")

        return f
    }

    @JvmStatic
    fun getFixedPhotosFolder(ctx: Context?): JioFile {
        val f = JioFile()
        f.fileKey = "photosfiles_fixed"
        f.mimeType = "folder"
        f.objectType = "FR"
        f.filePath = stringProvider.getString("photosfiles_fixed")
        return f
    }

    @JvmStatic
    fun getFixedVideoFolder(ctx: Context?): JioFile {
        val f = JioFile()
        f.fileKey = "videosfiles_fixed"
        f.mimeType = "folder"
        f.objectType = "FR"
        f.filePath = stringProvider.getString("videosfiles_fixed")

        return f
    }

    @JvmStatic
    fun getFixedAudioFolder(ctx: Context?): JioFile {
        val f = JioFile()
        f.fileKey = "audiofiles_fixed"
        f.mimeType = "folder"
        f.objectType = "FR"
        f.filePath = stringProvider.getString("audiofiles_fixed")
        return f
    }

    @JvmStatic
    fun getFixedOtherFolder(ctx: Context?): JioFile {
        val f = JioFile()
        f.fileKey = "othersfiles_fixed"
        f.mimeType = "folder"
        f.objectType = "FR"
        f.filePath = stringProvider.getString("othersfiles_fixed")
        return f
    }

    @JvmStatic
    fun getFixedOfflineFolder(ctx: Context?): JioFile {
        val f = JioFile()
        f.fileKey = "offlinefiles_fixed"
        f.mimeType = "folder"
        f.objectType = "FR"
        f.filePath = stringProvider.getString("offlinefiles_fixed")
        return f
    }

    fun getFixedFavouriteFolder(ctx: Context?): JioFile {
        val f = JioFile()
        f.fileKey = "favouritefiles_fixed"
        f.mimeType = "folder"
        f.objectType = "FR"
        f.filePath = stringProvider.getString("filter_favourite_files")
        return f
    }

    fun getFixedMyScansFolder(ctx: Context?): JioFile {
        val f = JioFile()
        f.fileKey = "myScans_fixed"
        f.mimeType = "folder"
        f.objectType = "FR"
        f.filePath = stringProvider.getString("filter_myscans_files")
        return f
    }




    /**
     * On Android N and newer, this inserts a MediaStore row named "VID_yyyyMMdd_HHmmss.mp4" or
     * "IMG_yyyyMMdd_HHmmss.jpg" and returns that content Uri. Any type other than MEDIA_TYPE_VIDEO
     * is treated as an image. A null resolver, or a failed insert, yields null. Older versions
     * return a file Uri for the numbered file from getOutputMediaFile.
     */
    fun getOutputMediaFileUri(type: Int): Uri? {

        var fileUri: Uri? = null
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            val contentValues = ContentValues()
            val resolver = App.context?.contentResolver
            // The timestamp uses the default locale and time zone, so two captures within the same
            // second get the same display name.
            val sdf = SimpleDateFormat("yyyyMMdd_HHmmss")
            val currentTimeStamp = sdf.format(Date())
            val fileName = StringBuffer()
            when (type) {
                MEDIA_TYPE_VIDEO -> {
                    fileName.append("VID_").append(currentTimeStamp).append(".mp4")
                    contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, fileName.toString())
                    contentValues.put(MediaStore.Video.Media.DESCRIPTION, fileName.toString())
                    if (null != resolver) {
                        fileUri = resolver.insert(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                contentValues
                        )
                    }
                }
                else -> {
                    fileName.append("IMG_").append(currentTimeStamp).append(".jpg")
                    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName.toString())
                    contentValues.put(MediaStore.Images.Media.DESCRIPTION, fileName.toString())
                    if (null != resolver) {
                        fileUri = resolver.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                contentValues
                        )
                    }
                }
            }
        } else {
            val file = getOutputMediaFile(type)
            if (null != file) {
                fileUri = Uri.fromFile(file)
            }
        }
        return fileUri
    }


    /**
     * These values are private, so callers pass the raw ints 1 and 2. The File-based path rejects
     * any other type with null, while getOutputMediaFileUri on newer versions treats such a type
     * as an image.
     */
    private var MEDIA_TYPE_IMAGE = 1
    private var MEDIA_TYPE_VIDEO = 2
    private val MEDIA_DIRECTORY_NAME = "BrateRia"

    /**
     * Every type other than video gets an IMG_ name here, but the two-argument overload still
     * returns null for a type that is neither 1 nor 2.
     */
    fun getOutputMediaFile(type: Int): File? {
        val currentTimeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        return if (type == MEDIA_TYPE_VIDEO)
            getOutputMediaFile(type, "VID_" + currentTimeStamp + ".mp4")
        else
            getOutputMediaFile(type, "IMG_" + currentTimeStamp + ".jpg")
    }

    fun getOutputMediaFile(type: Int, name: String?): File? {
        val mediaStorageDir = File(
            Environment.getExternalStorageDirectory(),
            MEDIA_DIRECTORY_NAME
        )

        // Creates BrateRia/Camera under external storage one level at a time. If a level cannot be
        // made, the result is null.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdir()) {
                return null
            }
        }

        val mediaStorageDir1 = File(mediaStorageDir.path, "Camera")
        if (!mediaStorageDir1.exists()) {
            if (!mediaStorageDir1.mkdir()) {
                return null
            }
        }


        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            if (!mediaStorageDir1.exists()) {
                if (!mediaStorageDir1.mkdirs()) {
                    JioLog.d("getOutputMediaFile", "failed to create directory")
                    return null
                }
            }
        }

        var mediaFile: File
        if (type == MEDIA_TYPE_IMAGE || type == MEDIA_TYPE_VIDEO) {
            mediaFile = File(mediaStorageDir1.path + File.separator + name)
            // Number the name until no file with it exists
            var i = 1;
            while (mediaFile.exists()) {
                val tempFileName = name?.replace(".", "(" + i + ").")
                mediaFile = File(mediaStorageDir1.path + File.separator + tempFileName)
                i++

            }

        } else {
            return null
        }

        return mediaFile
    }

    /**
     * This reads the file id to parent key map cached under the entry's timestamp; a null map does
     * nothing. When playback came from the fixed audio list, each moved id is passed to the player
     * with the active media's own parent key. Otherwise a moved id is reported as deleted when the
     * active media sits under the root folder or under that entry's parent key. A null id is sent
     * as "".
     */
    fun handleAudioFileOnMove(folderNames: FolderEntry?) {
        val mediaPlayerWrapper: JioAudioPlayerHelper = JioAudioPlayerHelper

        /*Store audio fileKey and parentKey*/
        val fileIdParentKeyMap = JioFileCache.getOrCreateInstance()?.getTimeStampMap(folderNames?.timeStamp)
        if (mediaPlayerWrapper.isMediaPauseOrPlay()) {
            val activeAudioMedia: IFile? = mediaPlayerWrapper.activeMedia
            fileIdParentKeyMap?.let {
                for ((key, value) in fileIdParentKeyMap) {
                    val parentKey = value

                    if (mediaPlayerWrapper.isPlayedFromAudioFixed) {
                        activeAudioMedia?.parentKey?.let { mediaPlayerWrapper.onFileParentKeyUpdate(key ?: "", it) }
                    } else {
                        // Only files under the root folder or the active media's parent are removed here
                        if (activeAudioMedia?.parentKey == SdkWrapper.getInstance()?.appRootFolderKey || activeAudioMedia?.parentKey == parentKey) {
                            mediaPlayerWrapper.onFileDeleted(key ?: "")
                        }
                    }
                }
            }
        }

    }

    /**
     * Unlike the IFile overload, a missing source folder gives false rather than true. Otherwise
     * the result is whether sourceFolder/objectName exists.
     */
    @JvmStatic
    fun canPlayFromLocal(boardFile: JioBoardFile?): Boolean {
        if (TextUtils.isEmpty(boardFile?.sourceFolder)) {
            return false
        }
        var file: File? = null
        file = File(boardFile?.sourceFolder + File.separator + boardFile?.objectName)
        return file.exists()

    }

    /**
     * A null list gives an empty list, and input order is kept. Unlike the reverse list
     * conversion, this overload is not synchronized.
     */
    @JvmStatic
    fun convertJioFileToIFile(files: List<JioFile>?): List<IFile> {
        val result = ArrayList<IFile>(files?.size ?: 0)
        files?.let {
            for(index in files.indices){
                result.add(convertJioFileToIFile(files[index]))

            }


        }
        return result

    }

    /**
     * Video, image and audio boards are stored as "key.jio". Other types take their extension from
     * sourceFolder/objectName when sourceFolder is non-empty, and from objectName alone otherwise.
     * There is no board-audio exception here and no fixed-menu name, unlike the IFile overload.
     */
    @JvmStatic
    fun getOfflineFile(context: Context?, file: JioBoardFile?, fileType: FileType?): File? {
        var extension: String? = ""
        val fileName = file?.getKey() + "."
        when {
            (file?.mimeType == "video" || (file?.mimeType == "image") || (file?.mimeType == "audio")) -> extension =
                "jio"
            else -> {
                if (null != file?.sourceFolder && file.sourceFolder!!.isNotEmpty()) {
                    extension =
                            JioUtils.getExtension(java.io.File(file.sourceFolder + "/" + file.objectName))
                } else {
                    extension = JioUtils.getExtension(file?.objectName?.let { java.io.File(it) })
                }

            }
        }
        return JioUtils.getOfflineFile(context, fileName + extension)
    }

}
