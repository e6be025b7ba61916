package unnamed

/**
 * Listener handed to JioDriveAPI.getCardContents; GetCardContentsReceiver holds it without
 * calling it.
 */
interface CardContentsCallback
