/*
 * Adapts a file-list response into either a normal listing or a search listing on the wrapped
 * listener, as isSearch selects. In both cases the incoming group id is replaced with the stored
 * key.
 */
package com.vallelia.jio.jiosdk

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioFile

class FileListCallbackAdapter(
    val isSearch: Boolean,
    val callback: JioFile.OnFileListListener,
    val key: String?
) : JioFile.OnFileListListener {
    override fun onFileList(
        groupId: String?,
        fileList: ArrayList<JioFile>?,
        count: Long,
        size: Long
    ) {
        // A null list becomes an empty one, so the wrapped listener never receives null.
        val list = fileList ?: ArrayList<JioFile>()
        if (!isSearch) {
            callback.onFileList(key, list, count, size)
        } else {
            // The search path passes on the count but drops the size.
            callback.onFileListForSearch(key, list, count)
        }
    }

    /**
     * Search-list calls made on this adapter itself go nowhere; only onFileList and onFault reach
     * the wrapped listener.
     */
    override fun onFileListForSearch(
        groupId: String?,
        fileList: ArrayList<JioFile>?,
        count: Long
    ) {

    }

    override fun onFault(error: JioTejException?) {
        callback.onFault(error)
    }
}
