/*
 * Builds the headers and request maps that a web view layer sends. getHeader adds the signed-in
 * user's name and region to the default network headers. getMetaData turns object keys into
 * per-object metadata maps, using the files provider first and the data repository when that has
 * no item. getObjectKeys and getTeamFolderKeys wrap keys in small request maps. The helpers share
 * no state, and getHeader, getMetaData and getObjectKeys catch any exception and print it instead
 * of throwing.
 */
package com.meldalia.cloud.tej.amiko.util

import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import android.content.Context

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.galsavik.filesdk.FilesContainer
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils

import org.json.JSONObject

import unnamed.HeaderProvider

class WebViewUtil {
    /**
     * The helpers live in a companion object, so callers use WebViewUtil.getHeader(...) and so on
     * without creating an instance.
     */
    companion object {
        fun getHeader(context: Context): MutableMap<String, String> {
            val headers = NetworkHelper.getDefaultHeader(context.applicationContext)
            try {
                val jioUser = JioUtils.fetchUserDetails(context)
                // With a user, the Name header is first name, a space, then last name, e.g. "Ana"
                // and "Ruiz" give "Ana Ruiz"; with no user it is the empty string.
                var userName = ""
                if (jioUser != null) {
                    userName += jioUser.firstName + " "
                    userName += jioUser.lastName
                }
                headers?.put("Name", userName)

                // rootFolderKey is only set when a region exists, so otherwise any value from the
                // default headers is left as it is.
                val region = jioUser?.region
                if (region != null) {
                    headers?.put("rootFolderKey", region)
                }
            } catch (ex: Exception) {
                // An exception here still returns the headers, with whatever was added before it
                // was thrown.
                ex.printStackTrace()
            }
            return headers
        }

        /**
         * Returns one key, "Objects", mapped to a list with one map per input id in input order,
         * and duplicate ids give duplicate entries. A null list gives an empty "Objects" list. Any
         * exception thrown while building, such as bad JSON or a non-numeric date, skips the final
         * put, so the caller gets an empty map.
         */
        fun getMetaData(objectIdsList: ArrayList<String>?, context: Context): Map<String, ArrayList<Map<String, Any?>>> {
            val request = mutableMapOf<String, ArrayList<Map<String, Any?>>>()
            try {
                val objectList = ArrayList<Map<String, Any?>>()
                objectIdsList?.forEachIndexed { _, objectId ->
                    val objectMetaData = mutableMapOf<String, Any?>()
                    // A var, because an id the files provider does not know gets an empty
                    // ItemModel. The additional-information lookups below then run the same way
                    // for both sources.
                    var itemModel: ItemModel? =
                        FilesContainer.uiDependencyContainer.filesDependencyProvider.getItemModelFromObjectKey(
                            objectId
                        )

                    // Items unknown to the files provider are looked up in the data repository instead
                    val isSharedVideo =  itemModel == null
                    val jioFile: JioFile? = if (itemModel != null) {
                        Util.getJioFile(itemModel)
                    } else {
                        itemModel = ItemModel()
                        DataRepository.getJioFileFromObjectKey(objectId)
                    }

                    // objectKey is always written, even when no JioFile was found; the fields
                    // below are only added when present.
                    objectMetaData["objectKey"] = objectId

                    // Text fields are copied only when non-empty. Several go out under other
                    // names: description becomes status, thumbnailUrl becomes sourceName,
                    // shareLink becomes shareKey and tags becomes shareLink.
                    jioFile?.filePath?.let {
                        if (it.isNotEmpty()) {
                            objectMetaData["objectName"] = it
                        }
                    }

                    jioFile?.parentKey?.let {
                        if (it.isNotEmpty()) {
                            objectMetaData["parentObjectKey"] = it
                        }
                    }


                    jioFile?.description?.let {
                        if (it.isNotEmpty()) {
                            objectMetaData["status"] = it
                        }
                    }


                    jioFile?.thumbnailUrl?.let {
                        if (it.isNotEmpty()) {
                            objectMetaData["sourceName"] = it
                        }
                    }


                    jioFile?.objectType?.let {
                        if (it.isNotEmpty()) {
                            objectMetaData["objectType"] = it
                        }
                    }


                    jioFile?.mimeSubType?.let {
                        if (it.isNotEmpty()) {
                            objectMetaData["mimeSubType"] = it
                        }
                    }


                    jioFile?.mimeType?.let {
                        if (it.isNotEmpty()) {
                            objectMetaData["mimeType"] = it
                        }
                    }

                    jioFile?.imageTranscodeUrl?.let {
                        if (it.isNotEmpty()) {
                            objectMetaData["imageTranscodeUrl"] = it
                        }
                    }

                    // File size is widened to Long for sizeInBytes.
                    jioFile?.fileSize?.let {
                        objectMetaData["sizeInBytes"] = it.toLong()
                    }

                    // Without a tfKey the creation date comes from the JioFile. With a tfKey it is
                    // parsed from the additional-information string, and toLong throws on
                    // non-numeric text.
                    itemModel.itemAdditionalInformation.let {
                        val tfKey = it?.get("tfKey")
                        if (tfKey.isNullOrEmpty()) {
                            jioFile?.let { file ->
                                objectMetaData["fileCreatedDate"] = file.fileCreatedDate
                            }
                        } else {
                            itemModel.itemAdditionalInformation?.get("fileCreatedDate")
                                ?.let {
                                    objectMetaData["fileCreatedDate"] = it.toLong()
                                }
                        }
                    }


                    jioFile?.modifiedDate?.let {
                        objectMetaData["lastModifiedDate"] = it.toLong()
                    }

                    // lastUpdatedDate takes the file's accessedDate whenever a file exists.
                    jioFile?.let {
                        objectMetaData["lastUpdatedDate"] = it.accessedDate
                    }


                    jioFile?.shareLink?.let {
                        if (it.isNotEmpty()) {
                            objectMetaData["shareKey"] = it
                        }
                    }

                    jioFile?.tags?.let {
                        if (it.isNotEmpty()) {
                            objectMetaData["shareLink"] = it
                        }
                    }

                    // The owner name is only written when the file has an owner. Items from the
                    // data repository take the signed-in user's display name; the others take the
                    // owner's own displayName.
                    jioFile?.owner?.let {
                        if (isSharedVideo) {
                            val jioUser = JioUtils.fetchUserDetails(context)
                            jioUser?.displayName?.let { fullName ->
                                objectMetaData["ownerFullName"] = fullName
                            }
                        } else {
                            it.displayName?.let { fullName ->
                                objectMetaData["ownerFullName"] = fullName
                            }
                        }
                    }

                    // isShared is filled from the file's downloaded flag.
                    jioFile?.let {
                        objectMetaData["isShared"] = it.downloaded
                    }

                    // A file duration is only written for repository items and only when non-zero.
                    // A parsable duration in the additional information later replaces it, e.g.
                    // 5000 then "7000" leaves 7000.
                    jioFile?.duration?.let {
                        if (it != 0L && isSharedVideo) {
                            objectMetaData[AdditionalInfo.duration] = it
                        }
                    }

                    // recipientsObjRights is parsed as a JSONObject when the key exists and its
                    // value is non-empty. An empty value leaves the entry out. A missing key or a
                    // missing information map uses the item's default recipient object.
                    val additionalInformation = itemModel.itemAdditionalInformation
                    if (additionalInformation != null) {
                        if (additionalInformation.containsKey(AdditionalInfo.recipientsObjRights)) {
                            itemModel.itemAdditionalInformation?.get(AdditionalInfo.recipientsObjRights)?.let {
                                if (it.isNotEmpty()) {
                                    objectMetaData["recipientsObjRights"] =
                                        JSONObject(it)
                                }
                            }
                        } else {
                            objectMetaData["recipientsObjRights"] = itemModel.defaultRecipientObject()
                        }
                    } else {
                        objectMetaData["recipientsObjRights"] = itemModel.defaultRecipientObject()
                    }


                    // tfKey and shareType are copied as non-empty strings. userRights is parsed
                    // into a JSONObject and written under AdditionalInfo.userRight. duration is
                    // written only if it parses as a Long.
                    itemModel.itemAdditionalInformation?.let {
                        if (it.containsKey(AdditionalInfo.tfKey)) {
                            val tfKey = it[AdditionalInfo.tfKey]
                            if (tfKey != null && tfKey.isNotEmpty()) {
                                objectMetaData[AdditionalInfo.tfKey] = tfKey
                            }
                        }
                        if (it.containsKey(AdditionalInfo.userRights)) {
                            val userRight = it[AdditionalInfo.userRights]
                            if (userRight != null && userRight.isNotEmpty()) {
                                objectMetaData[AdditionalInfo.userRight] = JSONObject(userRight)
                            }
                        }
                        if (it.containsKey(AdditionalInfo.duration)) {
                            val duration = it[AdditionalInfo.duration]
                            duration?.toLongOrNull()?.let {
                                objectMetaData[AdditionalInfo.duration] = it
                            }
                        }
                        if (it.containsKey(AdditionalInfo.shareType)) {
                            val shareType = it[AdditionalInfo.shareType]
                            if (shareType != null && shareType.isNotEmpty()) {
                                objectMetaData[AdditionalInfo.shareType] = shareType
                            }
                        }

                    }

                    objectList.add(objectMetaData)
                }
                request.put("Objects", objectList)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return request
        }

        /**
         * Copies the ids into a new list under "ObjectIds"; a null input gives an empty list.
         */
        fun getObjectKeys(objectIdsList: ArrayList<String>?): Map<String, ArrayList<String>> {
            val request = mutableMapOf<String, ArrayList<String>>()
            try {
                val objectList = ArrayList<String>()
                objectIdsList?.forEachIndexed { _, objectId ->
                    objectList.add(objectId)
                }
                request.put("ObjectIds", objectList)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return request
        }

        /**
         * Builds a two-entry map of the object key and team folder key; unlike the other helpers
         * it has no exception handling.
         */
        fun getTeamFolderKeys(objectKey: String, tfKey: String): MutableMap<String, Any> {
            val request = mutableMapOf<String, Any>()
            request[AppConstants.OBJECT_KEY] = objectKey
            request["tfKey"] = tfKey
            return request
        }
    }


}
