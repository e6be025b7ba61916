/*
 * Enumerates 59 named routes, each carrying a page string identical to its constant's name. Only
 * the constants and their strings are defined here; no behaviour is attached to them.
 */
package unnamed

/**
 * Because page equals name for every entry, PageRoute.valueOf(x.page) returns x, for example
 * valueOf("photos") gives photos; a new entry with a differing string breaks that.
 */
enum class PageRoute(val page: String) {
    allfiles("allfiles"),
    photos("photos"),
    audios("audios"),
    videos("videos"),
    offline("offline"),
    favourite("favourite"),
    myscans("myscans"),
    documents("documents"),
    albums("albums"),
    fileSortOptions("fileSortOptions"),
    fileUploadOptions("fileUploadOptions"),
    triggerManualUploadOptions("triggerManualUploadOptions"),
    sharedLinkOptions("sharedLinkOptions"),
    sharedLinkScreenOptions("sharedLinkScreenOptions"),
    cloudFileOptions("cloudFileOptions"),
    localFileOptions("localFileOptions"),
    folderOptions("folderOptions"),
    audioOrDocumentFileOptions("audioOrDocumentFileOptions"),
    fileInfo("fileInfo"),
    multiSelectOptions("multiSelectOptions"),
    webview("webview"),
    dismiss("dismiss"),
    pop("pop"),
    createNewFolder("createNewFolder"),
    /**
     * Some page strings use underscores, as here and in finish_activity, unlike the camelCase
     * majority; lookups must match exactly.
     */
    show_activity("show_activity"),
    alert("alert"),
    search("search"),
    finish_activity("finish_activity"),
    createNewFolderAndMove("createNewFolderAndMove"),
    show_external_activity("show_external_activity"),
    gridLayout("gridLayout"),
    moveRootScreen("moveRootScreen"),
    intermediateScreen("intermediateScreen"),
    actionIntermediateScreen("actionIntermediateScreen"),
    uploadScreen("uploadScreen"),
    addToBoardScreen("addToBoardScreen"),
    addToAlbumForSearch("addToAlbumForSearch"),
    shareOptionsScreen("shareOptionsScreen"),
    /**
     * valueOf is case-sensitive, so "sharelink" here and "sharedLink" below resolve to different
     * constants.
     */
    sharelink("sharelink"),
    filesWebView("filesWebView"),
    suggestions("suggestions"),
    filesIntro("filesIntro"),
    filterIntro("filterIntro"),
    tabContainer("tabContainer"),
    copyTabContainer("copyTabContainer"),
    shareLinkContainer("shareLinkContainer"),
    addToAlbumTabContainer("addToAlbumTabContainer"),
    shareFolderContainer("shareFolderContainer"),
    shareFolder("shareFolder"),
    brateRiaFilePicker("brateRiaFilePicker"),
    createLink("createLink"),
    manageShare("manageShare"),
    sharedLink("sharedLink"),
    teamfolder("teamfolder"),
    privatefolder("privatefolder"),
    teamfolderOptions("teamfolderOptions"),
    objectInTeamFolderOptions("objectInTeamFolderOptions"),
    tfMultiSelectOptions("tfMultiSelectOptions"),
    /**
     * Declaration order sets ordinals: allfiles is 0 and this last entry is 58, so reordering
     * changes ordinal and values() order.
     */
    validatePassphrase("validatePassphrase")
}
