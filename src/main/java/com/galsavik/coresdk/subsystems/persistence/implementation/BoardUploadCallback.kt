/*
 * Chains a second step after adding files to a board: on a result it uploads the given local paths
 * to the board and reports success with a null file, and on a fault it reports an empty message.
 */
package com.galsavik.coresdk.subsystems.persistence.implementation

import com.vallelia.jio.jiosdk.system.JioFile
import unnamed.BoardFileService
import unnamed.ResultCallback

class BoardUploadCallback (
    private val boardFileService: BoardFileService,
    private val filePaths: ArrayList<String>,
    private val boardKey: String,
    private val callback: ResultCallback<JioFile>
) : ResultCallback<JioFile>  {
    override fun onResult(file: JioFile?) {
        boardFileService.uploadlocalFilesToBoard(filePaths, boardKey)
        callback.onResult(null)
    }

    override fun onFault(message: String?) {
        callback.onFault("")
    }

}
