package unnamed

/**
 * rawValue equals the constant name in every entry, so lookups should use rawValue, not ordinal.
 * Reordering entries changes ordinals but not raw values. resourceId is the icon drawable.
 */
enum class FileActionType(val rawValue: String, val resourceId: Int) {
    addToAlbum("addToAlbum", R.drawable.icon_album_outline),
    markOffline("markOffline", R.drawable.icon_offline_angled),
    openWith("openWith", R.drawable.icon_open_with),
    renameFile("renameFile", R.drawable.icon_edit),
    move("move", R.drawable.icon_move),
    moveWithinPf("moveWithinPf", R.drawable.icon_private_folder),
    moveToPrivateFolder("moveToPrivateFolder", R.drawable.icon_private_folder),
    moveOutFromPrivateFolder("moveOutFromPrivateFolder", R.drawable.icon_move_out_outlined),
    /**
     * delete, deleteLink and viewTrash share one drawable, so resourceId does not identify an
     * action.
     */
    delete("delete", R.drawable.icon_remove),
    download("download", R.drawable.icon_downloads),
    shareAsLink("shareAsLink", R.drawable.icon_share_file_filled),
    shareAddPeople("shareAddPeople", R.drawable.icon_share_add_people),
    dismissOption("dismissOption", R.drawable.icon_collapse),
    fileInfo("fileInfo", R.drawable.icon_files_info_filled),
    sendFile("sendFile", R.drawable.icon_share),
    setRingtone("setRingtone", R.drawable.icon_set_ringtone),
    folderOptionHeader("folderOptionHeader", R.drawable.icon_folder_filled),
    shareAsFile("shareAsFile", R.drawable.icon_share_file),
    sortOptionHeader("sortOptionHeader", R.drawable.icon_sort_option),
    iconPause("iconPause", R.drawable.icon_pause),
    iconPlay("iconPlay", R.drawable.icon_new_play_filled),
    iconPlayFilled("iconPlayFilled", R.drawable.icon_neue_play_filled),
    iconPauseFilled("iconPauseFilled", R.drawable.icon_neue_pause_filled),
    upload("upload", R.drawable.icon_local_upload),
    setAsWallpaper("setAsWallpaper", R.drawable.icon_photos),
    shareAsALink("shareAsALink", R.drawable.icon_get_link),
    sendFilesDirectly("sendFilesDirectly", R.drawable.icon_share_file),
    share("share", R.drawable.icon_share_file_filled),
    /*unmark as offline(unMarkOffline)*/
    unMarkOffline("unMarkOffline", R.drawable.icon_offline_angled),
    markFavourite("markFavourite", R.drawable.unmark_favourite),
    unMarkFavourite("unMarkFavourite", R.drawable.mark_favourite),
    markOfflineProgress("markOfflineProgress", R.drawable.icon_new_sync),
    isShared("isShared", R.drawable.icon_share_grid_list),
    /**
     * copyLink, copy and copyFiles all use the Copy drawable.
     */
    copyLink("copyLink", R.drawable.Copy),
    /**
     * shareLink and manageLink reuse renameFile's edit icon.
     */
    shareLink("shareLink", R.drawable.icon_edit),
    manageLink("manageLink", R.drawable.icon_edit),
    deleteLink("deleteLink", R.drawable.icon_remove),
    copy("copy", R.drawable.Copy),
    copyFiles("copyFiles", R.drawable.Copy),
    addToBrateRia("addToBrateRia", R.drawable.icon_add_to_brateria_filled),
    /*team folder*/
    members("members", R.drawable.icon_shared),
    viewTrash("viewTrash", R.drawable.icon_remove),
    tfSettings("tfSettings", R.drawable.icon_Settings),
    leaveTeamFolder("leaveTeamFolder", R.drawable.icon_leave_team_folder),
    teamFolderOptionHeader("teamFolderOptionHeader", R.drawable.icon_folder_filled),
    privateTeamFolder("privateTeamFolder", R.drawable.icon_folder_locked)
}
