/*
 * Callback that receives a loaded component data list with an optional tag.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel

interface ComponentDataListener {
    fun onDataLoaded(tag: String?, data: ComponentDataListModel?)
}
