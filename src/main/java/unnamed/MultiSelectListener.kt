/*
 * Exposes a multi-select mode and receives notice when it changes.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode

interface MultiSelectListener {
    val multiSelectMode: MultiSelectMode
    fun didChangeMultiSelectMode(multiSelectMode: MultiSelectMode)
}
