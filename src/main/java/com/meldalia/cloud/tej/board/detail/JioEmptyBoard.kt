/*
 * Placeholder board entry with a flag, optional filter and public-board setting;
 * NoFilesPreview.setData reads its filterType.
 */
package com.meldalia.cloud.tej.board.detail

import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.meldalia.cloud.tej.board.detail.BoardDetailFragment.FileTypeFilter

class JioEmptyBoard @JvmOverloads constructor(val flag: Boolean, val filterType: FileTypeFilter? = null) :
    JioBoardFile() {
    var publicBoard: Boolean? = null
}
