package com.vallelia.jio.jioboardsdk.system

/**
 * One entry of a response's "unprocessed" list: the error the server gave for a board file.
 */
class UnProcessedBoardFile {
    var errorCode: String? = null
    var errorMessage: String? = null
    var jioBoardFile: JioBoardFile? = null
}
