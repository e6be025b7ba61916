package unnamed

/**
 * Result of JioDriveAPI.uploadBoardCoverPic: the uploaded cover picture's URL, or the fault.
 */
interface BoardCoverPicCallback : ActionCallback {
    fun onCoverPicUploaded(url: String?)
}
