/*
 * Tracks one bulk action on local and cloud files by comparing lists of total files with lists of
 * processed files. When an upload result arrives, processedUploadFile matches it against
 * localFilesTotal using a built "fileName/filePath" key. It then asks dataRepository for metadata
 * using the folder part of the upload path, and appends any result to localFilesProcessed.
 * isAllLocalFilesProcessed later compares the two list sizes. The processed lists are passed in
 * and changed in place, so anyone holding them sees each addition.
 */
package com.galsavik.coresdk.subsystems.state.model

import com.vallelia.jio.jiosdk.system.JioFile
import jio.cloud.drive.log.JioLog
import unnamed.RepositoryApi
import unnamed.UploadFileHolder

class ActionOperationObject(
    val actionTypes: ActionTypes,
    val localFilesTotal: ArrayList<JioFile> = arrayListOf(),
    val cloudFilesTotal: ArrayList<JioFile> = arrayListOf(),
    val localFilesProcessed: ArrayList<JioFile>,
    val cloudFilesProcessed: ArrayList<JioFile>,
    val dataRepository: RepositoryApi,
    val parentKey: String?
) {

    /**
     * Maps the action type to a label and an error message; addToAlbum sets only the message, and
     * any other type gives two empty strings.
     */
    fun getErrorMessageForOperationType(): Pair<String, String> {

        return try {
            var typeString = ""
            var message = ""
            when (actionTypes) {
                ActionTypes.markOffline -> {

                    typeString = "Offline"
                    message = "There was an error in marking files offline. Please try again."

                }

                ActionTypes.shareAsLink, ActionTypes.share -> {

                    typeString = "Share as link"
                    message = "There was an error sharing your files. Please try again"

                }

                ActionTypes.move -> {

                    typeString = "Move"
                    message = "There was an error moving your files. Please try again."

                }

                ActionTypes.addToAlbum -> {

                    message = "There was an error adding your files to album. Please try again."

                }

                else -> {

                }

            }
            return Pair(typeString, message)
        } catch (e: Exception) {
            throw e
        }
    }

    // Returns the part of uploadPath before the separator that precedes fileName, or "" if not found
    fun getFilePath(uploadPath: String?, fileName: String): String {

        return try {
            var modifiedPath = ""
            uploadPath?.let {

                // Uses the first match of fileName and drops the separator before it: "/a/b/c.jpg"
                // with "c.jpg" gives index 5 and returns "/a/b".
                val index = uploadPath.indexOf(fileName)
                if (index != -1) {

                    modifiedPath = uploadPath.substring(0, index - 1)

                    return modifiedPath
                }
            }

            ""
        } catch (e: Exception) {
            throw e
        }
    }

    fun isAllLocalFilesProcessed(): Boolean {

        return try {

            // Compares counts only, so entries are not matched one by one and a duplicate addition
            // counts toward the total.
            return localFilesTotal.size == localFilesProcessed.size

        } catch (e: Exception) {
            throw e
        }
    }

    fun processedUploadFile(uploadBusItem: UploadFileHolder) {
        if (isValidFile(uploadBusItem)) {
            // Looks up metadata by the upload path's folder part and the title, using "" for a
            // null title; a null result adds nothing.
            dataRepository.getFileMetadataForFilePath(
                getFilePath(uploadBusItem.uploadFile.path, uploadBusItem.uploadFile.title ?: "")
                , uploadBusItem.uploadFile.title ?: ""
            )?.let {
                localFilesProcessed.add(it)
            }


        }
    }

    fun isValidFile(uploadBusItem: UploadFileHolder): Boolean {

        try {
            val selectedFileList: MutableList<JioFile> = arrayListOf()
            localFilesTotal.forEach {
                // The key puts fileName before filePath, so "x" and "y" give "x/y", and it must
                // equal the upload path, ignoring case.
                val filepath = "${it.fileName}/${it.filePath}"
                JioLog.d("ActionOperationObject", "filepath $filepath uploadFilePath ${uploadBusItem.uploadFile.path}")
                if (filepath.equals(uploadBusItem.uploadFile.path, ignoreCase = true)) {
                    selectedFileList.add(it)
                }
            }
            return selectedFileList.isNotEmpty()
        } catch (e: Exception) {
            throw e
        }
    }

    fun isValidFile(fileName: String?, filePath: String?): Boolean {

        try {
            val selectedFileList: MutableList<JioFile> = arrayListOf()
            localFilesTotal.forEach {
                val localFilePath = "${it.fileName}/${it.filePath}"
                // fileName appears only in this log line; the match uses filePath alone.
                JioLog.d("ActionOperationObject", "filepath $filePath uploadFilePath $fileName")
                // A null filePath never equals the non-null key, so it gives false.
                if (filePath.equals(localFilePath, ignoreCase = true)) {
                    selectedFileList.add(it)
                }
            }
            return selectedFileList.isNotEmpty()
        } catch (e: Exception) {
            throw e
        }
    }
}
