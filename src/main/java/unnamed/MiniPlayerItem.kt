/*
 * Wraps an ItemModel as a cell model of type "TYPE__MINI_PLAYER"; create simply calls the
 * constructor.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel

class MiniPlayerItem(
    val itemModel: ItemModel
) : CellModel("TYPE__MINI_PLAYER") {

    companion object{

        fun create(item: ItemModel): MiniPlayerItem{
            return MiniPlayerItem(item)
        }

    }

}
