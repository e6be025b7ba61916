/*
 * Converts server JSON into the SDK's models and turns them back into JSON. It handles files and
 * folders (JioFile), the signed-in user and quota, device accounts, version and URL configuration,
 * backup settings, notifications and error payloads. Folder listings pass from
 * getFileListFromFolderJson through getFileListFromFolderJsonRecursive and createJioFileObjects,
 * which recurse into nested "objects" arrays and fill each JioFile with fillObjectWithInfo;
 * generateJsonFromInfo and fillJsonInfo write the same keys back out. Several parsers also write
 * to shared state as they go: the AppUrls singleton, AMPreferences, LoginPrefManager and the
 * storage figures passed to JioDriveAPI. parserAppSettingsUrl must save the URL groups before it
 * can read the chosen group and pass it to parseAndSetUrls.
 */
package com.vallelia.jio.jiosdk.util

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.AccountSettingsModel
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.system.DeviceAccount
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.system.JioVersionInfo

import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import unnamed.AMPreferences
import unnamed.FileEntry
import unnamed.LogUtils

/**
 * Has no fields of its own. All the state it changes lives in the JioFile or JioUser passed in, or
 * in the preference and URL stores it calls.
 */
object ParserUtil {

    /**
     * Builds one JioFile when the type is "FR" or "FE", compared ignoring case, and appends it to
     * fileColl. Any other type adds nothing, and that includes the empty string the caller passes
     * when objectType is missing. Both kinds get repoObj as folderName before fillObjectWithInfo
     * runs.
     */
    private fun createJioFileObjects(fileColl: ArrayList<JioFile>, objItem: JSONObject?, mimeType: String, includeDeleted: Boolean?, repoObj: String?) {
        val file: JioFile
        when {
            mimeType.equals("FR", true) -> {
                file = JioFile()
                file.folderName = repoObj
                fillObjectWithInfo(objItem, file)
                // isFolder is forced to true after fillObjectWithInfo, so an "FR" item whose JSON
                // says "isFolder": false still ends up a folder.
                file.isFolder = true
                fileColl.add(file)
                // A folder's own "objects" array goes through getFileListFromFolderJsonRecursive,
                // which calls back into this method, so nesting of any depth becomes a tree.
                // getJSONArray throws if "objects" is not an array. Because of the safe call,
                // children are added only when file.children is non-null.
                val children: JSONArray? = if (objItem != null && objItem.has("objects")) objItem.getJSONArray("objects") else null
                children?.let {
                    val list = getFileListFromFolderJsonRecursive(it,includeDeleted)
                    list?.let {
                        file.children?.addAll(list)
                    }
                }
            }
            // A plain file gets no children, and isFolder stays as fillObjectWithInfo left it.
            mimeType.equals("FE", true) -> {
                file = JioFile()
                file.folderName = repoObj
                fillObjectWithInfo(objItem, file)
                fileColl.add(file)
            }
        }
    }

    /**
     * Matching ignores case, so "wnl" gives 2 and "o" gives 3. TextUtils.isEmpty treats null like
     * the empty string, so a missing defaultSilentBackupSetting (optString gives "") yields 1.
     */
    private fun defaultSilentAutoBackup(backupSetting: String?): Int {
        // empty, NL, W => 1,
        // WNL => 2,
        // O => 3,
        // anything else => 0
        return if (TextUtils.isEmpty(backupSetting) || backupSetting.equals("NL", true) || backupSetting.equals("W",true))
            1
        else if (backupSetting.equals("WNL", true))
            2
        else if (backupSetting.equals("O", true))
            3
        else
            0
    }

    /**
     * Takes the same inputs as defaultSilentAutoBackup, but "O" falls into the first branch. "O"
     * gives 1 here and 3 there, "WNL" gives 2 in both, and an unknown value such as "X" gives 0.
     * Empty or null gives 1.
     */
    private fun defaultbackupOnWifiSetting(defaultAutoBackupSetting: String?): Int {
        return when {
            TextUtils.isEmpty(defaultAutoBackupSetting) || defaultAutoBackupSetting.equals("NL", true) || defaultAutoBackupSetting.equals("O", true) || defaultAutoBackupSetting.equals("W", true)->
                1

            defaultAutoBackupSetting.equals("WNL", true) ->
                2
            else ->
                0
        }
    }

    /**
     * Writes each field under the key that fillObjectWithInfo reads it back from, so a JioFile
     * round-trips. For example, tags goes out as "shareLink" and shareLink as "shareKey", the
     * reverse of the reading side. org.json's put removes a key whose value is null, so a null
     * file skips every key and returns an empty object.
     */
    private fun fillJsonInfo(file: JioFile?): JSONObject {
        val fileJsonObj = JSONObject()

        try {
            fileJsonObj.put("objectName", file?.filePath)
            fileJsonObj.put("objectKey", file?.fileKey)
            fileJsonObj.put("sourceName", file?.thumbnailUrl)
            fileJsonObj.put("objectType", file?.objectType)
            fileJsonObj.put("description", file?.fileHash)
            fileJsonObj.put("parentObjectKey", file?.parentKey)
            fileJsonObj.put("createdDate", file?.createdDate)
            fileJsonObj.put("fileCreatedDate", file?.fileCreatedDate)
            fileJsonObj.put("lastModifiedDate", file?.modifiedDate)
            fileJsonObj.put("lastUpdatedDate", file?.accessedDate)
            fileJsonObj.put("isReadonly", file?.isLocked)
            fileJsonObj.put("isHidden", file?.isOffline)
            fileJsonObj.put("isLocked", file?.isPublic)
            fileJsonObj.put("isFolder", file?.isFolder)
            fileJsonObj.put("status", file?.description)
            fileJsonObj.put("addToStoreQuota", file?.isTrashed)
            fileJsonObj.put("sizeInBytes", file?.fileSize)
            fileJsonObj.put("height", file?.height)
            fileJsonObj.put("width", file?.width)
            fileJsonObj.put("url", file?.thumbnail)
            fileJsonObj.put("playbackUrl", file?.playBackUrl)
            fileJsonObj.put("mimeType", file?.mimeType)
            fileJsonObj.put("mimeSubType", file?.mimeSubType)
            fileJsonObj.put("sourceFolder", file?.fileName)
            fileJsonObj.put("deviceName", file?.deviceName)
            fileJsonObj.put("imageTranscodeUrl", file?.imageTranscodeUrl)
            fileJsonObj.put("isFavorite", file?.isFavourite)
            fileJsonObj.put("isScanned", file?.isScanDocument)
            fileJsonObj.put("parentObjectType", file?.parentObjectType)
            fileJsonObj.put("version", file?.fileType)
            fileJsonObj.put("lastModifiedDate", file?.modifiedDate)
            fileJsonObj.put("folderChildCount", file?.folderChildCount)
            fileJsonObj.put("originalObjectKey", file?.ownerName)
            fileJsonObj.put("originalFileSize", file?.syncTime)
            fileJsonObj.put("shareLink", file?.tags)
            fileJsonObj.put("shareKey", file?.shareLink)
            fileJsonObj.put("isInheritedShare", file?.isEncrypted)
            fileJsonObj.put("shareType", file?.sourceUrl)
            fileJsonObj.put("shareRecipientCount", file?.modifiedTimestamp)


        } catch (e: JSONException) {
            // A JSONException stops the puts at the failing key; the keys written before it stay
            // in the returned object.
            e.printStackTrace()
        }

        return fileJsonObj
    }

    /**
     * Copies one server object into file, field by field. A null file makes every assignment a
     * no-op. A null json sets the first six string fields to null (fileKey to ""), but still
     * resets isCompressed, owner, syncTime and cloudFileType. optString returns "" for a missing
     * key, so string fields become empty, not null. Only getJSONObject("owner") and
     * getLong("originalFileSize") can throw, when those keys hold the wrong type, and the fields
     * written before that point stay set.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun fillObjectWithInfo(json: JSONObject?, file: JioFile?) {
        var ownerObj: JSONObject? = null

        file?.apply {
            filePath = json?.optString("objectName")
            // The elvis fallback makes fileKey "" rather than null when json itself is null.
            fileKey = json?.optString("objectKey") ?: ""
            thumbnailUrl = json?.optString("sourceName")
            objectType = json?.optString("objectType")
            fileHash = json?.optString("description")
            parentKey = json?.optString("parentObjectKey")
        }

        // createdTime wins over createdDate when both exist. A missing or non-numeric value falls
        // back to the current clock: {"createdDate": 1000} gives 1000, and {} gives Date().time at
        // parse time.
        if (json != null && json.has("createdTime")) {
            file?.createdDate = json.optLong("createdTime", Date().time)
        } else if (json != null) {
            file?.createdDate = json.optLong("createdDate", Date().time)
        }

        if (json != null && file != null) {
            // fileCreatedDate defaults to the createdDate just set, so this block must stay after
            // the created-date block.
            file.fileCreatedDate = json.optLong("fileCreatedDate", file.createdDate)
            file.isLocked = json.optBoolean("isReadonly")
            file.isOffline = json.optBoolean("isHidden")
            file.isPublic = json.optBoolean("isLocked")
        }

        // An explicit isFolder key wins. Otherwise objectType "FR", in any case, marks a folder,
        // and any other type leaves isFolder as it was.
        if (json != null && json.has("isFolder")) {
            file?.isFolder = json.optBoolean("isFolder")
        } else if (file?.objectType.equals("FR", true)) {
            file?.isFolder = true
        }

        if (json != null && json.has("isProtected")) {
            file?.isCompressed = json.optBoolean("isProtected")
        } else file?.isCompressed = false

        if (json != null && file != null) {
            // The booleans use optBoolean, so a missing or unparsable key gives false. The sizes
            // and dimensions default to 0 through optLong.
            file.isFavourite = json.optBoolean("isFavorite")
            file.isScanDocument = json.optBoolean("isScanned")
            file.description = json.optString("status")
            file.isTrashed = json.optBoolean("addToStoreQuota")
            file.fileSize = json.optLong("sizeInBytes", 0)
            file.height = json.optLong("height", 0)
            file.width = json.optLong("width", 0)
            file.duration = json.optLong("duration", 0)
            file.mimeType = json.optString("mimeType")
            file.mimeSubType = json.optString("mimeSubType")
            file.fileName = json.optString("sourceFolder")
            file.deviceName = json.optString("deviceName")
            // "Y" in any case sets itemCount to 1. A missing key gives "" and so 0.
            val isPanaromic = json.optString("isPanaromic")
            file.itemCount = if (isPanaromic.equals("Y", true)) 1 else 0
        }
        // previewUrl is overwritten only when hash is non-empty, so a reused JioFile otherwise
        // keeps its old preview.
        if (json != null && json.optString("hash") != "") {
            file?.previewUrl = json.optString("hash")
        }
        if (json != null && file != null) {
            // The share keys cross over: shareKey fills shareLink, and shareLink fills tags.
            // fillJsonInfo reverses the same pairing.
            file.searchQuery = json.optString("href")
            file.rootPath = json.optString("hrefImage")
            file.shareLink = json.optString("shareKey")
            file.tags = json.optString("shareLink")
            file.isEncrypted = json.optBoolean("isInheritedShare")
            file.downloaded = json.optBoolean("isShared")
            file.sourceUrl = json.optString("shareType")
            file.modifiedTimestamp = json.optLong("shareRecipientCount")
        }


        // relativeUrl wins over url for the thumbnail. The transcode URL comes from the first
        // non-empty value among imageTranscodeUrl, relativeImageTranscodeUrl and thumbnailUrl, and
        // is set to null when all three are empty.
        try {
            if (json != null && json.has("relativeUrl")) {
                file?.thumbnail = json.optString("relativeUrl")
            } else if (json != null) file?.thumbnail = json.optString("url")
            if (json != null && (json.optString("imageTranscodeUrl") != "")) {
                file?.imageTranscodeUrl = json.optString("imageTranscodeUrl")
            } else if (json != null && json.optString("relativeImageTranscodeUrl") != "") {
                file?.imageTranscodeUrl = json.optString("relativeImageTranscodeUrl")
            } else if (json != null && json.optString("thumbnailUrl") != "") {
                var thumbnailUrl: String = json.optString("thumbnailUrl")
                if (file != null) {
                    // drop the query part of the thumbnail url
                    var endIndex: Int = thumbnailUrl.indexOf("?")
                    // Example: "img/a.jpg?w=200" becomes "img/a.jpg". A value with no "?" is kept
                    // whole, and one starting with "?" becomes "".
                    file.imageTranscodeUrl = if (endIndex >= 0) thumbnailUrl.substring(0, endIndex) else thumbnailUrl
                }
            } else file?.imageTranscodeUrl = null

            // Same precedence as the thumbnail: relativePlaybackUrl, when present, wins over
            // playbackUrl.
            if (json != null && json.has("relativePlaybackUrl")) {
                file?.playBackUrl = json.optString("relativePlaybackUrl")
            } else if (json != null) file?.playBackUrl = json.optString("playbackUrl")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (json != null) {
            // parentObjectName is passed to setOwnerUserId. version is read as an int into
            // fileType, with 0 when absent.
            file?.uniqueId = json.optString("deviceKey")
            file?.setOwnerUserId(json.optString("parentObjectName"))
            file?.parentObjectType = json.optString("parentObjectType")
            file?.fileType = json.optInt("version", 0)
        }
        // When lastUpdatedTime exists, it feeds both accessedDate and modifiedDate. Otherwise
        // lastUpdatedDate and lastModifiedDate are read separately, each defaulting to the current
        // time.
        if (json != null && json.has("lastUpdatedTime")) {
            file?.accessedDate = json.optLong("lastUpdatedTime", Date().time)
            file?.modifiedDate = json.optLong("lastUpdatedTime", Date().time)
        } else if (json != null) {
            file?.accessedDate = json.optLong("lastUpdatedDate", Date().time)
            file?.modifiedDate = json.optLong("lastModifiedDate", Date().time)
        }
        if (json != null) {
            file?.searchKey = json.optString("fileType")
            file?.folderChildCount = json.optInt("folderChildCount")
            file?.latitude = json.optString("latitude")
            file?.longitude = json.optString("longitude")
            // labels is replaced with a new empty list on every parse, so labels from an earlier
            // fill do not survive.
            file?.labels = ArrayList()
            file?.ownerName = json.optString("originalObjectKey")
        }

        // getJSONObject throws JSONException if owner is present but not an object. The method
        // declares that exception, so callers choose whether to catch it.
        if (json != null && json.has("owner")) {
            ownerObj = json.getJSONObject("owner")
        }

        // A file without an owner object still gets an empty JioUser, never null or a stale owner.
        // The mapping puts userId into title, profileName into serviceRegion and profilePhotoPath
        // into displayName.
        if (ownerObj != null) {
            val owner = JioUser()

            owner.title = ownerObj.optString("userId")
            owner.firstName = ownerObj.optString("firstName")
            owner.lastName = ownerObj.optString("lastName")
            owner.serviceRegion = ownerObj.optString("profileName")
            owner.displayName = ownerObj.optString("profilePhotoPath")
            file?.owner = owner
        } else {
            file?.owner = JioUser()
        }

        // getLong throws for a non-numeric originalFileSize. The value lands in syncTime, which
        // fillJsonInfo writes back under this same key.
        if (json != null && json.has("originalFileSize")) {
            file?.syncTime = json.getLong("originalFileSize")
        } else {
            file?.syncTime = 0
        }

        // syncTime is 0 when "originalFileSize" is absent.
        // cloudFileType is always reset to 0.
        file?.cloudFileType = 0
    }

    /**
     * For a new object, the payload depends on the operation. Delete, move, favourite and
     * unfavourite send only the identifying keys, plus status for delete or isFavorite for the
     * favourite pair. Any other operation, a null operation, or an existing object gets the full
     * fillJsonInfo set. Example: OPERATION_MOVE yields just objectKey, objectName, sourceName and
     * parentObjectKey.
     */
    @JvmStatic
    fun generateJsonFromInfo(file: JioFile?, isNewObject: Boolean, operationType: FileEntry.FileOperation?): JSONObject {
        var fileJsonObj = JSONObject()

        try {
            if (isNewObject) {
                when (operationType) {
                    FileEntry.FileOperation.OPERATION_DELETE -> {
                        fileJsonObj.put("objectKey", file?.fileKey)
                        fileJsonObj.put("objectName", file?.filePath)
                        fileJsonObj.put("sourceName", file?.thumbnailUrl)
                        fileJsonObj.put("parentObjectKey", file?.parentKey)
                        fileJsonObj.put("status", file?.description)
                    }

                    FileEntry.FileOperation.OPERATION_MOVE -> {
                        fileJsonObj.put("objectKey", file?.fileKey)
                        fileJsonObj.put("objectName", file?.filePath)
                        fileJsonObj.put("sourceName", file?.thumbnailUrl)
                        fileJsonObj.put("parentObjectKey", file?.parentKey)
                    }

                    FileEntry.FileOperation.OPERATION_FAVOURITE, FileEntry.FileOperation.OPERATION_UNFAVOURITE -> {
                        fileJsonObj.put("objectKey", file?.fileKey)
                        fileJsonObj.put("objectName", file?.filePath)
                        fileJsonObj.put("sourceName", file?.thumbnailUrl)
                        fileJsonObj.put("parentObjectKey", file?.parentKey)
                        fileJsonObj.put("isFavorite", file?.isFavourite)
                    }

                    else -> {
                        fileJsonObj = fillJsonInfo(file)
                    }
                }
            } else fileJsonObj = fillJsonInfo(file)
        } catch (e: JSONException) {
            // On a JSONException, the keys put so far are returned rather than an error.
            e.printStackTrace()
        }

        return fileJsonObj
    }

    /**
     * Returns null, not an empty list, when obj is null, has no "objects", or has an empty array.
     * Otherwise it returns the top-level items, with folders carrying their nested children.
     * getJSONArray throws if "objects" holds something other than an array.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun getFileListFromFolderJson(obj: JSONObject?, includeDeleted: Boolean?): ArrayList<JioFile>? {
        var fileList: ArrayList<JioFile>? = null

        val objArr: JSONArray? = if (obj != null && obj.has("objects")) obj.getJSONArray("objects") else null

        objArr?.let {
            if (it.length() > 0)
                fileList = getFileListFromFolderJsonRecursive(it, includeDeleted)
        }

        return fileList
    }

    /**
     * Never returns null despite the nullable type; a null items array gives an empty list. Items
     * are handled in array order, and each adds at most one top-level entry.
     */
    private fun getFileListFromFolderJsonRecursive(items: JSONArray?, includeDeleted: Boolean?): ArrayList<JioFile>? {
        var fileColl: ArrayList<JioFile> = ArrayList<JioFile>()

        items?.let {
            for (i in 0 until it.length()) {
                // getJSONObject throws for an entry that is not an object. Nothing here catches
                // it, so it ends the whole listing parse.
                var objItem: JSONObject = it.getJSONObject(i)
                var obj: JSONObject = objItem
                var repoObj: String? = null
                var mimeType: String

                try {
                    // repoObj is assigned before the clonedObject lookup. For a plain item,
                    // getJSONObject throws, obj stays as the item itself, and repoObj keeps the
                    // optString result ("" when repoObject is absent). For a wrapped item, the
                    // inner object is parsed and the outer repoObject becomes folderName.
                    repoObj = objItem.optString("repoObject")
                    obj = objItem.getJSONObject("clonedObject")
                } catch (e: Exception) {
                    // not a cloned object, use the item itself
                }

                // objectType is lowercased with the default locale before createJioFileObjects
                // compares it ignoring case. A missing objectType becomes "", which matches
                // neither type, so the item is dropped.
                mimeType = if (obj.has("objectType")) obj.getString("objectType").lowercase(Locale.getDefault()) else ""
                createJioFileObjects(fileColl, obj, mimeType, includeDeleted, repoObj)
            }
        }

        return fileColl
    }

    /**
     * Builds a JioFile keyed by fileID ("" when null) and fills it from data. A JSONException from
     * fillObjectWithInfo is printed and the partly filled file is returned, so the result is never
     * null.
     */
    @JvmStatic
    fun getFileMetadata(fileID: String?, data: JSONObject?): JioFile {
        val file = JioFile(fileID ?: "")
        try {
            fillObjectWithInfo(data, file)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return file
    }

    /**
     * Fields are filled from keys with other names: latestAppVersion into versionName,
     * lowestSupportedVersion into latestVersion, downloadURL into minVersion and adBannerUrl into
     * downloadUrl. With a null response, those four become null, releaseNotes becomes "NORMAL",
     * and every flag keeps its JioVersionInfo default.
     */
    @JvmStatic
    fun getJioVersionInfoFromJson(context: Context?, response: JSONObject?): JioVersionInfo {
        val info = JioVersionInfo()
        info.versionName = response?.optString("latestAppVersion")
        info.latestVersion = response?.optString("lowestSupportedVersion")
        info.minVersion = response?.optString("downloadURL")
        info.downloadUrl = response?.optString("adBannerUrl")
        if (response != null) {
            // mandatory is true only when startMigration is present and reads as true. optBoolean
            // also accepts the strings "true" and "false" in any case.
            info.mandatory = response.has("startMigration") && response.optBoolean("startMigration")
        }
        // A missing upgradeMode gives "NORMAL". A present one is copied as it is, even if empty.
        if (response != null && response.has("upgradeMode")) {
            info.releaseNotes = response.optString("upgradeMode")
        } else {
            info.releaseNotes = "NORMAL"
        }
        // Each of these flags is touched only when its key exists. getBoolean accepts booleans or
        // their string forms. Any other value throws, is printed, and leaves the field at its
        // default.
        if (response != null && response.has("hideThirdPartyLogin")) {
            try {
                info.showDialog =response.getBoolean("hideThirdPartyLogin")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        if (response != null && response.has("disableGoogleLogin")) {
            try {
                info.checkOnStart =response.getBoolean("disableGoogleLogin")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        if (response != null && response.has("disablePublicBoard")) {
            try {
                // The value is logged before it is stored. If the value is bad, the exception
                // message is logged instead.
                LogUtils.debug("diablepublicboard","response"+response.getBoolean("disablePublicBoard"))
                info.allowBackground =response.getBoolean("disablePublicBoard")
            } catch (e: JSONException) {
                LogUtils.debug("diablepublicboard","exception ${e.message}")
                e.printStackTrace()
            }
        }

        if (response != null && response.has("disableZLALogin")) {
            try {
                info.allowSkip =response.getBoolean("disableZLALogin")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        if (response != null && response.has("disableJioIdLogin")) {
            try {
                info.wifiOnly =response.getBoolean("disableJioIdLogin")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        if (response != null && response.has("disableBusinessLogin")) {
            try {
                info.notifyUser =response.getBoolean("disableBusinessLogin")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return info
    }

    @JvmStatic
    fun parseAndSetUrls(json: JSONObject?, context: Context) {
        try {
            val urls = AppUrls.instance
            val baseUrl: String
            if (json != null) {
                baseUrl =
                    json.optString("baseURL", "https://api.storage.example")
                urls.baseUrl = baseUrl
                val baseWebUrl: String? = json.optString(
                    "baseWebURL",
                    "https://www.storage.example"
                )
                baseWebUrl?.let {
                    urls.baseWebUrl = it
                }
                val basePublicUrl: String? = json.optString(
                    "pbsURL",
                    "https://api.storage.example"
                )
                basePublicUrl?.let {
                    urls.basePublicUrl = basePublicUrl
                }
                val uploadUrl: String? = json.optString(
                    "uploadURL",
                    "https://upload.storage.example"
                )
                uploadUrl?.let {
                    urls.setUploadUrl(uploadUrl)
                }
                // The trash default is built from urls.baseUrl, set above from baseURL, so this
                // must come after that assignment. Example: baseURL "B" gives "B/#/trash".
                val trashUrl: String? =
                    json.optString("trashURL", urls.baseUrl + "/#/trash")
                urls.setWebTrashUrl(trashUrl)
                val upgradeUrl: String = json.optString(
                    "upgradeStorageURL",
                    "https://www.provider.example/"
                )
                urls.upgradeUrl = upgradeUrl
                val subscriptionUrl: String = json.optString(
                    "subscriptionURL",
                    "https://www.provider.example/"
                )
                urls.subscriptionUrl = subscriptionUrl
                val autoUploadUrl: String? = json.optString(
                    "autoUploadURL",
                    "https://autoupload.storage.example"
                )
                autoUploadUrl?.let {
                    urls.setBaseAutoUploadUrl(autoUploadUrl)
                }
                val policyUrl: String? = json.optString(
                    "privacyPolicyURL",
                    "https://static.files.example/privacypolicy.html"
                )
                policyUrl?.let {
                    urls.policyUrl = policyUrl
                }
                val termsUrl: String? = json.optString(
                    "termofServiceURL",
                    "https://static.files.example/tos.html"
                )
                termsUrl?.let {
                    urls.termsUrl = termsUrl
                }
                val licensesUrl: String? = json.optString(
                    "thirdPartyPolicyURL",
                    "https://static.files.example/licenses.html"
                )
                licensesUrl?.let {
                    urls.licensesUrl = licensesUrl
                }
                val contactsUrl: String? = json.optString(
                    "contactsURL",
                    "https://contacts.storage.example"
                )
                // contactsURL goes through setContactBaseUrl, and uploadURL, autoUploadURL and
                // boardUploadURL through their setters, while the other URLs are assigned as
                // properties.
                urls.setContactBaseUrl(contactsUrl)
                val nmsUrl: String =
                    json.optString("nmsURL", "https://api.storage.example")
                urls.baseNmsUrl = nmsUrl
                val boardUrl: String =
                    json.optString("boardURL", "https://boards.storage.example")
                urls.baseBoardUrl = boardUrl
                val boardUploadUrl: String = json.optString(
                    "boardUploadURL",
                    "https://boardsupload.storage.example"
                )
                urls.setBaseBoardUploadUrl(boardUploadUrl)
                val inviteUrl: String =
                    json.optString("inviteURL", "https://boards.storage.example")
                urls.baseInviteUrl = inviteUrl
                val shareUrl: String =
                    json.optString("shareURL", "https://api.storage.example")
                urls.baseShareUrl = shareUrl
                val notificationUrl: String = json.optString(
                    "notificationsURL",
                    "https://api.storage.example"
                )
                urls.baseNotificationUrl = notificationUrl
                val messageLog: String = json.optString(
                    "msgCallLogURL",
                    "https://messages.storage.example"
                )
                urls.baseMessageUrl = messageLog
                val securityUrl: String =
                    json.optString("securityURL", "https://api.storage.example")
                urls.baseSecurityUrl = securityUrl
                val faqUrl: String = json.optString(
                    "faqURL",
                    "https://api.storage.example"
                )
                urls.baseFaqUrl = faqUrl
                val faqPromotionUrl: String = json.optString(
                    "promotionFaqURL",
                    "https://static.storage.example/promotions.html"
                )
                urls.promotionFAQUrl = faqPromotionUrl

            }

            // infoURL has no default, so without the key the previous baseInfoUrl stays.
            if (json != null && json.has("infoURL")) {
                urls.baseInfoUrl = json.getString("infoURL")
            }
            // These two use json?., so they run even for a null json, and the elvis supplies the
            // same defaults.
            val playBackUrl: String? =
                json?.optString("baseFilePlaybackUrl", "https://api.storage.example")
            urls.setBaseFilePlaybackUrl(playBackUrl ?: "https://api.storage.example")
            val downUrl: String? =
                json?.optString("downloadURL", "https://dl.storage.example")
            urls.baseDownloadUrl = downUrl ?: "https://dl.storage.example"
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Turns the server's backup settings into SettingModel rows, each tagged with the stored
     * user's title as userId. The result is empty when no user is stored or response is null. Rows
     * are added in a fixed order: night time first, backup quality last. Every group after night
     * time appears only when its flag in individualSettingsJson is "y", in any case.
     */
    @JvmStatic
    fun parseAutoBackupResponse(
            context: Context?, response: JSONObject?, status: Int?, userChangedSetting: Boolean): CopyOnWriteArrayList<SettingModel> {
        val modelList = CopyOnWriteArrayList<SettingModel>()
        val user :JioUser ?= JioUtils.fetchUserDetails(context)
        if(user!=null && response!=null) {
            Log.d("ParserUtil","setting parse $response")
            val userId = user.title
            // The all-"Y" default flags are used unless the caller says the user changed a setting
            // and the response carries backupSettingsFlag. If that value is not an object, the
            // exception is printed and the defaults stay.
            var individualSettingsJson = getDefaultIndividualSettingFlag()

            if(userChangedSetting && response.has("backupSettingsFlag")){
                try {
                    individualSettingsJson = response.getJSONObject("backupSettingsFlag")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            // add night time setting toggle
            var night_time_setting = response.optString("nightTimeFlag");

            // Any nightTimeFlag other than "N" (ignoring case) counts as on, including a missing
            // one: "Y" and "" both give 1.
            var nightTimeSetting = if(!night_time_setting.equals("N",true)) 1 else 0
            var nightTimeSettingModel = SettingModel()
            // settingID and settingName come from the same DriveConstants.SettingKey entry, so
            // each row's id and name stay in step.
            nightTimeSettingModel.settingID =  DriveConstants.SettingKey.IS_NIGHT_TIME.getId()
            nightTimeSettingModel.settingName =  DriveConstants.SettingKey.IS_NIGHT_TIME.getName()
            nightTimeSettingModel.currentValue =   nightTimeSetting.toString()
            nightTimeSettingModel.userId = userId
            modelList.add(nightTimeSettingModel)

            // Audio follows the night-time rule: only "N" turns it off, and a missing audioBackup
            // gives 1.
            if(individualSettingsJson.has("audioBackupFlag") && individualSettingsJson.optString("audioBackupFlag").equals("y",true)) {
                var backup_music = response.optString("audioBackup")
                var backupMusicSetting = if(!backup_music.equals("N",true)) 1 else 0
                var backupMusicModel = SettingModel()
                backupMusicModel.settingID = DriveConstants.SettingKey.BACKUP_AUDIO.getId()
                backupMusicModel.settingName = DriveConstants.SettingKey.BACKUP_AUDIO.getName()
                backupMusicModel.currentValue =  backupMusicSetting.toString()
                backupMusicModel.userId = userId
                modelList.add(backupMusicModel)
            }
            if(individualSettingsJson.has("videoBackupFlag") && individualSettingsJson.optString("videoBackupFlag").equals("y",true)) {
                // video backup setting
                var backup_videos = response.optString("videoBackup")
                // Video uses "OFF" as its off value rather than "N".
                var videoBackupSetting = if(!backup_videos.equals("OFF",true)) 1 else 0
                var backupVideosModel = SettingModel()
                backupVideosModel.settingID = DriveConstants.SettingKey.BACKUP_VIDEO.getId()
                backupVideosModel.settingName = DriveConstants.SettingKey.BACKUP_VIDEO.getName()
                backupVideosModel.currentValue =  videoBackupSetting.toString()
                backupVideosModel.userId = userId
                modelList.add(backupVideosModel)
                // do not backup screen video
                var backup_videos_camera = response.optString("videoBackup")
                // The camera-only row reads the same videoBackup value. "ALL" gives video 1 and
                // camera-only 0, "OFF" gives video 0 and camera-only 1, and any other value,
                // including "", gives 1 for both.
                var backupCameraVideoSetting = if(!backup_videos_camera.equals("ALL",true)) 1 else 0
                var backupCameraVideoModel: SettingModel = SettingModel()
                backupCameraVideoModel.settingID =  DriveConstants.SettingKey.BACKUP_CAMERA_VIDEO_ONLY.getId()
                backupCameraVideoModel.settingName =  DriveConstants.SettingKey.BACKUP_CAMERA_VIDEO_ONLY.getName()
                backupCameraVideoModel.currentValue =  backupCameraVideoSetting.toString()
                backupCameraVideoModel.userId = userId
                modelList.add(backupCameraVideoModel)
            }

            // add photo backup toggle
            if(individualSettingsJson.has("photoBackupFlag") && individualSettingsJson.optString("photoBackupFlag").equals("y",true)) {
                // photo backup setting
                var backup_photos = response.optString("photoBackup")
                var backupPhotoSetting = if(!backup_photos.equals("OFF",true)) 1 else 0
                var backupPhotosModel = SettingModel()
                backupPhotosModel.settingID = DriveConstants.SettingKey.BACKUP_PHOTOS.getId()
                backupPhotosModel.settingName = DriveConstants.SettingKey.BACKUP_PHOTOS.getName()
                backupPhotosModel.currentValue =  backupPhotoSetting.toString()
                backupPhotosModel.userId = userId
                modelList.add(backupPhotosModel)
                // do not backup screen shots
                var backup_photos_camera = response.optString("photoBackup")
                // Photos use the same pair: photoBackup "ALL" gives BACKUP_PHOTOS 1 and
                // BACKUP_CAMERA_ONLY 0, and "OFF" gives 0 and 1.
                var backupCameraPhotoSetting = if(!backup_photos_camera.equals("ALL",true)) 1 else 0
                var backupCameraPhotoModel: SettingModel = SettingModel()
                backupCameraPhotoModel.settingID =  DriveConstants.SettingKey.BACKUP_CAMERA_ONLY.getId()
                backupCameraPhotoModel.settingName =   DriveConstants.SettingKey.BACKUP_CAMERA_ONLY.getName()
                backupCameraPhotoModel.currentValue =  backupCameraPhotoSetting.toString()
                backupCameraPhotoModel.userId = userId
                modelList.add(backupCameraPhotoModel)
            }

            // Contacts add three rows: BACKUP_CONTACTS, ACCOUNT_SETTING with the device accounts,
            // and the on/off switch.
            if(individualSettingsJson.has("contactBackupFlag") && individualSettingsJson.optString("contactBackupFlag").equals("y",true)) {
                var backup_contacts = response.optString("contactBackup")
                var backupContactsSetting = if(!backup_contacts.equals("N",true)) 1 else 0
                // When JioUtils.isChromeBook(context) is true, BACKUP_CONTACTS is 0 whatever the
                // server says.
                backupContactsSetting =
                        if (JioUtils.isChromeBook(context))
                            0
                        else
                            backupContactsSetting;
                var backupContactsModel: SettingModel = SettingModel()
                backupContactsModel.settingID =  DriveConstants.SettingKey.BACKUP_CONTACTS.getId()
                backupContactsModel.settingName =  DriveConstants.SettingKey.BACKUP_CONTACTS.getName()
                backupContactsModel.currentValue =   backupContactsSetting.toString()
                backupContactsModel.userId = userId
                modelList.add(backupContactsModel)
                // Every account from AMUtils.getAccountsForSettings is listed with sync enabled.
                // The row's currentValue is a fixed label, and the accounts travel in
                // accountSettingsModelList.
                val accountList = AMUtils.getAccountsForSettings(context);
                val accountSettingsModelArrayList : ArrayList<AccountSettingsModel> = ArrayList<AccountSettingsModel>();
                for (currAccountName in accountList) {
                    val accountSettingsModel  = AccountSettingsModel();
                    accountSettingsModel.accountName = currAccountName;
                    accountSettingsModel.syncEnabled = true;
                    accountSettingsModelArrayList.add(accountSettingsModel);
                }
                val contactsSetting = SettingModel();
                contactsSetting.settingID = DriveConstants.SettingKey.ACCOUNT_SETTING.getId()
                contactsSetting.settingName =  DriveConstants.SettingKey.ACCOUNT_SETTING.getName()
                contactsSetting.accountSettingsModelList = accountSettingsModelArrayList;
                contactsSetting.currentValue = "Contact backup Accounts"
                contactsSetting.userId = userId
                modelList.add(contactsSetting)

                var backupContactSetting = response.optString("contactBackup")
                // Unlike BACKUP_CONTACTS, the switch needs an explicit "Y": a missing
                // contactBackup gives BACKUP_CONTACTS 1 but this switch 0. The isChromeBook
                // override does not apply here.
                var contactSetting = if(backupContactSetting.equals("Y",true)) 1 else 0
                var backupContactSettings = SettingModel()
                backupContactSettings.settingID =  DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS.getId()
                backupContactSettings.settingName =   DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS.getName()
                backupContactSettings.currentValue =   contactSetting.toString()
                backupContactSettings.userId = userId
                modelList.add(backupContactSettings)
            }

            if(individualSettingsJson.has("documentBackupFlag") && individualSettingsJson.optString("documentBackupFlag").equals("y",true)) {
                var backup_documents = response.optString("documentBackup")
                var backupDocumentsSetting = if(!backup_documents.equals("N",true)) 1 else 0
                var backupDocumentsModel: SettingModel = SettingModel()
                backupDocumentsModel.settingID =  DriveConstants.SettingKey.BACKUP_DOCUMENT.getId()
                backupDocumentsModel.settingName =   DriveConstants.SettingKey.BACKUP_DOCUMENT.getName()
                backupDocumentsModel.currentValue =   backupDocumentsSetting.toString()
                backupDocumentsModel.userId = userId
                modelList.add(backupDocumentsModel)
            }

            if(individualSettingsJson.has("messageBackupFlag") && individualSettingsJson.optString("messageBackupFlag").equals("y",true)) {
                var backur_messages = response.optString("messageBackup")
                var backupMessagesSetting = if(!backur_messages.equals("N",true)) 1 else 0
                var backupMessagesModel: SettingModel = SettingModel()
                backupMessagesModel.settingID =  DriveConstants.SettingKey.BACKUP_MESSAGES.getId()
                backupMessagesModel.settingName =  DriveConstants.SettingKey.BACKUP_MESSAGES.getName()
                backupMessagesModel.currentValue =   backupMessagesSetting.toString()
                backupMessagesModel.userId = userId
                modelList.add(backupMessagesModel)
            }


            if(individualSettingsJson.has("noofDaystoBackupFlag") && individualSettingsJson.optString("noofDaystoBackupFlag").equals("y",true)) {
                 // This may add nothing, when the all-files preference is set. It can also throw
                 // for a non-numeric day count.
                 updateNoOfDaysSettings(context,response,modelList,userId)
            }


            // allow backup using data
            if(individualSettingsJson.has("defaultAutoBackupSettingFlag") && individualSettingsJson.optString("defaultAutoBackupSettingFlag").equals("y",true)) {
                var backupOnWifiSettingsSwitch: SettingModel = SettingModel()
                backupOnWifiSettingsSwitch.settingID =   DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS.getId()
                backupOnWifiSettingsSwitch.settingName =   DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS.getName()
                // The on/off switch is always "1"; only the network row below depends on the
                // response.
                backupOnWifiSettingsSwitch.currentValue =  "1"
                backupOnWifiSettingsSwitch.userId = userId
                modelList.add(backupOnWifiSettingsSwitch)

                var defaultAutoBackupSetting: String? = response.optString("defaultAutoBackupSetting")
                // Example: defaultAutoBackupSetting "WNL" gives a network value of 2, and "O"
                // gives 1.
                var defaultAutoBackupSettingValue = defaultbackupOnWifiSetting(defaultAutoBackupSetting)

                var backupOnWifiSetting: SettingModel = SettingModel()
                backupOnWifiSetting.settingID =  DriveConstants.SettingKey.BACKUP_NETWORK_SETTING.getId()
                backupOnWifiSetting.settingName =   DriveConstants.SettingKey.BACKUP_NETWORK_SETTING.getName()
                backupOnWifiSetting.currentValue = defaultAutoBackupSettingValue.toString()
                backupOnWifiSetting.userId = userId
                modelList.add(backupOnWifiSetting)
            }

            // silent backup settings
            if(individualSettingsJson.has("defaultSilentBackupSettingFlag") && individualSettingsJson.optString("defaultSilentBackupSettingFlag").equals("y",true)) {
                var silentBackupSetting = response.optString("defaultSilentBackupSetting")
                // Example: "O" gives 3 here, although the network row above maps "O" to 1.
                var recommendedSilentBackupSettingValue = defaultSilentAutoBackup(silentBackupSetting)

                var silentBackupSettingModel: SettingModel =  SettingModel()
                silentBackupSettingModel.settingID =  DriveConstants.SettingKey.DEFAULT_SILENT_AUTO_BACKUP.getId()
                silentBackupSettingModel.settingName = DriveConstants.SettingKey.DEFAULT_SILENT_AUTO_BACKUP.getName()
                silentBackupSettingModel.currentValue =  recommendedSilentBackupSettingValue.toString()
                silentBackupSettingModel.userId = userId
                modelList.add(silentBackupSettingModel)
            }

            // add ltesettings
            if(individualSettingsJson.has("nightTimeLTEStartTimeFlag") && individualSettingsJson.optString("nightTimeLTEStartTimeFlag").equals("y",true)) {
                var nightTimeLTEStartTimeSettings: SettingModel = SettingModel()
                nightTimeLTEStartTimeSettings.settingID =  DriveConstants.SettingKey.FREE_LTE_SCHEDULE_START.getId()
                nightTimeLTEStartTimeSettings.settingName =  DriveConstants.SettingKey.FREE_LTE_SCHEDULE_START.getName()
                // The LTE start and end times are copied as raw strings, "" when the response
                // lacks them.
                nightTimeLTEStartTimeSettings.currentValue =  response.optString("nightTimeLTEStartTime")
                nightTimeLTEStartTimeSettings.userId = userId
                modelList.add(nightTimeLTEStartTimeSettings)
            }

            if(individualSettingsJson.has("nightTimeLTEEndTimeFlag") && individualSettingsJson.optString("nightTimeLTEEndTimeFlag").equals("y",true)) {
                var nightTimeLTEEndTimeSettings: SettingModel = SettingModel()
                nightTimeLTEEndTimeSettings.settingID =  DriveConstants.SettingKey.FREE_LTE_SCHEDULE_END.getId()
                nightTimeLTEEndTimeSettings.settingName =  DriveConstants.SettingKey.FREE_LTE_SCHEDULE_END.getName()
                nightTimeLTEEndTimeSettings.currentValue =  response.optString("nightTimeLTEEndTime")
                nightTimeLTEEndTimeSettings.userId = userId
                modelList.add(nightTimeLTEEndTimeSettings)
            }

            // Both singletons may be null, and the safe calls then skip the lookup of the current
            // app settings.
            val instance: SharedSettingManager? = SharedSettingManager.getInstance()
            var currentSetting = instance?.getCurrentAppSettings(context)
            val instanceSetting: SettingHelper? = SettingHelper.getInstance()
            instanceSetting?.getCurrentSetting(currentSetting)

            if(individualSettingsJson.has("backupQualityFlag") && individualSettingsJson.optString("backupQualityFlag").equals("y",true)) {
                // Add backup quality setting
                var backupQualitySetting: SettingModel = SettingModel()
                // Only "HIGH" in any case gives "1"; every other value, including a missing one,
                // gives "0".
                if ((response.optString("backupQuality")).equals("HIGH",ignoreCase = true)){
                    backupQualitySetting.currentValue = "1"
                }
                else
                {
                    backupQualitySetting.currentValue =  "0"
                }
                backupQualitySetting.userId = userId
                modelList.add(backupQualitySetting)
            }
        }
        return modelList
    }

    /**
     * getJSONArray throws when "accounts" is missing or not an array, so the method returns
     * normally only for a null json (an empty list) or a well-formed list. Missing strings become
     * "" and missing numbers -1 (authProviderId 0), so an account with no recorded login has
     * lastLogin -1.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseDeviceAccountsJson(json: JSONObject?): ArrayList<DeviceAccount> {
        val accounts = ArrayList<DeviceAccount>()
        val jsonArray: JSONArray? = json?.getJSONArray("accounts")
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                val account: JSONObject? = jsonArray.getJSONObject(i)
                val userId = account?.optString("userId", "") ?: ""
                val authProviderId = account?.optInt("authProviderId", 0) ?: 0
                val emailId = account?.optString("emailId", "") ?: ""
                val firstName = account?.optString("firstName", "") ?: ""
                val lastName = account?.optString("lastName", "") ?: ""
                val lastLoginDate = account?.optLong("lastLoginDate", -1) ?: -1
                val allocatedSpace = account?.optLong("allocatedSpace", -1) ?: -1
                val usedSpace = account?.optLong("usedSpace", -1) ?: -1
                val mobileNumber = account?.optString("mobileNumber", "") ?: ""
                val loginMode: String = account?.optString("loginMode", "") ?: ""
                val deviceAccount = DeviceAccount()
                deviceAccount.userId = userId
                deviceAccount.authProviderId = authProviderId
                deviceAccount.email = emailId
                deviceAccount.firstName = firstName
                deviceAccount.lastName = lastName
                deviceAccount.lastLogin = lastLoginDate
                deviceAccount.allocatedSpace = allocatedSpace
                deviceAccount.usedSpace = usedSpace
                deviceAccount.mobile = mobileNumber
                deviceAccount.loginMode=loginMode
                accounts.add(deviceAccount)
            }
        }
        // most recently logged in accounts first
        accounts.sortWith { lhs, rhs -> java.lang.Long.compare(rhs.lastLogin, lhs.lastLogin) }

        // The list comes back sorted by lastLogin, highest first: logins 500, -1 and 900 are
        // returned as 900, 500, -1.
        return accounts
    }

    /**
     * Accepts both naming styles. code falls back to errorCode, and error to errorMessage, when
     * the first is empty or missing. With a null response, every field is null and
     * serverErrorResponse becomes the text "null", because Kotlin's toString on a null receiver
     * returns that.
     */
    @JvmStatic
    fun parseErrorResponse(response:JSONObject?): JioTejException {
        val error = JioTejException()
        error.id = response?.optString("id")
        var code = response?.optString("code")
        if (TextUtils.isEmpty(code)) {
            code = response?.optString("errorCode")
        }
        error.code = code
        var err = response?.optString("error")
        if (TextUtils.isEmpty(err)) {
            err = response?.optString("errorMessage")
        }
        error.error = err
        val errorArray = response?.optJSONArray("errors")

        // errors is copied only when the key holds an array, and each entry is converted with
        // getString.
        errorArray?.let {
            val length= errorArray.length()
            val array: Array<String?> = arrayOfNulls<String>(length)
            for (i  in 0 until length) {
                try {
                    array[i] = errorArray.getString(i).toString()
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                    break
                }
            }
            @Suppress("UNCHECKED_CAST")
            error.errors = array as Array<String>
        }
        error.serverErrorResponse = response.toString()
        return error
    }

    /**
     * Returns null for a null payload and for a code that maps to backupSettings, so callers never
     * receive those. All other fields are copied with optString, and mStatus starts as "U".
     */
    @JvmStatic
    fun parseNotification(data: JSONObject?): JioNotification? {
        if (data == null) {
            return null
        } else  {
            val notificationCode = data.optString("notificationCode")
            // The code goes through JioUtils.findEnumValue twice: once for this filter and again
            // when stored in mNotificationCode.
            val newCode = JioUtils.findEnumValue(notificationCode);
            when (newCode) {
                DriveConstants.BoardNotificationType.backupSettings-> return null
                else -> {}
            }
        }
        try {
            val notification = JioNotification()
            notification.mNotificationMessage = data.optString("message")
            notification.mUserId = data.optString("userId")
            notification.mEmailId = data.optString("emailId")

            notification.mBoardKey = data.optString("boardKey")
            notification.mNotificationImageUrl = data.optString("notificationImage")
            notification.mNotificationMediaUrl = data.optString("mediaUrl")
            notification.mInviteCode = data.optString("inviteCode")
            notification.mNotificationCode = JioUtils.findEnumValue(data.optString("notificationCode"))

            val notificationTime = data.optString("notificationTime")
            // parseLong throws NumberFormatException when notificationTime is missing ("") or not
            // a number. The catch below turns that into a null result, so a notification without a
            // valid time is dropped.
            notification.mNotificationTime = java.lang.Long.parseLong(notificationTime)

            notification.mNotificationId = data.optString("notificationId")
            notification.mUserName = data.optString("userName")
            notification.mBoardName = data.optString("boardName")
            notification.mFileName = data.optString("fileName")
            notification.mObjectKey = data.optString("objectKey")
            notification.mDeviceType = data.optString("deviceType")
            notification.mNoDuplicates = data.optInt("noDuplicates")
            notification.groupId = data.optString("groupId")
            notification.notificationType = data.optString("notificationType")
            notification.link = data.optString("link")
            notification.recipientId = data.optString("recipientId")
            notification.mFlagName = data.optString("flagName")
            notification.mFlagValue = data.optString("flagValue")
            notification.mShareKey = data.optString("shareKey")
            notification.mEncRequestKey=data.optString("encRequestKey")
            notification.mEncKey = data.optString("encKey")
            notification.mStatus = "U"
            return notification
        } catch (ex: Exception) {
            return null
        }

    }

    /**
     * Builds a JioUser from a login or profile response. Along the way it writes several flags to
     * LoginPrefManager and AMPreferences and passes quota figures through updateQuotaDetails.
     * Returns null for a null response, one containing "error", or an empty object. Many keys land
     * in fields with other names: emailId in middleName, authProviderId in nickname, status in
     * birthDate, userId in title, rootFolderKey in region.
     */
    @JvmStatic
    fun parseUserResponse(context: Context?, responseObj: JSONObject?, isFromLogin: Boolean): JioUser? {
        if (responseObj == null) return null
        var user: JioUser? = null
        try {
            if (responseObj.has("error") || responseObj.length() == 0) return null
            user = JioUser()
        } catch (e: Exception) {
            return null
        }
        try {
            user?.apply {
                lastName = responseObj.optString("lastName")
                middleName = responseObj.optString("emailId")
                nickname = responseObj.optString("authProviderId")
                birthDate = responseObj.optString("status")
                title = responseObj.optString("userId")
                region = responseObj.optString("rootFolderKey")
                firstName = responseObj.optString("firstName")
                // Keys checked with has() leave the JioUser default when absent. The optString
                // lines above them write "" for missing keys instead.
                if (responseObj.has("profilePhotoPath")) {
                    displayName = responseObj.optString("profilePhotoPath")
                }
                if (responseObj.has("profileIconPhotoPath")) {
                    userId = responseObj.optString("profileIconPhotoPath")
                }
                if (responseObj.has("isEmailIdVerified")) {
                    prepaid = responseObj.optBoolean("isEmailIdVerified")
                    // A verified email sets mandatoryEmail to false. A later isMandatoryEmail key,
                    // when present, overwrites it again.
                    if (responseObj.optBoolean("isEmailIdVerified")) {
                        LoginPrefManager.getInstance(context)?.putBoolean("mandatoryEmail", false)
                    }
                }
                if (responseObj.has("isMobileNumVerified")) {
                    active = responseObj.optBoolean("isMobileNumVerified")
                }
                if (responseObj.has("myBackupObjectKey")) {
                    name = responseObj.optString("myBackupObjectKey")
                }
                if (responseObj.has("deviceKey")) {
                    token = responseObj.optString("deviceKey")
                }
                if (responseObj.has("jcUid")) {
                    mobileNumber = responseObj.optString("jcUid")
                }

                if (responseObj.has("backupMobileNumber")) {
                    city = responseObj.optString("backupMobileNumber")
                }

                if (responseObj.has("recoverData")) {
                    LoginPrefManager.getInstance(context)?.putBoolean(
                        "recoverData", responseObj.optBoolean("recoverData")
                    )
                }

                if (responseObj.has("isMandatoryEmail")) {
                    LoginPrefManager.getInstance(context)?.putBoolean(
                        "mandatoryEmail", responseObj.optBoolean("isMandatoryEmail")
                    )
                }
                if (responseObj.has("mobileNumber")) {
                    // keep only the last 10 digits
                    var mobile_number: String = responseObj.optString("mobileNumber")
                    // Example: "001234567890" (12 characters) becomes "1234567890"; ten characters
                    // or fewer are kept as they are.
                    if (mobile_number.length > 10) {
                        mobile_number = mobile_number.substring(
                            mobile_number.length - 10,
                            mobile_number.length
                        )
                    }
                    locale = mobile_number
                }

                // With 2FA on, the encrypted session key goes into avatarUrl, and SelectedSecurity
                // becomes "customPassphrase", both only if encTwoFASessionKey is present. With 2FA
                // off, avatarUrl is cleared, and SelectedSecurity is reset to "none" unless it is
                // unset or "deviceLock".
                if (responseObj.has("isTwoFAEnabled")) {
                    val isTwoFAEnabled: Boolean = responseObj.optBoolean("isTwoFAEnabled", false)
                    verified = (isTwoFAEnabled)
                    if (isTwoFAEnabled) {
                        if (responseObj.has("encTwoFASessionKey")) {
                            avatarUrl = (responseObj.optString("encTwoFASessionKey"))
                            AMPreferences.applyString(
                                context,
                                "SelectedSecurity",
                                "customPassphrase"
                            )
                        }
                    } else {
                        avatarUrl =("")
                        if ((AMPreferences.getString(context, "SelectedSecurity")) != null && (AMPreferences.getString(
                                context,
                                "SelectedSecurity"
                            ) != "deviceLock")
                        ) {
                            AMPreferences.applyString(context, "SelectedSecurity", "none")
                        }
                    }
                }
                if (responseObj.has("spotlight")) {
                    val spotlightSetting = JioUser.SpotlightSetting()
                    // Only spotlightNotificationEnabled is read. When it is absent or not a
                    // boolean, the setting keeps its default and is still attached.
                    val jsonSpotSetting: JSONObject = responseObj.optJSONObject("spotlight")
                    if (jsonSpotSetting.has("spotlightNotificationEnabled")) {
                        try {
                            spotlightSetting.enabled = jsonSpotSetting.getBoolean("spotlightNotificationEnabled")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                    spotlight = (spotlightSetting)
                }
                com.vallelia.jio.jiosdk.autobackup.core.Util.logStatsInfo(
                    context,
                    "***Trigger** ParseUtil: parseUserResponse > updateQuotaDetails "
                )
                // Quota figures may come nested under "quota" or at the top level of the response.
                // Either way, updateQuotaDetails also passes the totals to JioDriveAPI.
                if (responseObj.has("quota")) {
                    val quotaResponseObj  = responseObj.optJSONObject("quota")
                    updateQuotaDetails(context, user, quotaResponseObj,isFromLogin)
                } else updateQuotaDetails(context, user, responseObj,isFromLogin)

                // Tokens come either from a nested authToken object or from top-level keys. In the
                // nested case all three are always written ("" when missing); in the flat case
                // each is written only when present. expiresIn is converted by
                // JioUtils.getRefreshTokenExpiryTime and stored in deviceName.
                if (responseObj.has("authToken")) {
                    subscriberId =
                        (responseObj.optJSONObject("authToken").optString("refreshToken"))
                    tariffName = (responseObj.optJSONObject("authToken").optString("accessToken"))
                    deviceName =
                        (JioUtils.getRefreshTokenExpiryTime(responseObj.optJSONObject("authToken")
                            .optString("expiresIn")))
                } else {
                    if (responseObj.has("refreshToken")) {
                        subscriberId =(responseObj.optString("refreshToken"))
                    }
                    if (responseObj.has("accessToken")) {
                        tariffName =(responseObj.optString("accessToken"))
                    }
                    if (responseObj.has("expiresIn")) {
                        deviceName =(
                            JioUtils.getRefreshTokenExpiryTime(responseObj.optString("expiresIn"))
                            )
                    }
                }

                if (responseObj.has("jToken")) {
                    activationCode =(responseObj.optString("jToken"))
                }
                // sessionId is not stored on the user; it is passed to JioUtils.updateSessionId.
                if (responseObj.has("sessionId")) {
                    val sessionId =  responseObj.optString("sessionId")
                    JioUtils.updateSessionId(context, sessionId)
                }
                if (responseObj.has("subscriberId")) {
                    network =(responseObj.optString("subscriberId"))
                }
                if (responseObj.has("idamUnique")) {
                    serviceType =  responseObj.optString("idamUnique")
                }
                if (responseObj.has("mIsAdvanceSearch")) {
                    AMPreferences.applyBoolean(
                        context, "isAdvSearchOn",
                        responseObj.optBoolean("mIsAdvanceSearch")
                    )
                }
                if (responseObj.has("publicBoardConsent")) {
                    gender = (responseObj.optString("publicBoardConsent"))
                    LoginPrefManager.getInstance(context)?.putString(
                        "publicBoardConsent",
                        responseObj.optString("publicBoardConsent")
                    )
                }
                // The family, share and login-mode keys are copied as raw strings into ssoToken,
                // refreshToken, sessionId, deviceType and simNumber.
                if (responseObj.has("isFamilyMember")) {
                    ssoToken =(responseObj.optString("isFamilyMember"))
                }
                if (responseObj.has("familyMemberType")) {
                    refreshToken=(responseObj.optString("familyMemberType"))
                }
                if (responseObj.has("enableFamilyShare")) {
                    sessionId =(responseObj.optString("enableFamilyShare"))
                }
                if (responseObj.has("displayPublicShareOptions")) {
                    deviceType=(responseObj.optString("displayPublicShareOptions"))
                }
                if (responseObj.has("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE")) {
                    simNumber = (responseObj.optString("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE"))
                }
                // isNewUserNotify is committed to IS_NEW_USER every time, and to IS_NEW_LOGIN only
                // when isFromLogin is true.
                if (responseObj.has("isNewUserNotify")) {
                    phoneNumber =(responseObj.optString("isNewUserNotify"))
                    LogUtils.debug(
                        "parseUserResponse",
                        "isNewUserNotify: ${responseObj.optString("isNewUserNotify")}"
                    )
                    AMPreferences.setStringCommit(
                        context, "IS_NEW_USER",
                        responseObj.optString("isNewUserNotify")
                    )
                    if (isFromLogin) {
                        AMPreferences.setStringCommit(
                            context, "IS_NEW_LOGIN",
                            responseObj.optString("isNewUserNotify")
                        )
                    }
                }
                if (responseObj.has("referralCode")) {
                    email =(responseObj.optString("referralCode"))
                }
                if (responseObj.has("paidPlanQuota")) {
                    address = (responseObj.optString("paidPlanQuota"))
                }
                // Only userType "PE" (exact case) turns SHOW_EXPIRED_BANNER on. Any other value
                // present turns it off, and an absent key leaves the preference unchanged.
                if (responseObj.has("userType")) {
                    zipCode =(responseObj.optString("userType"))
                    if (zipCode == "PE") {
                        LoginPrefManager.getInstance(context)?.putBoolean("SHOW_EXPIRED_BANNER", true)
                    } else {
                        LoginPrefManager.getInstance(context)
                            ?.putBoolean("SHOW_EXPIRED_BANNER", false)
                    }
                }
                if (responseObj.has("allowStoragePurchase")) {
                    serviceName =(responseObj.optString("allowStoragePurchase"))
                }
                if (responseObj.has("paidPlan")) {
                    planName =(responseObj.optString("paidPlan"))
                }
                if (responseObj.has("jcEntInfo")) {
                    planCode =(responseObj.optString("jcEntInfo"))
                }
                // getJSONObject throws if privateFolder is not an object. That skips every later
                // key, including the app priorities.
                if (responseObj.has("privateFolder")) {
                    val JSONObject = responseObj.getJSONObject("privateFolder")
                    if (JSONObject.has("isPPFEnabled")) {
                        biometricEnabled =JSONObject.optString("isPPFEnabled")
                    }
                    if (JSONObject.has("allowPPF")) {
                        mfaEnabled =JSONObject.optString("allowPPF")
                    }
                }
                if (responseObj.has("sessionKey")) {
                    pushToken =(responseObj.optString("sessionKey"))
                }
                // Only enableTPB is read from thirdPartyBackup, into deviceToken.
                if (responseObj.has("thirdPartyBackup")) {
                    val JSONObject : JSONObject = responseObj.optJSONObject("thirdPartyBackup")

                    if (JSONObject.has("enableTPB")) {
                        deviceToken =(JSONObject.optString("enableTPB"))
                    }

                }
                // App priorities come from locally stored settings, not from the response. With a
                // null context nothing is read, and appPriorities is left unchanged.
                var appPrioritySettings : String?=null
                context?.let {
                    appPrioritySettings = com.vallelia.jio.jiosdk.autobackup.core.Util.getAppPrioritySettings(
                        it
                    )
                }
                if (!TextUtils.isEmpty(appPrioritySettings)) {
                    try {
                        val json: JSONObject? = appPrioritySettings?.let { JSONObject(it) }
                        val appPriorities = ArrayList<JioUser.AppPrioritySettings>()
                        val appArray: JSONArray? = json?.getJSONArray("priority_settings")
                        val length = if (appArray != null) appArray.length() else 0
                        // A stored array with no matching entry still replaces appPriorities with
                        // an empty list. A parse failure is printed and leaves appPriorities
                        // unchanged. A match gets sortOrder 1 and the response's userId as
                        // category.
                        for (i in 0 until length) {
                            val jsonObj:JSONObject = appArray?.getJSONObject(i)!!
                            val temp = JioUser.AppPrioritySettings()
                            temp.packageName= jsonObj.optString("appName")
                            temp.priorityLevel = jsonObj.optInt("priority")
                            // only the entry of this app is kept
                            if (temp.packageName == context?.packageName) {
                                if(responseObj.has("subscriberId") && network == null){
                                    temp.appName = "non_idam_user"
                                }else{
                                    temp.appName = network
                                }
                                temp.sortOrder = 1
                                temp.category = responseObj.optString("userId")
                                appPriorities.add(temp)
                            }
                        }
                        appPriorities.let { this.appPriorities = it }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        } catch (e: Exception) {
            // the fields parsed so far are kept
        }
        return user
    }

    /**
     * Chooses a data-centre group code. A code already stored under CURR_END_POINT wins; otherwise
     * the server's defaultDcGroupCode is used and committed for next time. Every entry of dcUrls
     * is then saved as JSON text under its own dcGroupCode key. The saved entry for the chosen
     * code is parsed into AppUrls by parseAndSetUrls.
     */
    @JvmStatic
    fun parserAppSettingsUrl(context: Context, appSettingResponse: JSONObject?) {
        var defaultDCGroupCode: String? = appSettingResponse?.optString("defaultDcGroupCode")

        val drive_sdk_dc_group_codeFlag = AMPreferences.getStringOrDefault(
                context, "com.meldalia.cloud.tej.CURR_END_POINT", null)
        if (null == drive_sdk_dc_group_codeFlag || drive_sdk_dc_group_codeFlag.length == 0) {
            AMPreferences.setStringCommit(context, "com.meldalia.cloud.tej.CURR_END_POINT", defaultDCGroupCode);
        } else {
            defaultDCGroupCode = drive_sdk_dc_group_codeFlag
        }

        var msgCallLogFlag: String? = null
        msgCallLogFlag = appSettingResponse?.optString("msgCallLogFlag")
        // msgCallLogFlag is stored on every call, and a null response stores null.
        AMPreferences.applyString(context, DriveConstants.msgCallLogFlagKey, msgCallLogFlag)
        try {
            val urlListJsonArr: JSONArray?
            urlListJsonArr = appSettingResponse?.getJSONArray("dcUrls")

            urlListJsonArr?.let {
                for (i in 0 until urlListJsonArr.length()) {
                    // Entries are committed in array order, so a later entry with the same
                    // dcGroupCode overwrites an earlier one.
                    val urlGroupObj = urlListJsonArr.getJSONObject(i)
                    val dcGroupCode = urlGroupObj.optString("dcGroupCode")
                    AMPreferences.setStringCommit(context,dcGroupCode,urlGroupObj.toString())
                }
            }
            // The read happens after the loop, so a code first seen in this response is found. A
            // missing dcUrls throws JSONException before this line, and parseAndSetUrls is not
            // called.
            val baseUrlsObj = JSONObject(AMPreferences.getString(context, defaultDCGroupCode))
            parseAndSetUrls(baseUrlsObj, context)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Copies quota keys onto userDetails, each only when present, again into fields with other
     * names: defaultStorageSpace into validTo, totalPromotionalQuota into validFrom,
     * familyPlanQuota into lastLoginTime, and the usage keys into byte and size fields. Only
     * totalUsedQuota and allocatedSpace feed JioDriveAPI.updateUserStorageSpace; usedSpace sets
     * only quotaUsed.
     */
    private fun updateQuotaDetails(context: Context?, userDetails: JioUser?, quotaResponseObj: JSONObject?, isFromSignIn: Boolean?) {
        var totalUsed = 0L
        var allocatedSpace = 0L
        if(quotaResponseObj!=null && quotaResponseObj.has("usedSpace")&&userDetails!=null) {
            userDetails!!.quotaUsed = (quotaResponseObj.optLong("usedSpace"))
        }
        if(quotaResponseObj!=null && quotaResponseObj.has("allocatedSpace")){
            allocatedSpace= quotaResponseObj.optLong("allocatedSpace")
            if (userDetails != null) {
                userDetails!!.quotaAllocated = allocatedSpace
            }
        }
        if(quotaResponseObj!=null && quotaResponseObj.has("defaultStorageSpace")){
            val defaultStorage = quotaResponseObj.optLong("defaultStorageSpace")
            if (userDetails != null) {
                userDetails!!.validTo = defaultStorage
            }
        }
        if(quotaResponseObj!=null && quotaResponseObj.has("totalPromotionalQuota")){
            val promotionStorage = quotaResponseObj.optLong("totalPromotionalQuota")
            if (userDetails != null) {
                userDetails!!.validFrom = promotionStorage
            }
        }
        if(quotaResponseObj!=null && quotaResponseObj.has("totalAllocatedQuota")&&userDetails!=null){
            userDetails!!.expiryTime = quotaResponseObj.optLong("totalAllocatedQuota")
        }
        if(quotaResponseObj!=null &&quotaResponseObj.has("totalUsedQuota")){
           // totalUsed is kept locally for the storage update and is also stored in balance.
           totalUsed = (quotaResponseObj.optLong("totalUsedQuota"))
            if (userDetails != null)
                userDetails!!.balance=( quotaResponseObj.optLong("totalUsedQuota"))
        }
        if(quotaResponseObj!=null&&quotaResponseObj.has("familyPlanQuota")&&userDetails!=null){
            userDetails!!.lastLoginTime = quotaResponseObj.optLong("familyPlanQuota")
        }
        if(quotaResponseObj!=null&&quotaResponseObj.has("familyMembersUsedQuota")&&userDetails!=null){
            userDetails!!.maxDevices = quotaResponseObj.optLong("familyMembersUsedQuota")
        }
        if(quotaResponseObj!=null&&quotaResponseObj.has("photoUsage")&&userDetails!=null)
            userDetails!!.totalBytes  = quotaResponseObj.optLong("photoUsage")
        if(quotaResponseObj!=null&&quotaResponseObj.has("videoUsage")&&userDetails!=null) {
            userDetails!!.downloadedBytes = quotaResponseObj.optLong("videoUsage")
        }
        if(quotaResponseObj!=null&&quotaResponseObj.has("audioUsage")&&userDetails!=null) {
            userDetails!!.uploadedBytes = quotaResponseObj.optLong("audioUsage")
        }
        if(quotaResponseObj!=null&&quotaResponseObj.has("documentUsage")&&userDetails!=null) {
            userDetails!!.cacheSize  = quotaResponseObj.optLong("documentUsage")
        }
        if(quotaResponseObj!=null&&quotaResponseObj.has("boardImageUsage")&&userDetails!=null) {
            userDetails!!.createdAt = quotaResponseObj.optLong("boardImageUsage")
        }
        if(quotaResponseObj!=null&&quotaResponseObj.has("boardVideoUsage")&&userDetails!=null) {
            userDetails!!.syncTime = quotaResponseObj.optLong("boardVideoUsage")
        }
        if(quotaResponseObj!=null&&quotaResponseObj.has("boardAudioUsage")&&userDetails!=null) {
            userDetails!!.dataUsed = quotaResponseObj.optLong("boardAudioUsage")
        }
        if(quotaResponseObj!=null&&quotaResponseObj.has("boardOtherUsage")&&userDetails!=null) {
            userDetails!!.dataLimit  = quotaResponseObj.optLong("boardOtherUsage")
        }
            com.vallelia.jio.jiosdk.autobackup.core.Util.logStatsInfo(
                context,
                "***Trigger** ParseUtil: updateQuotaDetails > updateUserStorageSpace "
            )
            // The storage update runs whenever context is non-null, even when quotaResponseObj is
            // null. Both figures start at 0, so a response lacking totalUsedQuota reports 0 used.
            if (context != null) {
                JioDriveAPI.updateUserStorageSpace(context,
                    totalUsed, allocatedSpace)
            }
    }

    /**
     * Every flag is "Y", so with these defaults parseAutoBackupResponse emits all of its optional
     * rows. A new object is parsed on every call, so a caller can change it without affecting
     * others. If parsing failed, the empty object would leave only the night-time row.
     */
    fun getDefaultIndividualSettingFlag(): JSONObject {
        var individualSettingsJson: JSONObject = JSONObject()
        try {
            individualSettingsJson = JSONObject (
                    "{\n" +
                            "     \"defaultAutoBackupSettingFlag\": \"Y\",\n" +
                            "     \"jioAutoBackupSettingFlag\": \"Y\",\n" +
                            "     \"defaultSilentBackupSettingFlag\": \"Y\",\n" +
                            "     \"jioSilentBackupSettingFlag\": \"Y\",\n" +
                            "     \"maxFileSizeFlag\": \"Y\",\n" +
                            "     \"photoBackupFlag\": \"Y\",\n" +
                            "     \"videoBackupFlag\": \"Y\",\n" +
                            "     \"contactBackupFlag\": \"Y\",\n" +
                            "     \"nightTimeLTEStartTimeFlag\": \"Y\",\n" +
                            "     \"nightTimeLTEEndTimeFlag\": \"Y\",\n" +
                            "     \"noofDaystoBackupFlag\": \"Y\",\n" +
                            "     \"documentBackupFlag\": \"Y\",\n" +
                            "     \"audioBackupFlag\": \"Y\",\n" +
                            "     \"backupQualityFlag\": \"Y\",\n" +
                            "     \"messageBackupFlag\": \"Y\"\n" +
                            "  },"
            )

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return individualSettingsJson
    }

    /**
     * Each entry is filled by fillObjectWithInfo, then imageTranscodeUrl, thumbnail and
     * playBackUrl are overwritten with the raw "imageTranscodeUrl", "url" and "playbackUrl"
     * values. This drops the relative-URL and thumbnailUrl fallbacks: an entry with only
     * thumbnailUrl ends with imageTranscodeUrl "". Each file also gets shareCode and the
     * response's top-level Set-Cookie value.
     */
    fun parseShareDetailResponse(jsonObject: JSONObject?, shareCode: String?): ArrayList<JioFile> {
        val shareDetailsList = ArrayList<JioFile>()
        val fileListObjects: JSONArray? = if (jsonObject != null) jsonObject.optJSONArray("objects") else null
            try {
                fileListObjects?.let {
                    for( i in 0 until it.length()){
                        val responseJsonObj = fileListObjects.optJSONObject(i)
                        val jioFile = JioFile()
                        fillObjectWithInfo(responseJsonObj, jioFile)
                        jioFile.imageTranscodeUrl = (responseJsonObj.optString("imageTranscodeUrl"))
                        jioFile.thumbnail = (responseJsonObj.optString("url"))
                        jioFile.sharedCode = (shareCode)
                        jioFile.playBackUrl = responseJsonObj.optString("playbackUrl")
                        jioFile.downloadCookie = jsonObject?.optString("Set-Cookie")
                        shareDetailsList.add(jioFile)
                    }
                }
            } catch (e: JSONException) {
                // A JSONException, such as an owner of the wrong type, stops the loop; the files
                // added before it are still returned.
                e.printStackTrace()
            }


        return shareDetailsList
    }

     /**
      * Adds a NO_OF_DAYS row with override 0 unless the all-files-backup preference is true or
      * response is null. An empty value counts as "0", and negatives are made positive: "-30"
      * gives "30". A non-numeric value makes parseInt throw NumberFormatException, which is caught
      * neither here nor in parseAutoBackupResponse.
      */
     internal fun updateNoOfDaysSettings(context: Context?, response: JSONObject?, modelList: CopyOnWriteArrayList<SettingModel>,userId: String?) {
        // Add no of days to backupSetting, unless all files backup was chosen
        if(!AMPreferences.getBooleanOrDefault(context, "com.meldalia.cloud.tej.ALL_FILES_BACKUP_PRESSED_PREFERENCE",false) && response != null) {
            var _no_of_days = response.optString("noofDaystoBackup")
            if(TextUtils.isEmpty(_no_of_days)){
                _no_of_days = "0"
            }
            var noOfDays = Math.abs(Integer.parseInt(_no_of_days))
            var noOfDaysSetting = SettingModel()
            noOfDaysSetting.settingID =  DriveConstants.SettingKey.NO_OF_DAYS.getId()
            noOfDaysSetting.settingName =  DriveConstants.SettingKey.NO_OF_DAYS.getName()
            noOfDaysSetting.currentValue = noOfDays.toString()
            noOfDaysSetting.userId = userId
            noOfDaysSetting.override = 0
            modelList.add(noOfDaysSetting)
        }
    }
}
