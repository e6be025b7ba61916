/*
 * Lists the kinds of refresh for team folders, sub-folder metadata and share metadata.
 */
package unnamed

enum class RefreshType {
    REFRESH_TEAM_FOLDER_LIST,
    REFRESH_TEAM_FOLDER_TITLE,
    REFRESH_SUB_FOLDER_META_DATA,
    REFRESH_SHARE_META_DATA;
}
