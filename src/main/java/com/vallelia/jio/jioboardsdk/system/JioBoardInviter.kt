package com.vallelia.jio.jioboardsdk.system

/**
 * Who invited the user to a board, as the server reports it with the board.
 */
class JioBoardInviter {
    var inviterFirstName: String? = null
    var inviterLastName: String? = null
    var inviterProfilePic: String? = null
}
