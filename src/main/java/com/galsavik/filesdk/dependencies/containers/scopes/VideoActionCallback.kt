/*
 * Turns actions from a full-screen video cell into container calls. For a non-null action, it
 * builds a key map that depends on the action: relationship ids for play/pause, timing values for
 * progress, and error fields for the alert action. Permission requests and rationales go to an
 * IntermediateFragment. Every other action goes, with its key map, to the container's click
 * processing.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.components.griditem.FullScreenVideoCellModel
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.fragments.IntermediateFragment
import unnamed.CellItem
import unnamed.MessageKey
import unnamed.SnackBarMessage

class VideoActionCallback(
    private val cellModel: FullScreenVideoCellModel,
    private val fragment: ComponentFragment,
    private val container: UIDependencyContainer,
    private val itemModel: ItemModel) : (CellItem?, String?) -> Unit {

    override fun invoke(cardView: CellItem?, it: String?) {
        if (it != null) {
            var keyMap = hashMapOf<String, Any>()
            if (it.equals(ActionTypes.playPauseVideo.rawValue)) {
                // This uses the cell's metadata map itself, so the ids put below are written into
                // it. metaData must be a HashMap or the cast throws.
                keyMap = cellModel.model.metaData as HashMap<String, Any>
                // Relationship id has the form container.containerData.component
                val dataList = keyMap.get("kRelationshipId").toString().split(".")
                // For kRelationshipId "a.b.c", the ids are a, b and c, and parts after the third
                // are ignored. A missing id reads as "null" and gives one part, so no ids are set.
                if (dataList.size >= 3) {
                    keyMap.put("kContainerID", dataList[0])
                    keyMap.put("kContainerDataID", dataList[1])
                    keyMap.put("kComponentID", dataList[2])
                }
            }
            if (it.equals(ActionTypes.updateVideoProgress.rawValue)) {
                keyMap.put("kTotalTime", cellModel.getVideoDuration())
                keyMap.put("kCurrentTime", cellModel.getVideoCurrentPosition())
                keyMap.put(AppConstants.MEDIA_PROGRESS_VALUE_KEY, cellModel.getVideoProgress())
            }
            if (it.equals(ActionTypes.showAlertDialog.rawValue)) {
                keyMap.put("kAlertTitle", "Error")
                keyMap.put("kAlertMessage", "Cannot play video")
                keyMap.put("ALERT_TITLE_TYPE", SnackBarMessage.error.rawValue)
                keyMap.put("ALERT_MSG_TYPE", MessageKey.canNotPlayVideo.rawValue)
            }
            // These two actions are handled here and never reach processOnClick. On any other
            // fragment type they do nothing.
            if (it.equals(ActionTypes.requestPermission.rawValue)) {
                if (fragment is IntermediateFragment) {
                    fragment.requestPermFrag(AppConstants.mediaPermission)
                }
            } else if (it.equals(ActionTypes.showPermissionRationale.rawValue)) {
                if (fragment is IntermediateFragment) {
                    fragment.showRationale(AppConstants.mediaPermission)
                }
            } else {
                container.processOnClick(
                    it,
                    model = itemModel,
                    keyMap = keyMap,
                    viewGroup = fragment
                )
            }
        }
    }
}
