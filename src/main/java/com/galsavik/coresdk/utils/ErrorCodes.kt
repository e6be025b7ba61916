package com.galsavik.coresdk.utils

/**
 * Error codes of the team folder service that the use cases tell apart.
 */
object ErrorCodes {

    /** The code of a refused leave: the user is the team folder's only owner. */
    fun singleOwnerErrorCode(): String = AppConstants.TFOM_ERROR_CODE_0047
}
