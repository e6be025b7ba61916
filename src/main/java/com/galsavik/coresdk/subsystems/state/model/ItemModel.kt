/*
 * ItemModel carries the display fields of one list entry plus a string-keyed attribute map, and
 * almost every query method reads one key from that map and parses it, falling back to a default
 * when the map or key is absent. The offline checks are the exception: they ask Util for the
 * file's download state and write the answer back into the map, so later calls read the cached
 * value instead. getLocalPath keeps its own one-time file-existence cache in two body fields.
 * makeCopy duplicates the model with a separate attribute map, and the nested comparator orders
 * items for name-sorted lists.
 */
package com.galsavik.coresdk.subsystems.state.model

import android.content.Context
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.FileUtils
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.system.JioFile
import org.json.JSONObject
import com.google.gson.Gson

data class ItemModel(var id: String = "",
                     var text: String = "",
                     var subtext: String = "",
                     var image: String? = null,
                     var images: ArrayList<String> = arrayListOf(),
                     var link: Link? = null,
                     var actionItems: ActionItemModel? = null,
                     var defaultImage: String? = null,
                     var index: Int? = null,
                     var kind: ItemKind? = null,
                     var itemAdditionalInformation: HashMap<String, String>? =  HashMap(),
                     var associatedItemId:ArrayList<String> = arrayListOf(),
                     var enableAnimation: Boolean? = false,
                     var relationShipId: String? = "",
                     var itemModelNeedsUpdate: Boolean = false,
                     var multiSelectStatus: MultiSelectStatus = MultiSelectStatus.disabled)
{
    /**
     * These two fields cache getLocalPath's existence check; because they are declared in the
     * class body rather than the constructor, data-class copy(), equals and hashCode ignore them,
     * so a copy starts unchecked.
     */
    var isLocalFileExists = false
    var isPathChecked = false

    /**
     * Records the offline path only when the map exists and has no non-null localPath yet, so an
     * existing path is never overwritten; a null result from Util leaves the map untouched.
     */
    private fun setAdditionalInfo() {
        val localPath = Util.getFileOfflinePath(id)
        localPath?.let {
            if(itemAdditionalInformation != null && (!itemAdditionalInformation!!.containsKey(AdditionalInfo.localPath) || itemAdditionalInformation!![AdditionalInfo.localPath] == null)) {
                itemAdditionalInformation!![AdditionalInfo.localPath] = localPath
            }
        }
    }
    /**
     * Independent of the item's state: builds ten rights all set to true, serializes the map with
     * Gson and parses that text into a JSONObject.
     */
    fun defaultRecipientObject() : JSONObject {
        val defaultRecObjRights : HashMap<String, Boolean> = hashMapOf("canDelete" to true,
            "canCopy" to true,
            "canDownload" to true,
            "canEdit" to true,
            "canRename" to true,
            "canShare" to true,
            "canView" to true,
            "canAdd" to true,
            "canRemove" to true,
            "canComment" to true )

        return JSONObject(Gson().toJson(defaultRecObjRights))

    }

    fun shouldShowBorder() : Boolean {
        return kind == ItemKind.optionsTertiary
    }

    fun disabled(): Boolean {
        // Kotlin's String.toBoolean yields true only for "true" in any letter case, so any other
        // stored text reads as false, the same as a missing key.
        return itemAdditionalInformation?.get("kDisabled")?.toBoolean() ?: false
    }

    fun audioDuration(): String {
        return itemAdditionalInformation?.get("kTotalTime") ?: "0"
    }

    fun audioProgress(): String {
        return itemAdditionalInformation?.get("kCurrentTime") ?: "0"
    }

    /**
     * A stored value that is not numeric makes toFloat throw NumberFormatException; only a missing
     * key falls back to 0.0.
     */
    fun audioProgressValue(): Float {
        val progressValue = itemAdditionalInformation?.get(AppConstants.MEDIA_PROGRESS_VALUE_KEY) ?: "0.0"
        return progressValue.toFloat()
    }

    fun isCurrentItem(): Boolean {
        return itemAdditionalInformation?.get("kIsCurrentItem")?.toBoolean() ?: false
    }

    fun isOffline(): Boolean {
        return itemAdditionalInformation?.get(AdditionalInfo.isOffline)?.toBoolean() ?: false
    }

    /**
     * Order matters: a private-folder object returns false before the map or Util is consulted,
     * and a cached flag in the map wins over a fresh status query.
     */
    fun isOffline(context: Context): Boolean {
        if (isPrivateFolderObject()) {
            return false
        }

        val additionalInfoIsOffline = itemAdditionalInformation?.get(AdditionalInfo.isOffline)?.toBoolean()
        if (additionalInfoIsOffline != null) {
            if(additionalInfoIsOffline) {
                // A cached true still records the local path, so getLocalPath can find it even
                // when the flag was set elsewhere.
                setAdditionalInfo()
            }
            return additionalInfoIsOffline
        }
        // Only a DOWNLOADED state is cached, and the stored text is always "true"; any other state
        // is not stored, so every later call queries Util again.
        val fileOfflineStatus = Util.getFileOfflineStatus(context, id)
        if (fileOfflineStatus == JioFile.DownloadState.DOWNLOADED) {
            setAdditionalInfo()
            itemAdditionalInformation?.set(AdditionalInfo.isOffline, (fileOfflineStatus == JioFile.DownloadState.DOWNLOADED).toString())
        }
        return fileOfflineStatus == JioFile.DownloadState.DOWNLOADED
    }

    /**
     * Unlike isOffline, this caches the result whether true or false, so after the first query the
     * answer stays fixed until the key is changed from outside; with a null map nothing is cached.
     */
    fun isOfflineProgress(context: Context): Boolean {
        val additionalInfoIsOfflineProgress = itemAdditionalInformation?.get(AdditionalInfo.isOfflineProgress)?.toBoolean()
        if (additionalInfoIsOfflineProgress != null) {
            return additionalInfoIsOfflineProgress
        }
        val fileOfflineStatus = Util.getFileOfflineStatus(context, id)
        itemAdditionalInformation?.set(AdditionalInfo.isOfflineProgress, (fileOfflineStatus == JioFile.DownloadState.IN_PROGRESS).toString())
        return fileOfflineStatus == JioFile.DownloadState.IN_PROGRESS
    }

    fun isAudioPlaying(): Boolean {
        // The mime type must equal "audio" exactly, so a value such as "audio/mpeg" returns false
        // whatever the playing flag says.
        if(mimeType() == "audio") {
            val isAudioPlaying = itemAdditionalInformation?.get(AppConstants.IS_AUDIO_PLAYING_KEY)
            if (isAudioPlaying != null) {
                return isAudioPlaying.toBoolean()
            }
        }
        return false
    }

    fun isPreviousItemAudio(): Boolean {
        return itemAdditionalInformation?.get(AppConstants.IS_PREVIOUS_ITEM_PRESENT_KEY)?.toBoolean() ?: false
    }

    fun isNextItemAudio(): Boolean {
        return itemAdditionalInformation?.get(AppConstants.IS_NEXT_ITEM_PRESENT_KEY)?.toBoolean() ?: false
    }

    fun iLiked(): Boolean {
        return itemAdditionalInformation?.get("iLiked")?.toBoolean() ?: false
    }

    fun isLocal(): Boolean {
        // Exact string match on the file-type attribute; isCloudOnly uses the same key with "0".
        return itemAdditionalInformation?.get(AdditionalInfo.brateriaFileType) == "2"
    }

    fun isFolder(): Boolean {
        return itemAdditionalInformation?.get("isFolder")?.toBoolean() ?: false
    }

    fun uploadProgress(): Boolean {
        return itemAdditionalInformation?.get("kUploadProgress")?.toBoolean() ?: false
    }

    fun isFavourite(): Boolean {
        return itemAdditionalInformation?.get(AdditionalInfo.isFavourite)?.toBoolean() ?: false
    }

    fun isEmptyCell(): Boolean {
        return itemAdditionalInformation?.get("isEmptyCell")?.toBoolean() ?: false
    }

    fun isCloudOnly(): Boolean {
        return itemAdditionalInformation?.get(AdditionalInfo.brateriaFileType) == "0"
    }

    fun isShared(): Boolean {
        return itemAdditionalInformation?.get(AdditionalInfo.isShared)?.toBoolean() ?: false
    }

    fun isUploading(): Boolean {
        return itemAdditionalInformation?.get("kIsUploading")?.toBoolean() ?: false
    }

    fun isTeamFolder(): Boolean {
        // isNullOrEmpty is true for a null map, a missing key or an empty string, so only a
        // non-empty tfKey counts as a team folder.
        return !itemAdditionalInformation?.get(AdditionalInfo.tfKey).isNullOrEmpty()
    }

    fun getMemberCount(): String {
        return itemAdditionalInformation?.get(AdditionalInfo.memberCount) ?: ""
    }

    fun isSharedLink(): Boolean {
        return itemAdditionalInformation?.get(AdditionalInfo.isSharedLink)?.toBoolean() ?: false
    }

    fun getUserRights(): String {
        return itemAdditionalInformation?.get(AdditionalInfo.userRights) ?: ""
    }

    fun getShareType(): String {
        return itemAdditionalInformation?.get(AdditionalInfo.shareType) ?: ""
    }

    fun getShareUserRights(): String {
        return itemAdditionalInformation?.get(AdditionalInfo.recipientsObjRights) ?: ""
    }

    /**
     * The existence check runs once per instance: later calls reuse the stored result even if the
     * file is created or deleted or the path in the map changes. A missing key returns null
     * without marking the path as checked.
     */
    fun getLocalPath(): String? {
        val localPath = itemAdditionalInformation?.get(AdditionalInfo.localPath) ?: return null
        if (!isPathChecked) {
            isPathChecked = true
            isLocalFileExists = Util.isFileExists(localPath)
            return if(isLocalFileExists) localPath else null
        } else {
            return if(isLocalFileExists) localPath else null
        }
    }

    fun isAlbumShuffleOn(): Boolean {
        return itemAdditionalInformation?.get("kIsShuffleON")?.toBoolean() ?: false
    }

    fun isRepeatAlbumOn(): Boolean {
        // Unlike the other flags, a missing key or null map defaults to true here.
        return itemAdditionalInformation?.get(AppConstants.REPEAT_ALBUM_KEY)?.toBoolean() ?: true
    }

    /**
     * Both branches come to the same test: objectType "FR", no non-empty memberCount, and a team
     * folder. For example, memberCount "3" reaches the second branch, where isNullOrEmpty is
     * false, so the result is false.
     */
    fun isObjectFolderInsideTF(): Boolean {
        val objectType = itemAdditionalInformation?.get(AdditionalInfo.objectType)
        val isMemberCount : String? = itemAdditionalInformation?.get(AdditionalInfo.memberCount)
        if (isMemberCount.isNullOrEmpty()){
            return objectType == "FR" && isTeamFolder()
        }
        return objectType == "FR" && isMemberCount.isNullOrEmpty() && isTeamFolder()
    }

    /**
     * Same logic as the folder check with objectType "FE"; a non-empty memberCount always yields
     * false.
     */
    fun isObjectFileInsideTF(): Boolean {
        val objectType = itemAdditionalInformation?.get(AdditionalInfo.objectType)
        val isMemberCount : String? = itemAdditionalInformation?.get(AdditionalInfo.memberCount)
        if (isMemberCount.isNullOrEmpty()){
            return objectType == "FE" && isTeamFolder()
        }
        return objectType == "FE" && isMemberCount.isNullOrEmpty() && isTeamFolder()
    }

    fun isPrivateTeamFolder(): Boolean {
        return itemAdditionalInformation?.get(AdditionalInfo.tfType) == "R"
    }

    fun isPaginated(): Boolean {
        return itemAdditionalInformation?.get(AdditionalInfo.isPaginated)?.toBoolean() ?: false
    }

    fun localIdentifier(): String? {
        return itemAdditionalInformation?.get("kLocalIdentifier")
    }

    fun mimeType(): String? {
        return itemAdditionalInformation?.get(AdditionalInfo.mimeType)
    }

    fun subMimeType(): String? {
        return itemAdditionalInformation?.get(AdditionalInfo.subMimeType)
    }

    fun getTfMemberCount(): String {
        return itemAdditionalInformation?.get(AdditionalInfo.tfMemberCount) ?: ""
    }

    fun getTfType(): String {
        return itemAdditionalInformation?.get(AdditionalInfo.tfType) ?: ""
    }

    /**
     * These three filters compare the id with a fixed text and do not look at the attribute map.
     */
    fun isTeamFolderFilter(): Boolean {
        return id == "teamFolder_fixed"
    }

    fun isPrivateFolderFilter(): Boolean {
        return id == "privateFolder_fixed"
    }

    fun isMyFileShareFilter(): Boolean {
        return id == "sharefiles_fixed"
    }

    fun isPrivateFolderObject(): Boolean {
        // toBooleanStrictOrNull accepts only lowercase "true" or "false"; "True" or any other text
        // gives null and so false.
        return itemAdditionalInformation?.get(AdditionalInfo.isPrivateFolderObject)?.toBooleanStrictOrNull() ?: false
    }

    fun isItemSelected(): Boolean {
        return itemAdditionalInformation?.get("isItemSelected")?.toBoolean() ?: false
    }

    fun isDocument() : Boolean {
        return FileUtils.isGenericFile(mimeType())
    }

    fun isImage() : Boolean {
        return FileUtils.isImage(mimeType())
    }

    fun isVideo() : Boolean {
        return FileUtils.isVideo(mimeType())
    }

    fun isAudio() : Boolean {
        return FileUtils.isAudio(mimeType())
    }

    /**
     * copy() copies fields shallowly, so images, associatedItemId, link and actionItems stay
     * shared with the original; only the attribute map is duplicated, and a null map becomes an
     * empty one. If the copy throws, the original instance itself is returned.
     */
    fun makeCopy() : ItemModel {
        return try {
            val itemAdditionalInformation = HashMap(this.itemAdditionalInformation ?: hashMapOf())
            val itemModel = copy(itemAdditionalInformation = itemAdditionalInformation)
             itemModel
        } catch (exception: Exception) {
             this
        }
    }

    class ItemModelNameComparator {
        // Folders sort before files; items of the same kind sort by text, ignoring case.
        companion object : Comparator<ItemModel> {
            /**
             * isFolder reads the "isFolder" attribute each time. Example: a folder against a file
             * gives -1, while two files "apple" and "Banana" compare case-insensitively and give a
             * negative result, so "apple" comes first.
             */
            override fun compare(o1: ItemModel, o2: ItemModel): Int {
                var result = 0
                if ((o1.isFolder() && o2.isFolder()) || (!o1.isFolder() && !o2.isFolder())){
                    result = o1.text.compareTo(o2.text, true)
                }
                else if (o1.isFolder() && !o2.isFolder()){
                    result = -1
                }
                else if (!o1.isFolder() && o2.isFolder()){
                    result = 1
                }
                return result
            }

        }
    }
}
