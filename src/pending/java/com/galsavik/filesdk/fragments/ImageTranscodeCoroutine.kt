/*
 * Resolves an image cell to its JioFile and, when a transcode URL exists, asks the fragment's
 * casting repository for a public URL on the main dispatcher.
 */
package com.galsavik.filesdk.fragments

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioFile
import java.util.Locale
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.CellItem
import unnamed.ImageCellItem

class ImageTranscodeCoroutine(
    private val cell: CellItem,
    private val fragment: IntermediateFragment,
    private val activity: FragmentActivity
) {
    suspend fun run() {
        val jiofile: JioFile? =
            DataRepository.getJioFileFromObjectKey((cell as ImageCellItem).imageModel().imageFile().id)
        jiofile?.let {
            (it.imageTranscodeUrl)?.let { it1 ->
                fragment.lifecycleScope.launch(AppDispatchers.main) {
                    // The mime type is built as lowercased type/subtype, and a null filePath is
                    // passed as an empty string.
                    fragment.castingRepository.getPublicUrl(
                        activity,
                        it1, it.mimeType?.lowercase(Locale.getDefault()) + "/" + it.mimeSubType?.lowercase(Locale.getDefault()),
                        it.filePath ?: "",
                        fragment.mediaTypeChangedListener,
                        fragment.castingNavigationListener,
                        fragment.deviceConnectedListener
                    )
                }
            }
        }
    }
}
