package com.vallelia.jio.jiosdk.repository

import com.vallelia.jio.jiosdk.system.JioFile

class LocalFilesCallback(
    private val callBack: JioFile.OnSharedItemsListener,
    private val repository: UploadRepository)
    : JioFile.OnItemsListener {

    override fun onItemsFetched(list: ArrayList<MediaItem>?) {
        list?.let {
            // A null or empty result is dropped, and the listener is not called.
            if (it.size > 0){
                callBack.onSectionsFetched(repository.createSectionObjectForFiles(list))
            }
        }
    }

}
