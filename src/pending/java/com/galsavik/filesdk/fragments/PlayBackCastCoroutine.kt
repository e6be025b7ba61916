/*
 * Resolves a full-screen video cell to its JioFile and, when a playback URL exists, asks the
 * fragment's casting repository for a public URL of an HLS stream.
 */
package com.galsavik.filesdk.fragments

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.galsavik.filesdk.components.griditem.FullScreenVideoCellModel
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioFile
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.CellItem

class PlayBackCastCoroutine(
    private val cell: CellItem,
    private val fragment: IntermediateFragment,
    private val activity: FragmentActivity
) {
    suspend fun run() {
        val jiofile: JioFile? =
            DataRepository.getJioFileFromObjectKey((cell as FullScreenVideoCellModel).model.item.id)
        jiofile?.let {
            (it.playBackUrl)?.let { it1 ->
                fragment.lifecycleScope.launch(AppDispatchers.main) {
                    // Same call as the image path, but with a fixed HLS playlist mime type and the
                    // cell's playerStatus appended.
                    fragment.castingRepository.getPublicUrl(
                        activity,
                        it1, "application/x-mpegURL",
                        it.filePath ?: "", fragment.mediaTypeChangedListener,
                        fragment.castingNavigationListener,
                        fragment.deviceConnectedListener, cell.playerStatus
                    )
                }
            }
        }
    }
}
