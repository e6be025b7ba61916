package com.galsavik.coresdk.utils

import android.content.Context
import android.net.Uri
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.Header
import com.galsavik.coresdk.subsystems.state.model.HeaderKind
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.StringModule
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.subsystems.state.model.ThemeRemoteModule
import com.google.gson.Gson
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.FileFilterTypeList
import com.vallelia.jio.jiosdk.util.JioUtils
import java.io.File
import java.util.Locale
import jio.cloud.drive.log.JioLog
import unnamed.SortOrder

/**
 * Helpers of the files store and screens: offline state of a file, the overlay and empty-screen
 * items, container keys to filter types and sort orders, and the bundled JSON definitions.
 * Helpers that other classes already hold (ImageUtil.getGlideURL, ImageUtil.getFileType,
 * ImageUtil.canPlayFromLocal) are called there by their callers.
 */
class Util {
    companion object {

        private const val TAG = "Util"
        private const val TEMP_SUFFIX = ".temp"

        fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()

        fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

        /** The downloaded copy of the file with this key in the offline folder, if there is one. */
        fun getFileOfflinePath(id: String): String? {
            if (id.isEmpty()) return null
            val dir = JioUtils.getOfflineDirectory(DataRepository.mContext)
            return dir.listFiles { _, name -> name.contains(id) && !name.contains(TEMP_SUFFIX) }
                ?.firstOrNull()?.absolutePath
        }

        fun getFileOfflineStatus(context: Context?, id: String): JioFile.DownloadState {
            val status = JioUtils.getFileOfflineStatus(context, JioFile().apply { fileKey = id })
            return JioFile.DownloadState.values().firstOrNull { it.value == status } ?: JioFile.DownloadState.DEFAULT
        }

        /** A media position or duration in milliseconds as m:ss, or h:mm:ss from an hour on. */
        fun getTimeString(millis: Long): String {
            val totalSeconds = (millis / 1000).coerceAtLeast(0)
            val hours = totalSeconds / 3600
            val minutes = (totalSeconds % 3600) / 60
            val seconds = totalSeconds % 60
            return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
            else String.format(Locale.US, "%d:%02d", minutes, seconds)
        }

        /** "report.pdf" gives "pdf"; a name without a dot, or ending in one, gives null. */
        fun extractFileExtension(name: String): String? {
            val dot = name.lastIndexOf('.')
            return if (dot < 0 || dot == name.length - 1) null else name.substring(dot + 1)
        }

        /** The mime filter the files of a container are fetched with. */
        fun mimeType(containerDataID: String): String = when (containerDataID) {
            "photos" -> FileFilterTypeList.QUERY_FILTER_LIST.MIME_TYPE_IMAGE
            "videos" -> FileFilterTypeList.QUERY_FILTER_LIST.MIME_TYPE_VIDEO
            "audios" -> FileFilterTypeList.QUERY_FILTER_LIST.MIME_TYPE_AUDIO
            "documents" -> FileFilterTypeList.QUERY_FILTER_LIST.MIME_TYPE_DOCUMENTS
            "photosAndVideos" -> FileFilterTypeList.QUERY_FILTER_LIST.MIME_TYPE_IMAGE_AND_VIDEO
            "offline" -> FileFilterTypeList.QUERY_FILTER_LIST.FILTER_BY_OFFLINE
            else -> FileFilterTypeList.QUERY_FILTER_LIST.MIME_TYPE_ALL
        }.toString()

        fun getSortTypeForAction(sortType: ActionTypes, containerID: String): SortOrder {
            val shareRoot = containerID == AppConstants.SHARE_BY_ME_KEY || containerID == AppConstants.SHARE_WITH_ME_KEY
            return when (sortType) {
                ActionTypes.sortByAtoZ -> SortOrder.SORT_BY_NAME
                ActionTypes.sortByObjectName -> SortOrder.SORT_BY_OBJECT_NAME
                ActionTypes.sortByDateTaken -> SortOrder.SORT_BY_DATE_CREATED
                ActionTypes.sortByDateUploaded -> SortOrder.SORT_BY_DATE_MODIFIED
                ActionTypes.sortByCreatedDate ->
                    if (shareRoot) SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SCD else SortOrder.SORT_BY_DATE_CREATED
                ActionTypes.sortByLastModifiedDate ->
                    if (shareRoot) SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD else SortOrder.SORT_FOR_SHARE_INNER_FOLDER_LMD
                else -> SortOrder.SORT_BY_DATE_MODIFIED
            }
        }

        fun getAssociatedItemIdForKey(key: String): ArrayList<String> = arrayListOf(key)

        /** container.section.parent: the relationship id the screens split at "." again. */
        fun getMetaDataDataForRelationShipID(containerKey: String, sectionName: String, parentKey: String): String =
            "$containerKey.$sectionName.$parentKey"

        /** The item's details, its associated ids and relationship id, as action metadata. */
        fun metaDataFromItemModel(itemModel: ItemModel): HashMap<String, Any> {
            val meta = HashMap<String, Any>()
            itemModel.itemAdditionalInformation?.let { meta.putAll(it) }
            meta["kAssociatedItemIds"] = itemModel.associatedItemId
            itemModel.relationShipId?.let { meta["kRelationshipId"] = it }
            meta["kItemID"] = itemModel.id
            return meta
        }

        fun getOverlayItemModel(
            message: String,
            params: HashMap<String, String>,
            kind: ItemKind = ItemKind.messageOverlayBanner
        ): ItemModel = ItemModel(
            id = "messageOverlay",
            text = message,
            kind = kind,
            itemAdditionalInformation = HashMap(params)
        )

        fun getEmptyScreenSearch(searchQuery: String): ItemModel = ItemModel(
            id = "emptyScreenSearch",
            text = searchQuery,
            kind = ItemKind.emptyScreen
        )

        fun getEmptyErrorScreen(error: String, icon: String?): ItemModel = ItemModel(
            id = "emptyErrorScreen",
            text = error,
            image = icon,
            kind = ItemKind.emptyScreen
        )

        fun ClearHistoryHeader(): Header = Header(id = "recentSearchResults", kind = HeaderKind.clearHistoryHeader)

        fun deepCopy(dict: HashMap<String, ArrayList<ItemModel>>): HashMap<String, ArrayList<ItemModel>> =
            HashMap(dict.mapValues { (_, items) ->
                ArrayList(items.map { it.copy(itemAdditionalInformation = it.itemAdditionalInformation?.let(::HashMap)) })
            })

        fun getArrayOfHashMapFromJSONString(json: String): ArrayList<HashMap<String?, String?>?>? =
            Gson().fromJson(json, ArrayOfHashMapTypeToken().type)

        fun prepareURIList(paths: List<String>): ArrayList<Uri> = ArrayList(paths.map { Uri.parse("file://$it") })

        fun readJSONFromAsset(context: Context?, fileName: String): String? = try {
            context?.assets?.open(fileName)?.bufferedReader()?.use { it.readText() }
        } catch (e: Exception) {
            JioLog.e(TAG, "readJSONFromAsset $fileName: ${e.message}")
            null
        }

        fun getThemeRemoteModule(context: Context?, fileName: String): ThemeRemoteModule? =
            readJSONFromAsset(context, fileName)?.let { Gson().fromJson(it, ThemeRemoteModule::class.java) }

        fun getThemeModel(context: Context?): ThemeModel? =
            getThemeRemoteModule(context, "themes_bulk.json")?.let {
                Gson().fromJson(Gson().toJson(it.json), ThemeModel::class.java)
            }

        fun getStringModuleFromLocal(context: Context?, fileName: String): StringModule? =
            readJSONFromAsset(context, fileName)?.let { Gson().fromJson(it, StringModule::class.java) }

        fun logStatsInfo(context: Context?, message: String) {
            JioLog.i(TAG, message)
        }
    }
}
