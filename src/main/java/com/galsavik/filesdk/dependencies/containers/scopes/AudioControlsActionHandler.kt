/*
 * Turns an action string from the audio controls overlay into a processed action. For nextSong or
 * prevSong on an IntermediateFragment it first updates the header count with the component's
 * kRepeatState. It then builds metadata from the item model, tags it with audio container IDs and
 * hands it to the container's action handler along with the fragment.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.components.overlay.AudioControlsOverlayCellModel
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.fragments.IntermediateFragment
import unnamed.CellItem

/**
 * Handler for audio controls overlay actions.
 * Updates header count for navigation actions, builds metadata, and processes action.
 */
internal class AudioControlsActionHandler(
    private val fragment: ComponentFragment?,
    private val componentModel: ComponentModel?,
    private val container: UIDependencyContainer,
    private val itemModel: ItemModel,
    private val audioModel: AudioControlsOverlayCellModel
) : ((CellItem?, String?) -> Unit) {

    override fun invoke(cardView: CellItem?, string: String?) {
        // A null action string does nothing, not even the header update.
        string?.let { action ->
            if(fragment is IntermediateFragment){
                if(string == ActionTypes.nextSong.rawValue || string == ActionTypes.prevSong.rawValue){
                    (fragment as IntermediateFragment).updateHeaderCount(string, componentModel?.metaData?.get("kRepeatState"))
                }
            }
            // Container and data IDs are both fixed to audio, replacing any such keys the item
            // model supplied.
            val metadata = container.metaDataFromItemModel(itemModel).apply {
                put("kContainerID", "audio")
                put("kContainerDataID", "audio")
                if(string == "seekAudio") {
                    // Only seekAudio carries the slider position, stored as its string form.
                    put(AppConstants.MEDIA_PROGRESS_VALUE_KEY, audioModel.sliderValue.toString())
                }
            }
            container.actionHandler.processAction(
                ActionTypes.valueOf(string),
                itemModel,
                metadata,
                fragment
            )
        }
    }
}
