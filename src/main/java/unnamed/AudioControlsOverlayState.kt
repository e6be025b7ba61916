/*
 * Cell model of type TYPE_AUDIO_CONTROLS_OVERLAY that carries one ItemModel, built through the
 * companion's create.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel

class AudioControlsOverlayState(val itemModel: ItemModel) : CellModel("TYPE_AUDIO_CONTROLS_OVERLAY") {
    companion object {
        fun create(item: ItemModel) = AudioControlsOverlayState(itemModel = item)
    }
}
