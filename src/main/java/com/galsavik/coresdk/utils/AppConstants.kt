/*
 * Collects the program's shared constants in one companion object: activity request codes,
 * broadcast action names, bundle and analytics keys, server error-code strings, screen labels,
 * header margins, and a search-id helper. Nothing here holds changing state. The one derived
 * value, mediaPermission, is chosen once from the running API level when the companion first
 * loads, and generateSearchId makes a new value on each call. Several values come in chains or
 * pairs, such as the four sequential request codes, ASC and DESC, and the singular and plural item
 * suffixes, so an edit to one usually needs a matching edit to its partner.
 */
package com.galsavik.coresdk.utils

/**
 * The class has no instance members, so callers read every value through the companion as
 * AppConstants.NAME and never need to construct it.
 */
class AppConstants {
    companion object {
        /** The storage permission request of the files screens (the activities answer request 2011). */
        val permissionRequestCode = 2011

        /** What a video page asks for before it plays a file held on the device. */
        val mediaPermission: String =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) android.Manifest.permission.READ_MEDIA_VIDEO
            else android.Manifest.permission.READ_EXTERNAL_STORAGE

        /**
         * Each code is one above the one before it: 1209, 1210, 1211, 1212. Changing
         * FIRST_REQUEST_CODE therefore moves all four together. They stay below 65536, the 16-bit
         * bound that FragmentActivity checks, and apart from 2010 and 2011 below, so one result
         * callback can tell them all apart.
         */
        val FIRST_REQUEST_CODE = 1209
        val SECOND_REQUEST_CODE = FIRST_REQUEST_CODE + 1
        val THIRD_REQUEST_CODE = SECOND_REQUEST_CODE + 1
        val FOURTH_REQUEST_CODE = THIRD_REQUEST_CODE + 1

        /**
         * These are plain, unqualified action strings. A receiver that filters on them matches
         * only if the sender uses exactly the same text.
         */
        val FILE_DELETED_ACTION = "FILE_DELETED"
        val FILE_PARENT_UPDATED_ACTION = "FILE_PARENT_UPDATED"

        val AUDIO_CURRENT_ITEM_PARENT_KEY = "AUDIO_CURRENT_ITEM_PARENT"
        val FILE_KEY = "FILE_KEY"

        val CURRENT_ITEM_MODEL_ID_KEY = "kCurrentItemModelId"
        val IS_NEXT_ITEM_PRESENT_KEY = "kIsNextItemPresent"
        val IS_PREVIOUS_ITEM_PRESENT_KEY = "kIsPreviousItemPresent"
        val AUDIO_INTERMEDIATE_SCREEN = "audioIntermediateScreen"
        /** The item-selection screen whose current file follows a skip in the audio player. */
        val itemSelectionScreen = "itemSelectionScreen"
        val MEDIA_STREAMING_URL_KEY = "kMediaStreamingURL"
        val MEDIA_PROGRESS_VALUE_KEY = "kMediaProgressValue"
        val VIDEO_DURATION_KEY = "kVideoDuration"
        val REPEAT_ALBUM_KEY = "kRepeatAlbum"
        val PARENT_FILTER_CONTAINER_ID_KEY = "kParentFilterContainerID"
        val NEXT_ITEM_KEY = "kNextItemKey"
        val PREVIOUS_ITEM_KEY = "kPreviousItemKey"
        val IS_AUDIO_PLAYING_KEY = "kIsAudioPlaying"
        val IS_VIDEO_PLAYING_KEY = "kIsVideoPlaying"
        val MEDIA_SOURCE_KEY = "kMediaSource"
        val AUDIO_CONTROLS = "audioControls"
        val VIDEO_PROGRESS = "videoProgress"
        val HIDE_CONTROLS_KEY = "hideControls"

        /**
         * 2010 is one below permissionRequestCode (2011). A screen that handles both must keep
         * them distinct when it routes results by code.
         */
        val MEDIA_REQUEST_CODE = 2010

        /**
         * The values are Int milliseconds: 6000 is 6 s, 3000 is 3 s and 1500 is 1.5 s. Kotlin does
         * not widen Int to Long, so passing one to a Long parameter such as Handler.postDelayed
         * needs toLong().
         */
        val LONG_TIMEOUT_MS = 6_000
        val MEDIUM_TIMEOUT_MS = 3_000
        val SHORT_TIMEOUT_MS = 1_500

        /**
         * Error codes are kept as String, so any equals check against a received code is exact and
         * case-sensitive. For example, "SSOM0117" does not equal "ssom0117".
         */
        val ERROR_CODE_E0039 = "E0039"
        val NMSCL_ERROR_CODE = "NMSCL0011"
        /**
         * This is a full sentence, not a code. Anything matched against it must agree character
         * for character, including the closing period.
         */
        val STORAGE_QUOTA_EXCEEDED_MESSAGE = "Used space exceeds allocated space."
        val SCLN_ERROR_CODE = "SCLN0062"

        val SSOM_ERROR_CODE_0117 = "SSOM0117"
        val SSOM_ERROR_CODE_0110 = "SSOM0110"
        val SSOM_ERROR_CODE_0111 = "SSOM0111"
        val SSOM_ERROR_CODE_0123 = "SSOM0123"

        val TFOM_ERROR_CODE_0047 = "TFOM0047"
        val TFOM_ERROR_CODE_0035 = "TFOM0035"
        val TFOM_ERROR_CODE_0036 = "TFOM0036"
        val TFOM_ERROR_CODE_0040 = "TFOM0040"
        val TFOM_ERROR_CODE_0031 = "TFOM0031"

        val SOURCE = "SOURCE"

        // Analytics names and keys the files use cases report (FilesUseCase).
        val analyticsSharedFileOpenedEvent = "User_SharedFile_Opened"
        /**
         * The event names follow a User_<Object>_<Action> pattern, and analytics reports see only
         * these strings. Renaming a property is harmless, but changing its text starts a new event
         * series.
         */
        val analyticsMyFilesTabClickedEvent = "User_Myfilestab_Clicked"
        val analyticsFileLinkSharedEvent = "User_FileLink_Shared"
        val analyticsFileOpenEvent = "User_File_Open"
        val analyticsActionOptionClickedEvent = "User_ActionOption_Clicked"
        /**
         * This has the same text as SEARCH_KEY ("search") but is a separate property, so changing
         * one leaves the other unchanged.
         */
        val searchLabelKey = "search"
        val fileNameKey = "FILE_NAME"
        /**
         * This holds the same "FolderScreen" text as FOLDER_SCREEN_NAME. The two are independent,
         * so keep them aligned if one is edited.
         */
        val folderDestinationKey = "FolderScreen"
        val sharedFilesLabel = "Shared files"
        val actionOptionKey = "actionOption"
        val cloudSourceKey = "cloud"
        val FOLDER_NAME_KEY = "FOLDER_NAME"

        val ANALYTICS_FILE_DELETE_EVENT = "User_File_Delete"
        val ANALYTICS_FOLDER_DELETE_EVENT = "User_Folder_Delete"
        val ANALYTICS_FILE_DOWNLOAD_EVENT = "User_File_Download"
        val ANALYTICS_FILE_UPLOAD_EVENT = "User_File_Upload"
        val ANALYTICS_FILE_SHARE_EVENT = "User_File_Share"
        val ANALYTICS_FOLDER_SHARED_EVENT = "User_Folder_Shared"
        val ANALYTICS_FILE_SEND_EVENT = "User_File_Send"
        val ANALYTICS_FILE_MARK_OFFLINE_EVENT = "User_File_Mark_Offline"
        val ANALYTICS_FAVOURITE_MARK_EVENT = "User_Favourite_Mark"
        val ANALYTICS_FAVOURITE_UNMARK_EVENT = "User_Favourite_UnMark"
        val ANALYTICS_FILE_ADD_TO_BOARD_EVENT = "User_File_AddToBoard"
        val ANALYTICS_FILE_MOVE_EVENT = "User_File_Move"
        val ANALYTICS_FOLDER_MOVE_EVENT = "User_Folder_Move"
        val ANALYTICS_SORT_CHANGED_EVENT = "User_Sort_Changed"
        val ANALYTICS_VIEW_CHANGED_EVENT = "User_View_Changed"
        val ANALYTICS_FOLDER_CREATE_EVENT = "User_Folder_Create"
        val ANALYTICS_FILE_SEARCH_EVENT = "User_File_Search"
        val ANALYTICS_FILE_VIEW_EVENT = "User_File_View"
        val ANALYTICS_FILE_UPLOAD_CLICKED_EVENT = "User_FileUpload_Clicked"
        val ANALYTICS_MEDIA_PLAYED_EVENT = "User_Media_Played"
        val UNIFIED_VIEW = "UnifiedView"
        val ANALYTICS_FILE_RENAME_EVENT = "User_File_Rename"
        val TYPE_OF_ACTION_KEY = "TYPE_OF_ACTION"
        val DO_NOT_SHOW_AGAIN_KEY = "DO_NOT_SHOW_AGAIN"
        val ANALYTICS_FILE_INFO_VIEW_EVENT = "User_FileInfo_View"
        val ANALYTICS_FOLDER_INFO_VIEW_EVENT = "User_FolderInfo_View"
        val ANALYTICS_SCREEN_TAP_EVENT = "User_Screen_Tap"
        val ANALYTICS_SCREEN_VIEW_EVENT = "User_Screen_View"
        val ANALYTICS_FILE_OPTION_SHOW_EVENT = "User_Fileoption_Show"
        val ANALYTICS_FILE_DOWNLOAD_CANCELED_EVENT = "User_FileDownload_Canceled"
        val ANALYTICS_FILE_UPLOAD_PAUSED_EVENT = "User_FileUpload_Paused"
        /**
         * Unlike the events around it, this name starts with App_ rather than User_.
         */
        val ANALYTICS_FILE_OTHER_APP_EVENT = "App_File_OtherApp"
        val ANALYTICS_FILE_UPLOAD_CANCELED_EVENT = "User_FileUpload_Canceled"
        val ANALYTICS_BLOCKING_POPUP_SHOWN_EVENT = "User_Blockingpop_Shown"
        /**
         * Parameter keys attached to the events above are upper snake case, unlike the mixed-case
         * event names.
         */
        val FILE_TYPE_KEY = "FILE_TYPE"
        val LOCATION_KEY = "LOCATION"
        val PLACE_KEY = "PLACE"
        val TOTAL_FILE_COUNT_KEY = "TOTAL_FILE_COUNT"
        val TRIGGERED_BY_KEY = "TRIGGERED_BY"
        val DESTINATION_KEY = "DESTINATION"
        val LOCAL_COUNT_KEY = "LOCAL_COUNT"
        val CLOUD_COUNT_KEY = "CLOUD_COUNT"
        val SORT_TYPE_KEY = "SORT_TYPE"
        val VIEW_TYPE_KEY = "VIEW_TYPE"
        val ANALYTICS_SHARE_CLICK_EVENT = "User_Share_Click"
        val ANALYTICS_GET_LINK_EVENT = "User_Get_Link"
        val ANALYTICS_SHARING_OPTION_CLICKED_EVENT = "User_Sharingoption_Clicked"
        val ANALYTICS_SHARED_BY_ME_TAB_CLICKED_EVENT = "User_Sharedbymetab_Clicked"
        val ANALYTICS_SHARED_WITH_ME_TAB_CLICKED_EVENT = "User_Sharedwithmetab_Clicked"
        val ANALYTICS_ADD_PEOPLE_CLICKED_EVENT = "User_Addpeople_Clicked"
        val ANALYTICS_FILE_INFO_CLICKED_EVENT = "User_Fileinfo_Clicked"
        val ANALYTICS_COPY_CLICKED_EVENT = "User_Copy_Clicked"
        val ANALYTICS_CREATE_AND_COPY_HERE_CLICKED_EVENT = "User_Createandcopyhere_Clicked"
        val ANALYTICS_COPY_HERE_CLICKED_EVENT = "User_Copyhere_Clicked"
        val ANALYTICS_PRIVATE_SHARE_CLICKED_EVENT = "User_PrivateShare_Clicks"
        val ANALYTICS_SHARE_LINK_CLICKED_EVENT = "User_ShareLink_Clicks"
        val ANALYTICS_DOWNLOAD_CLICKED_EVENT = "User_Download_Clicked"
        val ANALYTICS_ADD_TO_CLOUD_CLICKED_EVENT = "User_AddtoBrateRia_Clicked"
        val ANALYTICS_FILE_ADD_TO_CLOUD_EVENT = "User_File_AddtoBrateRia"
        val ANALYTICS_SEND_FILE_DIRECTLY_CLICKED_EVENT = "User_SendFiledirectly_Clicks"
        val ANALYTICS_LINK_PASSWORD_ENTERED_EVENT = "User_LinkPassword_Entered"

        /**
         * These labels contain spaces and capitals and are used as given, so any lookup by them
         * must match exactly.
         */
        val SEARCH_HISTORY_LABEL = "Search history"
        val SEARCH_RESULT_LABEL = "Search result"
        val DATE_PAGE_LABEL = "Date Page"
        val LOCATION_PAGE_LABEL = "Location Page"
        val INTERMEDIATE_SCREEN_NAME = "intermediateScreeen"
        val OPTIONS_SCREEN_NAME = "OptionsScreen"
        val FILTER_SCREEN_NAME = "FilterScreen"
        val FOLDER_SCREEN_NAME = "FolderScreen"
        val MANUAL_UPLOAD_LABEL = "Manual_upload"
        val MARK_OFFLINE_LABEL = "Mark_Offline"
        val SHARE_LABEL = "Share"

        val FILE_OPTION_LABEL = "File_option"
        val FILE_INFO_LABEL = "fileInfo"
        val UPLOAD_LABEL = "Upload"
        val SORT_BY_LABEL = "Sort by"
        val STATE_EVENT_TYPE_KEY = "stateEventType"
        val SHARE_OPTIONS_SCREEN_NAME = "shareOptionsScreen"
        val CLOUD_FILE_OPTIONS_NAME = "cloudFileOptions"
        val UPLOAD_SCREEN_NAME = "uploadScreen"

        val VERSION_8_0 = "8.0"
        val VERSION_0_0 = "0.0"
        val VALUE_10 = "10"
        val VALUE_12 = "12"
        val VERSION_13_0 = "13.0"
        val VALUE_16 = "16"
        val VALUE_20 = "20"
        val VERSION_24_0 = "24.0"
        val VERSION_5_0 = "5.0"

        val SELECTED_LABEL = "Selected"
        val CLOUD_FILES_LABEL = "Cloud Files"
        val ALL_FILES_TAB_KEY = "allfiles"
        val MY_FILES_TAB_KEY = "myfiles"
        val TEAM_FOLDER_TAB_KEY = "teamfolder"
        val STORAGE_KEY = "STORAGE"
        val DOC_SCANNER_KEY = "DOC_SCANNER"
        val SCAN_KEY = "SCAN"
        val DEVICE_KEY = "DEVICE"
        val INTERMEDIATE_KEY = "Intermediate"
        val FOLDER_LABEL = "Folder"
        val DOC_LABEL = "Doc"
        val AUDIO_LABEL = "Audio"
        val PHOTO_LABEL = "Photo"
        val VIDEO_LABEL = "Video"
        val DATE_TAKEN_KEY = "Date_Taken"
        val DATE_UPLOADED_KEY = "Date_Uploaded"
        /**
         * The sort and scope keys are plain tags. Their spelling, such as "AtoZ", is what any
         * receiver compares against.
         */
        val ATOZ_SORT_KEY = "AtoZ"
        val SINGLE_FILE_KEY = "Single_file"
        val ALL_FILES_KEY = "All_files"
        val OPERATIONS_METADATA_KEY = "kOperationsMetadata"
        val SEARCH_KEY = "search"
        val SUGGESTION_KEY = "suggestion"
        val MY_FILE_KEY = "myfile"
        val KEY_LABEL = "key"
        val DISABLE_SORT_TYPE_KEY = "disableSortType"
        val DISABLE_GRID_LIST_LAYOUT_KEY = "disableGridListLayout"

        /**
         * These are lower-camel keys, separate from the upper-case analytics parameter keys above,
         * even where the meaning looks close (DATE_KEY "date" versus DATE_TAKEN_KEY "Date_Taken").
         */
        val DATE_KEY = "date"
        val LOCATION_LABEL = "location"
        val FOLDER_KEY = "folder"
        /**
         * This is the string "2", not a number. A caller needing an Int uses "2".toInt().
         */
        val VALUE_2 = "2"
        val SHARE_BY_ME_KEY = "shareByMe"
        val SHARE_WITH_ME_KEY = "shareWithMe"
        val SHARED_LINK_KEY = "sharedLink"
        val SHARED_LINKS_KEY = "sharedLinks"
        val SHARE_FOLDER_KEY = "shareFolder"
        val SHARED_FILES_IN_FOLDER_KEY = "sharedFilesInFolder"
        val MY_FILES_COPY_KEY = "myfilesCopy"
        val SHARE_WITH_ME_COPY_KEY = "shareWithMeCopy"
        val COPY_FILES_IN_FOLDER_KEY = "copyFilesInFolder"
        val COPY_FILES_IN_TEAM_FOLDER_KEY = "copyFilesInTeamFolder"
        val FILES_IN_TEAM_FOLDER_KEY = "filesInTeamFolder"

        val SHARE_LINK_PASSWORD_SCREEN_NAME = "sharelinkPasswordScreen"
        val ADD_TO_BOARD_SCREEN_NAME = "addToBoardScreen"
        val ADD_TO_SHARED_ALBUM_SCREEN_NAME = "addToSharedAlbumScreen"
        /**
         * Both suffixes start with a space, so a count can be joined directly: 3.toString() +
         * ITEMS_SUFFIX gives "3 items". Choosing ITEM_SUFFIX for a count of 1 is left to the
         * caller.
         */
        val ITEM_SUFFIX = " item"
        val ITEMS_SUFFIX = " items"
        val ANALYTICS_OBJECT_SEARCHED_EVENT = "User_Object_Searched"
        val ANALYTICS_SEARCH_HISTORY_TAPPED_EVENT = "User_SearchHistory_Tapped"
        val ANALYTICS_SEARCH_RESULT_TAPPED_EVENT = "User_SearchResult_Tapped"
        val SCREEN_KEY = "SCREEN"
        val TYPE_KEY = "TYPE"

        val FILES_WEB_VIEW_KEY = "filesWebView"
        val SHOW_INFO_ICON_KEY = "kShowInfoIcon"
        val FILES_LABEL = "Files"
        val FOLDERS_LABEL = "Folders"
        val HEADER_KEY = "header"
        val OPERATION_TYPE_KEY = "operationType"
        val OBJECT_DETAILS_KEY = "objectDetails"
        val FILE_INFO_KEY = "fileinfo"
        val ADD_PEOPLE_KEY = "addpeople"
        val ADDITIONAL_INFO_KEY = "additionalInfo"
        val MANAGE_PEOPLE_KEY = "managepeople"
        val OBJECT_KEY = "objectKey"
        val PARENT_OBJECT_KEY = "parentObjectKey"
        val PARENT_SHARE_KEY = "parentShareKey"
        val DESTINATION_OBJECT_KEY = "destinationObjectKey"
        val CONTAINER_DEST_ID_KEY = "containerDestID"
        val COPY_TYPE_KEY = "kCopyType"
        val ADD_TO_CLOUD_KEY = "addToBrateRia"
        val ADD_TO_CLOUD_OPERATION_KEY = "addToBrateRiaOperation"
        val TEAM_FOLDER_INFO_KEY = "tfinfo"
        val TEAM_FOLDER_MEMBER_KEY = "tfmember"
        val TEAM_FOLDER_TRASH_KEY = "tftrash"
        val TEAM_FOLDER_SETTINGS_KEY = "tfsettings"
        val ONLINE_OPERATION_REQUIRED_KEY = "onlineOperationRequired"
        val SHOULD_SHOW_ERROR_KEY = "shouldShowError"
        val TAB_LAYOUT_KEY = "tabLayout"
        val SHARED_FILES_KEY = "sharedFiles"
        val CREATE_LINK_KEY = "createLink"
        val MANAGE_SHARE_KEY = "manageShare"
        val SHARE_LINK_SCREEN_NAME = "shareLinkScreen"
        val TAB_SWITCH_EVENT = "TabSwitch"
        val COPY_KEY = "copy"
        val FILE_INFO_WEB_KEY = "fileInfoWeb"
        val ADD_PEOPLE_WEB_KEY = "addPeopleWeb"
        val PRIVATE_SHARE_KEY = "privateShare"
        val DOWNLOAD_KEY = "download"
        val SHARE_OPTION_KEY = "shareOption"
        val CODE_F = "F"
        val CODE_E = "E"
        val CODE_C = "C"
        val CODE_P = "P"
        val CODE_I = "I"
        /** The web copy's storage-full result tag (the storage-full key the overlays use). */
        val valueError = "user_storage_full"
        /**
         * These keys describe a paged section fetch. Offset, direction and the start and end
         * created-date-or-name markers travel together with the reached-end and empty-sections
         * flags.
         */
        val REACHED_END_KEY = "reachedEnd"
        val EMPTY_SECTIONS_KEY = "emptySections"
        val OFFSET_KEY = "offset"
        val DIRECTION_KEY = "direction"
        val IS_ON_TOP_KEY = "isOnTop"
        /**
         * The sort tags are upper case, "ASC" and "DESC". A receiver comparing them with equals
         * will not accept "asc".
         */
        val SORT_ASC = "ASC"
        val SORT_DESC = "DESC"
        val END_SECTION_POSITION_KEY = "EndSectionPosition"
        val START_FILE_CREATED_DATE_OR_NAME_KEY = "startFileCreatedDateOrName"
        val END_FILE_CREATED_DATE_OR_NAME_KEY = "endFileCreatedDateOrName"
        val FETCHED_SECTION_STATUS_KEY = "fetchedSectionStatus"
        /**
         * FETCHED_SECTION_STATUS_KEY carries one of exactly three values: "empty", "partial" or
         * "full".
         */
        val SECTION_STATUS_EMPTY = "empty"
        val SECTION_STATUS_PARTIAL = "partial"
        val SECTION_STATUS_FULL = "full"
        val UPLOAD_COMPLETE_KEY = "uploadComplete"
        val SHARED_PASSWORD_KEY = "sharedPassword"
        /**
         * This flag key, like the others in this block, is only a name. Its value type is set by
         * whoever writes it into a bundle or map.
         */
        val IS_FROM_SPOTLIGHT_KEY = "isFromSpotlight"

        /**
         * Margins (dp, as the cells' setMargin/setMarginForView take them) of the files list
         * header cells. No file gave their values: these are guesses (no margin by default, 8 dp
         * around icons and beside a selected title, 16 dp at the sides).
         */
        val defaultMargin = "0"
        /**
         * The margins are Strings, not numbers, so a caller that needs a number parses them first.
         * For example, "16".toInt() gives 16 and "0".toInt() gives 0.
         */
        val iconMargin = "8"
        val titleMargin = "16"
        val selectedTitleMargin = "8"
        val headerSideMargin = "16"
        /**
         * headerTopMargin, optionHeaderMargin and uploadHeaderMargin share "16" but are separate
         * properties, so one can change without moving the others.
         */
        val headerTopMargin = "16"
        val optionHeaderMargin = "16"
        val uploadHeaderMargin = "16"

        /** A new id for each search the search screen sends (a random UUID). */
        fun generateSearchId(): String = java.util.UUID.randomUUID().toString()
    }
}
