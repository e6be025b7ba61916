/*
 * Receives a listing of files, groups it into sections of the shared model and then tells the
 * listener the model is loaded. A fault is reported to the same listener with a null key and a
 * null model.
 */
package com.galsavik.coresdk.subsystems.persistence.implementation

import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioFile
import unnamed.ComponentDataListener
import unnamed.EmptySection
import unnamed.SortOrder

class FileListCallback(
    private val listener: ComponentDataListener,
    private val model: ComponentDataListModel,
    private val sortOrder: SortOrder,
    private val folderKey: String,
    private val sections: HashMap<String, EmptySection>
) :
    JioFile.OnFileListListener {
    override fun onFileList(
        containerKey: String?,
        fileList: ArrayList<JioFile>?,
        total: Long,
        offset: Long
    ) {
        // A null list skips both the grouping and the listener call, so the listener hears nothing
        // for that response.
        fileList?.filterNotNull()?.let {
            // Grouping writes into the same model and sections instances that the listener
            // receives, so it must finish before onDataLoaded is called.
            Util.groupListIntoSections(
                it as ArrayList<JioFile>,
                sortOrder,
                folderKey,
                model,
                sections,
                AppConstants.SORT_DESC
            )
            listener.onDataLoaded(containerKey, model)
        }
    }

    override fun onFileListForSearch(
        containerKey: String?,
        fileList: ArrayList<JioFile>?,
        total: Long
    ) {
    }


    override fun onFault(jioTejException: JioTejException?) {
        // A null container key and a null model are how a failure reaches the listener.
        listener.onDataLoaded(null, null)
    }
}
