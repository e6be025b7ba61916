/*
 * Maps each file, folder and team-folder action to a raw string and an icon string resource, so
 * menus can take an action and its glyph from one enum. Entries hold only data; callers decide
 * what each action does.
 */
package unnamed

/**
 * rawValue equals the constant name in every entry, so lookups should use rawValue, not ordinal.
 * Reordering entries changes ordinals but not raw values. resourceId is the icon-font glyph string.
 */
enum class FileActionType(val rawValue: String, val resourceId: Int) {
    /**
     * Because raw values match entry names, valueOf(rawValue) finds the same entry, while a string
     * that matches no entry makes valueOf throw IllegalArgumentException.
     */
    addToAlbum("addToAlbum", R.string.icon_album_outline),
    markOffline("markOffline", R.string.icon_offline_angled),
    openWith("openWith", R.string.icon_open_with),
    /**
     * renameFile, shareLink and manageLink all use the edit glyph.
     */
    renameFile("renameFile", R.string.icon_edit),
    move("move", R.string.icon_move),
    /**
     * moveWithinPf and moveToPrivateFolder share a glyph and differ only by rawValue.
     */
    moveWithinPf("moveWithinPf", R.string.icon_private_folder),
    moveToPrivateFolder("moveToPrivateFolder", R.string.icon_private_folder),
    moveOutFromPrivateFolder("moveOutFromPrivateFolder", R.string.icon_move_out_outlined),
    /**
     * delete, deleteLink and viewTrash share one glyph, so resourceId does not identify an
     * action.
     */
    delete("delete", R.string.icon_remove),
    download("download", R.string.icon_downloads),
    /**
     * shareAsLink and share use one glyph, as do shareAsFile and sendFilesDirectly.
     */
    shareAsLink("shareAsLink", R.string.icon_share_file_filled),
    shareAddPeople("shareAddPeople", R.string.icon_share_add_people),
    dismissOption("dismissOption", R.string.icon_collapse),
    fileInfo("fileInfo", R.string.icon_files_info_filled),
    sendFile("sendFile", R.string.icon_share),
    setRingtone("setRingtone", R.string.icon_set_ringtone),
    /**
     * folderOptionHeader and teamFolderOptionHeader both use the filled folder glyph.
     */
    folderOptionHeader("folderOptionHeader", R.string.icon_folder_filled),
    shareAsFile("shareAsFile", R.string.icon_share_file),
    sortOptionHeader("sortOptionHeader", R.string.icon_sort_option),
    iconPause("iconPause", R.string.icon_pause),
    iconPlay("iconPlay", R.string.icon_new_play_filled),
    iconPlayFilled("iconPlayFilled", R.string.icon_neue_play_filled),
    iconPauseFilled("iconPauseFilled", R.string.icon_neue_pause_filled),
    upload("upload", R.string.icon_local_upload),
    setAsWallpaper("setAsWallpaper", R.string.icon_photos),
    shareAsALink("shareAsALink", R.string.icon_get_link),
    sendFilesDirectly("sendFilesDirectly", R.string.icon_share_file),
    share("share", R.string.icon_share_file_filled),
    /*unmark as offline(unMarkOffline)*/
    unMarkOffline("unMarkOffline", R.string.icon_offline_angled),
    markFavourite("markFavourite", R.string.unmark_favourite),
    unMarkFavourite("unMarkFavourite", R.string.mark_favourite),
    markOfflineProgress("markOfflineProgress", R.string.icon_new_sync),
    isShared("isShared", R.string.icon_share_grid_list),
    /**
     * copyLink, copy and copyFiles all use the Copy glyph.
     */
    copyLink("copyLink", R.string.Copy),
    shareLink("shareLink", R.string.icon_edit),
    manageLink("manageLink", R.string.icon_edit),
    deleteLink("deleteLink", R.string.icon_remove),
    copy("copy", R.string.Copy),
    copyFiles("copyFiles", R.string.Copy),
    addToBrateRia("addToBrateRia", R.string.icon_add_to_brateria_filled),
    /*team folder*/
    members("members", R.string.icon_shared),
    viewTrash("viewTrash", R.string.icon_remove),
    tfSettings("tfSettings", R.string.icon_Settings),
    leaveTeamFolder("leaveTeamFolder", R.string.icon_leave_team_folder),
    teamFolderOptionHeader("teamFolderOptionHeader", R.string.icon_folder_filled),
    privateTeamFolder("privateTeamFolder", R.string.icon_folder_locked)
}
