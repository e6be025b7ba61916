/*
 * Enumerates file filters, each carrying a string value that toString returns and that fromValue
 * and equalsName match against.
 */
package unnamed

import java.util.HashMap

enum class FileFilterType(private val enumValue: String){
    MIME_TYPE_NONE("none"),
    MIME_TYPE_ALL("all"),
    MIME_TYPE_DOCUMENTS("documents"),
    MIME_TYPE_APPLICATION("application"),
    MIME_TYPE_AUDIO("audio"),
    MIME_TYPE_IMAGE("image"),
    MIME_TYPE_MESSAGE("message"),
    MIME_TYPE_MODEL("model"),
    MIME_TYPE_MULTIPART("multipart"),
    MIME_TYPE_TEXT("text"),
    MIME_TYPE_VIDEO("video"),
    MIME_TYPE_IMAGE_AND_VIDEO("image_video"),
    MIME_TYPE_ALL_ONLY_FILE("all_only_file"),
    MIME_TYPE_FILTER_AUDIO_FROM_ALL("only_audio_from_all"),
    FILTER_BY_FOLDER("filterByFolder"),
    FILTER_BY_OFFLINE("filterByOffline"),
    FILTER_BY_FAVOURITE("filterByFavourite"),
    FILTER_BY_MYSCANS("filterByMyScans"),
    FILTER_BY_SHARE("filterByShare"),
    FILTER_BY_TEAM_FOLDER("filterByTeamFolder"),
    FILTER_BY_FOLDER_PARENT_KEY("filterByFolderParentKey"),
    FILTER_BY_NON_BOARD_FOLDER_PARENT_KEY("filterByFolderNonBoardFolders"),
    FILTER_BY_BOARD_MEDIA_FILES("filterByBoardMediaFiles"),
    FILTER_BY_BOARD_FOLDERS("filterByBoardFolders")

    ;

    /**
     * Exact, case-sensitive comparison with the stored string, not the constant's name; a null
     * argument gives false.
     */
    fun equalsName(otherName: String?): Boolean {
        return enumValue == otherName
    }

    override fun toString(): String {
        return this.enumValue
    }

    companion object {
        private val displayNameIndex = HashMap<String, FileFilterType>()
        /**
         * Each call writes every constant into displayNameIndex under its string before the
         * lookup, so the index is filled on first use; fromValue("image_video") yields
         * MIME_TYPE_IMAGE_AND_VIDEO, while "MIME_TYPE_IMAGE" or any unknown string yields null.
         */
        fun fromValue(name: String) : FileFilterType? {
            FileFilterType.values().also {
                for (x in it) { displayNameIndex[x.enumValue] = x }
            }
            return displayNameIndex[name]
        }
    }
}
