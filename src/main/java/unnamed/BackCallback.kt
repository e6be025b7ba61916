package unnamed

/**
 * The event CallbackHolder carries from AmikoActivity to CABFragment: the last contact backup
 * time changed, so the screen shows it again.
 */
class BackCallback
