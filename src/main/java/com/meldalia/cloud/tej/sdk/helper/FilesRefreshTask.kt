/*
 * Merges a fetched list of files into the shared FilesHelper state and tells its listeners what
 * changed. In append mode it adds the new folders to the folder section and reports a bulk insert
 * to each non-null hook, then adds the plain files to the adapter list. Otherwise it clears
 * timelineData, allFolders and allRawFiles, rebuilds them from the list, and then calls
 * refreshFiles on each non-null hook with the rebuilt timeline. In both modes an UploadFile that
 * is not a folder is left out.
 */
package com.meldalia.cloud.tej.sdk.helper

import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.system.IFile

class FilesRefreshTask(
    private val append: Boolean,
    private val files: List<IFile>,
    private val helper: FilesHelper,
    private val withUploads: Boolean
) : Runnable {

    override fun run() {
        // Stays null unless append mode has folders and a non-null position is found for the first
        // new folder.
        var folderPosition: Int? = null
        if (append) {
            val folders: ArrayList<IFile> = ArrayList()
            val fileData: ArrayList<IFile> = ArrayList()

            // Add fetched files and folders to respective lists
            for (iFile in files) {
                // The folder test comes first, so a folder is kept even if it is an UploadFile; a
                // non-folder UploadFile matches no branch and is dropped.
                when {
                    iFile.isFolderObj -> folders.add(iFile)
                    iFile !is UploadFile -> fileData.add(iFile)
                    else -> {
                        // Ignore UploadFiles
                    }
                }
            }

            // Add folders if any
            if (!folders.isNullOrEmpty()) {
                helper.allFolders?.addAll(folders)
                // Read before the insert, so the branch below can tell whether the folder section
                // was reported missing (-1) or unknown (null) beforehand.
                val oldFolderPosition: Int? = helper.mFilesSectionHelper?.getSectionPosition(
                    FilesSectionHelper.FOLDER,
                    helper.timelineData
                )

                // Add folders and the get the position of first object, so notify all inserted from this position
                helper.addFoldersToFolderSection(folders)
                // Looked up after addFoldersToFolderSection, so it is the adapter position where
                // the first new folder landed.
                val newFolderPosition =
                    helper.mFilesSectionHelper?.getItemPositionFromAdapter(helper.timelineData, folders[0])

                if (folders.size > 0) {
                    for (i in helper.mHook.indices) {
                        if (helper.mHook[i] != null) {
                            // Get the recent folder position.
                            folderPosition = when {
                                (oldFolderPosition == null) -> newFolderPosition
                                (oldFolderPosition == -1) -> newFolderPosition ?: -1
                                else -> newFolderPosition
                            }
                            // The count starts at folderPosition; when the old section position
                            // was -1 it is one more than the folder count, so 3 folders give 4,
                            // otherwise 3.
                            if (folderPosition != null) {
                                (helper.mHook[i] as FilesHelper.FileEventListener?)?.onFileBulkAdd(
                                    folderPosition, if (oldFolderPosition == null) {
                                        folders.size
                                    } else if (oldFolderPosition == -1) {
                                        folders.size + 1
                                    } else {
                                        folders.size
                                    }
                                )
                            }
                        }
                    }
                }
            }
            if (!fileData.isNullOrEmpty()) {
                helper.allRawFiles?.addAll(fileData)
                // true marks an append; the full refresh below passes false.
                helper.addToAdapterList(fileData, true)
            }
        } else {
            // if not then it is a complete refresh activity....
            if (helper.timelineData == null) {
                helper.timelineData = ArrayList()
            }
            // Each list is created if null and then emptied, so a refresh rebuilds the state from
            // files alone and does not add to old entries.
            helper.timelineData?.clear()
            if (helper.allFolders == null) {
                helper.allFolders = ArrayList()
            }
            helper.allFolders?.clear()
            if (helper.allRawFiles == null) {
                helper.allRawFiles = ArrayList()
            }
            helper.allRawFiles?.clear()

            val folders: ArrayList<IFile> = ArrayList()
            val fileData: ArrayList<IFile> = ArrayList()
            // Same split as in append mode; the when has no else, so a non-folder UploadFile is
            // skipped.
            for (iFile: IFile in files) {
                when {
                    iFile.isFolderObj -> folders.add(iFile)
                    iFile !is UploadFile -> fileData.add(iFile)
                }
            }
            if (!folders.isNullOrEmpty()) {
                helper.allFolders?.addAll(folders)
                helper.addFoldersToFolderSection(folders)
            }
            // With withUploads false, the uploads under currentFolderKey are taken from the
            // section helper and added; nothing is added if that helper or its result is null.
            if (!withUploads) {
                // Add all uploading files
                val uploadItems: List<UploadFile>? =
                    helper.mFilesSectionHelper?.getUploadingFilesUnderParentKey(helper.currentFolderKey)
                uploadItems?.let { helper.addUploadFiles(uploadItems) }
            } else if (withUploads && helper.mFilesSectionHelper?.let {
                    it.getSectionPosition(
                        FilesSectionHelper.UPLOAD, helper.timelineData
                    )
                } != -1) {
                // Removes the entry at index 0 whenever the UPLOAD section position is not -1.
                helper.timelineData?.removeAt(0)
            }
            if (!fileData.isNullOrEmpty()) {
                helper.allRawFiles?.addAll(fileData)
                // Runs after the folders and uploads have been handled, so the files are added
                // last.
                helper.addToAdapterList(fileData, false)
            }
            // Every non-null hook must be a FileEventListener, or the cast throws; each receives
            // the same timelineData list.
            for (i in helper.mHook.indices) {
                if (helper.mHook[i] != null) {
                    (helper.mHook[i] as FilesHelper.FileEventListener?)?.refreshFiles(helper.timelineData)
                }
            }
        }
    }
}
