package unnamed

/**
 * Keys of the extras and arguments that the board screens hand to each other.
 */
object IntentExtras {
    const val ACTION_FILES_LIST = "actionFilesList"
    const val ACTION_LOCAL_FILES_LIST = "actionLocalFilesList"
    const val BOARD_EXTRA = "boardExtra"
    const val BOARD_FILE_COUNT = "boardFileCount"
    const val BOARD_FILE_KEYS = "boardFileKeys"
    const val BOARD_KEY = "boardKey"
    const val BOARD_MEMBERS_COUNT = "boardMembersCount"
    const val BOARD_NAME = "boardName"
    const val BOARD_OBJECT_ID = "boardObjectId"
    const val BOARD_OWNER_NAME = "boardOwnerName"
    const val BOARD_TITLE = "boardTitle"
    const val EDIT_MODE = "editMode"
    const val EDIT_TYPE = "editType"
    const val EDIT_TYPE_DESCRIPTION = "editTypeDescription"
    const val EDIT_TYPE_TITLE = "editTypeTitle"
    const val EDIT_VALUE = "editValue"
    const val FILES_COUNT = "filesCount"
    const val FILES_TO_ADD_ALT = "filesToAddAlt"
    const val FILE_ID_LIST = "fileIdList"
    const val FILE_KEYS = "fileKeys"
    const val FILE_PATHS = "filePaths"
    const val FIRST_IMAGE_HI_RES_URL = "firstImageHiResUrl"
    const val FIRST_IMAGE_THUMBNAIL_URL = "firstImageThumbnailUrl"
    const val HAS_IMAGE_FILES = "hasImageFiles"
    const val ISBOARD_FILE_PUBLIC = "isboardFilePublic"
    const val IS_ADD_TO_OTHER_BOARD = "isAddToOtherBoard"
    const val IS_EMPTY_BOARD = "isEmptyBoard"
    const val IS_PUBLIC_BOARD = "isPublicBoard"
    const val IS_PUBLIC_BOARD_PREF = "isPublicBoardPref"
    const val IS_SHARED_FILE_INFO = "isSharedFileInfo"
    const val IS_SPONSORED = "isSponsored"
    const val IS_SPONSORED_CONSENT = "isSponsoredConsent"
    const val MEMBERS_COUNT = "membersCount"
    const val SELECTED_FILES = "selectedFiles"
    const val SELECTED_FILE_IDS = "selectedFileIds"
    const val SELECTED_LIST = "selectedList"
    const val SHOW_ALBUM_COVER = "showAlbumCover"
    const val SOURCE_BOARD_KEY = "sourceBoardKey"
    const val SUGGESTED_BOARD_FLOW = "suggestedBoardFlow"
    const val UPLOADED_COUNT = "uploadedCount"

    /** Keys AddToBoardFragment reads its arguments under. */
    object Keys {
        /** The SharedFileInfo list of files shared into the app. */
        const val sharedFileInfoListKey = "sharedFileInfo"
        /** The keys of the drive or board files to add to the picked board. */
        const val filesToAddKey = "filesToAdd"
    }
}
