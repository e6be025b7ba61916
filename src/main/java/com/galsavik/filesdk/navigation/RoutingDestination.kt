/*
 * Maps each navigation destination to its route string and looks destinations up by that string.
 */
package com.galsavik.filesdk.navigation

enum class RoutingDestination(val destination: String) {
    /**
     * The route strings of the first six constants and defaultScreen start with a capital letter;
     * the others start lower-case.
     */
    myFilesScreen("MyFilesScreen"),
    filterScreen("FilterScreen"),
    folderScreen("FolderScreen"),
    optionsScreen("OptionsScreen"),
    infoScreen("InfoScreen"),
    webScreen("WebScreen"),
    createFolderScreen("createFolderScreen"),
    shareOptionsScreen("shareOptionsScreen"),
    alertScreen("alertScreen"),
    loadScreen("loadScreen"),
    sendFileScreen("sendFileScreen"),
    moveScreeen("moveScreeen"),
    createNewFolderScreen("createNewFolderScreen"),
    searchScreen("searchScreen"),
    externalActivityScreen("externalActivityScreen"),
    defaultScreen("DefaultScreen"),
    containerScreen("containerScreen"),
    intermediateScreeen("intermediateScreeen"),
    actionIntermediateScreen("actionIntermediateScreen"),
    uploadScreen("uploadScreen"),
    filesWebView("filesWebView"),
    addToBoardScreen("addToBoardScreen"),
    addToBoardScreenSearchResults("addToBoardScreenSearchResults"),
    filesIntro("filesIntro"),
    tabLayout("tabLayout"),
    manageShare("manageShare"),
    createLink("createLink"),
    filterIntro("filterIntro"),
    /**
     * The route string differs from the constant name, so lookups must use shareLinkScreen.
     */
    sharedLinkScreen("shareLinkScreen"),
    teamfolder("teamfolder"),
    addToAlbumTabContainer("addToAlbumTabContainer"),
    privatefolder("privatefolder"),
    validatePassphrase("validatePassphrase");
    companion object {
        /**
         * Scans all constants and returns the first whose route matches exactly, or null; matching
         * is case-sensitive, so "FolderScreen" gives folderScreen while "folderScreen" gives null.
         */
        operator fun invoke(destination: String): RoutingDestination ?=
            values().firstOrNull { it.destination == destination }
    }
}
