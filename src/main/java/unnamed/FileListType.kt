/*
 * Maps raw list-type strings to enum cases and writes each call's options onto the chosen case.
 * Enum cases are single shared instances, so fromRawValue overwrites that case's properties for
 * every holder of it, and the values seen later are the last ones written. A folder key that is
 * not empty and differs from the raw value turns four root cases into their in-folder
 * counterparts.
 */
package unnamed

/**
 * Properties are vars on the shared cases. The construction defaults (SMD sort, null keys) differ
 * from fromRawValue's defaults (SCD sort, empty-string keys).
 */
enum class FileListType private constructor(
    var rawValue: String,
    var loadMore: Boolean = false,
    var sortType: SortOrder = SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD,
    var folderKey: String? = null,
    var shareKey: String? = null,
    var tfKey: String? = null,
    var additionalInfo: java.util.HashMap<String, String> = hashMapOf()
) {
    // Define the enum cases
    none("none"),
    search("search"),
    suggestions("suggestions"),
    shareByMe("shareByMe"),
    shareWithMe("shareWithMe"),
    sharedLinks("sharedLinks"),
    sharedLink("sharedLink"),
    sharedLinkDetail("sharedLinkDetail"),
    shareWithMeCopy("shareWithMeCopy"),
    myfilesCopy("myfilesCopy"),
    sharedFilesInFolder("sharedFilesInFolder"),
    sharedLinkPassword("sharedLinkPassword"),
    copyFilesInFolder("copyFilesInFolder"),
    teamfolder("teamfolder"),
    teamfolderCopy("teamfolderCopy"),
    copyFilesInTeamFolder("copyFilesInTeamFolder"),
    filesInTeamFolder("filesInTeamFolder"),
    privatefolder("privatefolder"),
    privatefolderMove("privatefolderMove");

    // Companion object to make FileListType like a factory
    companion object {
        /**
         * Examples: ("teamfolder", folderKey = "abc") gives filesInTeamFolder, while
         * ("teamfolder", folderKey = "teamfolder") or an empty or null key gives teamfolder.
         * sharedFilesInFolder, copyFilesInFolder and copyFilesInTeamFolder are reached only
         * through these folder-key checks, and "sharedLinkDetail" or any unknown string resolves
         * to none.
         */
        fun fromRawValue(
            rawValue: String,
            loadMore: Boolean = false,
            sortType: SortOrder = SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SCD,
            folderKey: String? = "",
            shareKey: String? = "",
            additionalInfo: java.util.HashMap<String, String> = hashMapOf(),
            tfKey: String? = ""
        ): FileListType {
            // Determine the correct enum type based on rawValue and folderKey
            val type = when (rawValue) {
                "none" -> none
                "search" -> search
                "suggestions" -> suggestions
                "shareByMe" ->
                    if (!folderKey.isNullOrEmpty() && folderKey != rawValue) {
                        sharedFilesInFolder
                    } else {
                        shareByMe
                    }

                "shareWithMe" ->
                    if (!folderKey.isNullOrEmpty() && folderKey != rawValue) {
                        sharedFilesInFolder
                    } else {
                        shareWithMe
                    }

                "sharedLinks" -> sharedLinks
                "sharedLink" -> sharedLink
                "shareWithMeCopy" ->
                    if (!folderKey.isNullOrEmpty() && folderKey != rawValue) {
                        copyFilesInFolder
                    } else {
                        shareWithMeCopy
                    }

                "myfilesCopy" -> myfilesCopy
                "sharedLinkPassword" -> sharedLinkPassword
                "teamfolder" ->
                    if (!folderKey.isNullOrEmpty() && folderKey != rawValue) {
                        filesInTeamFolder
                    } else {
                        teamfolder
                    }

                "teamfolderCopy" ->
                    if (!folderKey.isNullOrEmpty() && folderKey != rawValue) {
                        copyFilesInTeamFolder
                    } else {
                        teamfolderCopy
                    }

                "filesInTeamFolder" -> filesInTeamFolder
                "privatefolder" -> privatefolder
                "privatefolderMove" -> privatefolderMove
                else -> none
            }

            // Set properties on the resolved enum case
            type.rawValue = rawValue
            type.loadMore = loadMore
            type.sortType = sortType
            type.folderKey = folderKey
            type.shareKey = shareKey
            type.tfKey = tfKey
            type.additionalInfo = additionalInfo

            // The returned value is the shared case itself. Its rawValue is the input string, so
            // an unknown input leaves none holding that string, and an in-folder case holds its
            // root name, e.g. filesInTeamFolder with rawValue "teamfolder".
            return type
        }
    }
}
