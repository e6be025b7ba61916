package unnamed

import com.vallelia.jio.jioboardsdk.system.JioBoardFile

/**
 * Listener interface for file selection events
 */
interface BoardCoverPickerCallback {
    /**
     * Called when the selection changes
     */
    fun onSelectionChange()
    
    /**
     * Checks if a file is currently selected
     */
    fun isSelected(jioBoardFile: JioBoardFile?): Boolean
    
    /**
     * Selects a file at the given position
     */
    fun select(file: JioBoardFile?, position: Int)
}
