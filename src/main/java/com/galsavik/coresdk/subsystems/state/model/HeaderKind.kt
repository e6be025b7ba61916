/*
 * Header kinds, each holding a raw string that the companion lookup matches exactly and
 * case-sensitively, returning null for unknown text.
 */
package com.galsavik.coresdk.subsystems.state.model

enum class HeaderKind(val rawValue: String) {

    fileOptionHeader("fileOptionHeader"),
    folderOptionHeader("folderOptionHeader"),
    sortOptionHeader("sortOptionHeader"),
    titleOnlyHeader("titleOnlyHeader"),
    shareOptionHeader("shareOptionHeader"),
    searchHeader("searchHeader"),
    buttonHeader("buttonHeader"),
    textFieldHeader("textFieldHeader"),
    multiSelectHeader("multiSelectHeader"),
    clearHistoryHeader("clearHistoryHeader"),
    shareOptionScreenHeader("shareOptionScreenHeader"),
    teamFolderOptionHeader("teamFolderOptionHeader"),
    teamFolderChildHeader("teamFolderChildHeader");

    companion object {
        /**
         * Scans the constants in declaration order: HeaderKind("searchHeader") gives searchHeader,
         * while "SearchHeader" gives null, so callers must handle null.
         */
        operator fun invoke(rawValue: String) =
            HeaderKind.values().firstOrNull { it.rawValue == rawValue }
    }
}
