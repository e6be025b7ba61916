/*
 * Names the kinds of paginated content listing and keeps per-request settings (paging, sort,
 * folder and share keys, extra info) as mutable properties on the enum constants. fromRawValue
 * picks a constant from a raw string and may redirect a share list that has a folder key to a
 * folder variant. It then overwrites that constant's properties, so every holder of the same
 * constant sees the latest call's values.
 */
package com.vallelia.jio.jiosdk.enum_

import com.vallelia.jio.jiosdk.util.FileFilterTypeList.QUERY_SORT_LIST

/**
 * Properties are var and live on shared constants; these defaults apply only until fromRawValue
 * first overwrites them.
 */
enum class PaginatedContentType(
    var rawValue: String,
    var loadMore:Boolean = false,
    var sortType: QUERY_SORT_LIST = QUERY_SORT_LIST.SORT_FOR_SHARE_ROOT_LEVEL_SMD,
    var folderKey: String? = null,
    var shareKey: String? = null,
    var additionalInfo: HashMap<String, String> = hashMapOf()
            ) {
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
    copyFilesInFolder("copyFilesInFolder");

    companion object
    {
        // Resolves the constant for a raw value and overwrites its shared state with the given values
        fun fromRawValue(rawValue: String, loadMore:Boolean = false,
                         selectedSortType: QUERY_SORT_LIST = QUERY_SORT_LIST.SORT_FOR_SHARE_ROOT_LEVEL_SCD,
                         folderKey:String? = "",shareKey:String? = "",
                         additionalInfo: HashMap<String, String> = hashMapOf()): PaginatedContentType
        {
            var paginatedContentType:PaginatedContentType
            when (rawValue)
            {
                // Matching uses enum names, which equal each raw value here; strings not listed
                // below, such as sharedLinkDetail or copyFilesInFolder, fall to none.
                PaginatedContentType.search.name           -> paginatedContentType = PaginatedContentType.search
                "shareByMe"         -> {
                    paginatedContentType = PaginatedContentType.shareByMe
                    // A non-empty folderKey that differs from the raw value redirects to
                    // sharedFilesInFolder; e.g. ("shareByMe", folderKey="f1") gives
                    // sharedFilesInFolder, while folderKey "" or "shareByMe" keeps shareByMe.
                    if (!folderKey.isNullOrEmpty() && folderKey != rawValue) {
                        paginatedContentType = PaginatedContentType.sharedFilesInFolder
                    }
                }

                PaginatedContentType.shareWithMeCopy.name           -> {
                    paginatedContentType = PaginatedContentType.shareWithMeCopy
                    // Same test, but copy listings inside a folder become copyFilesInFolder.
                    if (!folderKey.isNullOrEmpty() && folderKey != rawValue) {
                        paginatedContentType = PaginatedContentType.copyFilesInFolder
                    }
                }
                PaginatedContentType.shareWithMe.name           -> {
                    paginatedContentType = PaginatedContentType.shareWithMe
                    if (!folderKey.isNullOrEmpty() && folderKey != rawValue) {
                        paginatedContentType = PaginatedContentType.sharedFilesInFolder
                    }
                }
                PaginatedContentType.myfilesCopy.name           -> paginatedContentType = PaginatedContentType.myfilesCopy
                PaginatedContentType.suggestions.name           -> paginatedContentType = PaginatedContentType.suggestions
                PaginatedContentType.sharedLinks.name           -> paginatedContentType = PaginatedContentType.sharedLinks
                PaginatedContentType.sharedLinkPassword.name    -> paginatedContentType = PaginatedContentType.sharedLinkPassword
                PaginatedContentType.sharedLink.name            -> paginatedContentType = PaginatedContentType.sharedLink

                else -> paginatedContentType = PaginatedContentType.none
            }
            // rawValue is set to the input, so a redirected constant keeps the caller's string,
            // e.g. sharedFilesInFolder.rawValue becomes "shareWithMe", and none stores any unknown
            // string.
            paginatedContentType.rawValue       = rawValue
            paginatedContentType.loadMore       = loadMore
            // Defaults here differ from the constructor: sort SCD instead of SMD, and folder/share
            // keys "" instead of null.
            paginatedContentType.sortType       = selectedSortType
            paginatedContentType.folderKey      = folderKey
            paginatedContentType.shareKey       = shareKey
            paginatedContentType.additionalInfo = additionalInfo

            return paginatedContentType
        }
    }
}
