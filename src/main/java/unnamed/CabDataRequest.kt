package unnamed

/**
 * The request the contact screens hand to CabDownloadManager.startCabDownload; it carries no
 * fields, the download takes everything from the signed-in user.
 */
class CabDataRequest
