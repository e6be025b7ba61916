/*
 * Turns the result of a local media query into month sections through UploadRepository and hands
 * them to the shared-items listener.
 */
package com.vallelia.jio.jiosdk.repository

import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.MediaItem

class LocalFilesCallback(
    private val callBack: JioFile.OnSharedItemsListener,
    private val repository: UploadRepository)
    : JioFile.OnItemsListener {

    override fun onItems(list: ArrayList<MediaItem>?) {
        // A null or empty list sends nothing, so the listener is never called with zero sections.
        list?.let {
            if (it.size > 0){
                callBack.onSharedItems(repository.createSectionObjectForFiles(list))
            }
        }
    }

    /** A failed media query delivers nothing, as an empty one does. */
    override fun onFault(e: JioTejException?) {
    }
}
