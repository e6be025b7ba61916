/*
 * Turns loosely typed caller input, such as ID lists and string maps, into the request-body
 * objects used by the share HTTP calls. Each method copies the input into a new body, and missing
 * map entries fall back to fixed defaults or empty strings rather than failing. A null map is
 * treated as an empty one. It also holds the sort-order tokens.
 */
package com.vallelia.jio.jiosdk.util

import com.vallelia.jio.jiosdk.CopyRepoToRepoRequestBody
import com.vallelia.jio.jiosdk.CopyShareToRepoOrRepoToShareRequestBody
import com.vallelia.jio.jiosdk.CreateFolderRequestBody
import com.vallelia.jio.jiosdk.CreatePublicLinkRequestBody
import com.vallelia.jio.jiosdk.DeleteMetaData
import com.vallelia.jio.jiosdk.DeleteRequestBody
import com.vallelia.jio.jiosdk.ObjectKey

object ShareHTTPManagerUtil {

    /**
     * Percent-encoded forms of '+' and '-', ready to be placed directly into a URL query string.
     */
    const val ascendingOrder = "%2B"
    const val descendingOrder = "%2D"

    fun convertInputDataToCopyRepoToRepoRequestBody(destinationObjectKey:String, objectIds: ArrayList<String>): CopyRepoToRepoRequestBody {
        // Passes the list through unchanged, so the body keeps the caller's order and any
        // duplicates.
        return CopyRepoToRepoRequestBody(destinationObjectKey, objectIds)
    }

    fun convertInputDataToCopyShareToRepoRequestBody(objectIds: ArrayList<String>): CopyShareToRepoOrRepoToShareRequestBody {
        val copyShareToRepoOrRepoToShareRequestBody: CopyShareToRepoOrRepoToShareRequestBody
        val objectKeys = ArrayList<ObjectKey>()
        // Each ID becomes one ObjectKey in input order; duplicates stay, and an empty list gives a
        // body with an empty key list. The repo-to-share method below builds the same body type
        // the same way.
        for (key in objectIds) {
            objectKeys.add(ObjectKey(key))
        }
        copyShareToRepoOrRepoToShareRequestBody = CopyShareToRepoOrRepoToShareRequestBody(objectKeys)
        return copyShareToRepoOrRepoToShareRequestBody
    }

    fun convertInputDataToCopyRepoToShareRequestBody(objectIds: ArrayList<String>): CopyShareToRepoOrRepoToShareRequestBody {
        val copyRepoToShareRequestBody: CopyShareToRepoOrRepoToShareRequestBody
        val objectKeys = ArrayList<ObjectKey>()
        for (key in objectIds) {
            objectKeys.add(ObjectKey(key))
        }
        copyRepoToShareRequestBody = CopyShareToRepoOrRepoToShareRequestBody(objectKeys)
        return copyRepoToShareRequestBody
    }

    fun convertInputDataToCreateFolderRequestBody(createFolderData:HashMap<String,String>?):CreateFolderRequestBody{
        lateinit var createFolderRequestBody: CreateFolderRequestBody
        (createFolderData ?: HashMap<String, String>()).let {
            // A null map or a missing objectName key gives a folder body with an empty name; the
            // lateinit is always set because let runs on a non-null receiver.
            val objectName: String = it["objectName"] ?: ""
            createFolderRequestBody = CreateFolderRequestBody(objectName)
        }
        return createFolderRequestBody
    }

    fun convertInputDataToCreatePublicLinkRequestBody(createPublicLinkData:HashMap<String,String>?): CreatePublicLinkRequestBody {
        lateinit var createPublicLinkRequestBody:CreatePublicLinkRequestBody
        (createPublicLinkData ?: HashMap<String, String>()).let {
            val objectKey: String = it["objectKey"] ?: ""
            // Only objectKey defaults to empty; the other three fields fall back to fixed values,
            // so passing just objectKey gives message "Default public share link with editor
            // access", type "P" and role "E".
            val shareMessage: String = it["shareMessage"] ?: "Default public share link with editor access"
            val shareType: String = it["shareType"] ?: "P"
            val shareAccessRole: String = it["shareAccessRole"] ?: "E"
            createPublicLinkRequestBody = CreatePublicLinkRequestBody(objectKey, shareMessage, shareType, shareAccessRole)
        }
        return createPublicLinkRequestBody
    }

    fun convertInputDataToDeleteRequestBody(deleteDataList:ArrayList<HashMap<String,String>?>): DeleteRequestBody {
        val deleteRequestBody = DeleteRequestBody()
        deleteDataList.let {
            var shareKey: String
            var parentObjectKey: String
            var objectKey: String
            for (deleteObject in it) {
                // If the new body's objects list is null, every entry is skipped and an empty body
                // is returned.
                deleteRequestBody.objects?.let { objectsList ->
                    shareKey = deleteObject?.get("shareKey") ?: ""
                    parentObjectKey = deleteObject?.get("parentObjectKey") ?: ""
                    // A null entry, or one missing keys, still adds a DeleteMetaData, with an
                    // empty string in each missing field.
                    objectKey = deleteObject?.get("objectKey") ?: ""
                    objectsList.add(DeleteMetaData(shareKey, parentObjectKey, objectKey))
                }
            }
        }
        return deleteRequestBody
    }
}
