/*
 * Helpers that filter and group batches of JioFile objects and spread the results across a cache
 * of JioFileObject instances keyed by folder key. groupFilesByParentKey produces the kind of map
 * that removeMovedFilesFromCacheFolder takes. That method deletes the moved files from each
 * affected folder's cache object, records move operations and publishes the changed object, then
 * notifies the cache object of that folder's parent as well. The root folder's files are cached
 * under "allfiles_fixed", so the root key is translated to it.
 */
package com.vallelia.jio.jiosdk.cacheimplementation

import android.content.Context
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.system.JioFile
import io.reactivex.subjects.PublishSubject
import unnamed.FileFilterType
import unnamed.FileOperation
import unnamed.ItemActionType
import java.util.concurrent.ConcurrentHashMap

object JioFileCacheUtil{

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var sourceFolderCollection: ArrayList<String>
    /**
     * Keeps the files whose getBrateRiaFileType() is 0 or 1, in input order.
     */
    fun filteCloudFiles(jioFiles: ArrayList<JioFile>): List<JioFile> {
        val finalizedFilesList = mutableListOf<JioFile>()
        jioFiles.forEach {
            if (it.getBrateRiaFileType() == 1 ||
                it.getBrateRiaFileType() == 0
            ) {
                finalizedFilesList.add(it)
            }
        }

        return finalizedFilesList
    }

    /**
     * Keeps only the files whose getBrateRiaFileType() is 1, in input order.
     */
    fun filterLocalAndCloudFiles(jioFiles: ArrayList<JioFile>): List<JioFile> {
        val finalizedFilesList = mutableListOf<JioFile>()
        jioFiles.forEach {
            if (it.getBrateRiaFileType() == 1) {
                finalizedFilesList.add(it)
            }
        }

        return finalizedFilesList
    }

    /**
     * The parameter shadows the object's sourceFolderCollection. Duplicates are dropped and first
     * occurrences keep their order, so [a, b, a] becomes [a, b].
     */
    fun getDistinctValues(sourceFolderCollection: ArrayList<String>): java.util.ArrayList<String> {
        var  distinctValues = java.util.ArrayList<String>()
        distinctValues.addAll(sourceFolderCollection.distinct())
        return distinctValues
    }



     /**
      * Every folder goes to MIME_TYPE_ALL; files are classified by Util.matchFilterType, with a
      * null subtype passed as "".
      */
     fun groupFilesByFilterMimeType(jioFiles: java.util.ArrayList<JioFile>,context: Context): Map<FileFilterType, List<JioFile>> {
        return jioFiles.groupBy {
            val filteredMimeType:FileFilterType
            if (it.isFolderObj()){
                filteredMimeType = FileFilterType.MIME_TYPE_ALL
            } else {
                    filteredMimeType = Util.matchFilterType(
                        it.mimeType,
                        it.mimeSubType ?: "",
                        context
                    )
                }
            filteredMimeType
        }}

    fun groupFilesByParentKey(jioFiles: java.util.ArrayList<JioFile>): HashMap<String,List<JioFile>> {
        val fileMap = jioFiles.groupBy {
            // Files with no parent key are grouped under "".
            it.getParentKey() ?: ""
        }

        val finalHashMap = hashMapOf<String,List<JioFile>>()
        finalHashMap.putAll(fileMap)
        return finalHashMap
    }


    fun removeMovedFilesFromCacheFolder(fileMap : HashMap<String,List<JioFile>>, mFileObjectCache: ConcurrentHashMap<String, JioFileObject>,mFileCacheObservable: PublishSubject<JioFileObject>,rootFolderKey:String){


        fileMap.forEach { entry ->

            var finalizedKey = entry.key

            // The root folder's cache object is stored under "allfiles_fixed".
            if (finalizedKey.equals(rootFolderKey)){
                finalizedKey = "allfiles_fixed"
            }

            val fileObject = mFileObjectCache[finalizedKey]

            // A group whose folder is not cached is skipped entirely, its parent included.
            fileObject?.let {

                /** remove the moved files from this cache object **/
                fileObject?.deleteFiles(ArrayList(entry.value))

                /**set file operation move **/
                fileObject?.setFileOperation(FileOperation(ItemActionType.move))
                // deleteFiles has already removed these keys from fileMap, so the recorded
                // operations carry a sectionIndex and itemIndex of -1.
                fileObject?.createAndProcessMetadataOperation(
                    ArrayList(entry.value),ItemActionType.move,
                    "isFromMetadataUpdate")

                /** notify observers with the updated cache object **/
                mFileCacheObservable.onNext(fileObject!!)


                /** the cache object of the parent folder is notified as well; a root parent skips this step **/

                val parentFolderKey = fileObject.getMParentKey()


                if(parentFolderKey == "root"){
                    // This return leaves only the current entry; the remaining entries are
                    // still processed.
                    return@forEach
                }
                else if (parentFolderKey == rootFolderKey){
                    // The root entry is notified of the move without any file being deleted from
                    // it.
                    val fileObjectRoot = mFileObjectCache["allfiles_fixed"]

                    fileObjectRoot?.let {

                        fileObjectRoot.setFileOperation(FileOperation(ItemActionType.move))

                        fileObjectRoot.createAndProcessMetadataOperation(ArrayList(entry.value),ItemActionType.move,
                            "isFromMetadataUpdate")
                        mFileCacheObservable.onNext(fileObjectRoot)

                    }
                }
                else{

                    // Any other parent is looked up directly by its key; an uncached parent gets
                    // no notification.
                    val fileObjectFromParentKey = mFileObjectCache[parentFolderKey]

                    fileObjectFromParentKey?.let {

                        fileObjectFromParentKey.setFileOperation(FileOperation(ItemActionType.move))

                        fileObjectFromParentKey.createAndProcessMetadataOperation(ArrayList(entry.value),ItemActionType.move,
                            "isFromMetadataUpdate")
                        mFileCacheObservable.onNext(fileObjectFromParentKey)

                    }


                }

            }

        }
    }


}
