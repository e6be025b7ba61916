package com.galsavik.ds.compose.jdsFileUploaderPanel

import unnamed.FileUploaderPanelAttributes

/**
 * This default never hides the panel and passes the item's own handlers through unchanged.
 */
class FileUploaderItemHelper {
    /**
     * Determines whether the File Uploader Panel should be collapsed or hidden.
     * Default implementation always returns false, meaning it's always visible.
     */
    fun isCollapsed(item: FileUploaderPanelAttributes): Boolean = false

    /**
     * Returns the click handler for the component, if available.
     */
    fun getOnClick(item: FileUploaderPanelAttributes) = item.onClick

    /**
     * Returns the close handler for the component, if available.
     */
    fun getOnClose(item: FileUploaderPanelAttributes) = item.onClose

    companion object {
        /**
         * Factory method to create an instance of `FileUploaderItemHelper`.
         */
        fun create(): FileUploaderItemHelper {
            // Each call builds a new instance; as the default argument, one is created on every
            // call of the panel composable.
            return FileUploaderItemHelper()
        }
    }
}
