/*
 * Item kinds, each paired with a raw string identical to its name; the companion maps such a
 * string back to its constant.
 */
package com.galsavik.coresdk.subsystems.state.model

enum class ItemKind(val rawValue: String) {

    filesPrimary("filesPrimary"),
    fileInfo("fileInfo"),
    filterPrimary("filterPrimary"),
    optionsHeader("optionsHeader"),
    optionsPrimary("optionsPrimary"),
    optionsSecondary("optionsSecondary"),
    optionsTertiary("optionsTertiary"),
    optionsShare("optionsShare"),
    optionsTeamfolder("optionsTeamfolder"),
    nonNetworkBanner("nonNetworkBanner"),
    waitingForWifiBanner("waitingForWifiBanner"),
    cellWithTwoButtons("cellWithTwoButtons"),
    searchField("searchField"),
    createFolder("createFolder"),
    listWithTextOnly("listWithTextOnly"),
    listWithButton("listWithButton"),
    listWithTextAndButtons("listWithTextAndButtons"),
    emptyScreen("emptyScreen"),
    sharelinkPasswordScreen("sharelinkPasswordScreen"),
    miniPlayer("miniPlayer"),
    uploadList("uploadList"),
    fileSortOptions("fileSortOptions"),
    videoProgress("videoProgress"),
    fileUploadOptions("fileUploadOptions"),
    audioControls("audioControls"),
    actionIntermediateScreen("actionIntermediateScreen"),
    messageOverlayBanner("messageOverlayBanner"),
    intermediatePrimary("intermediatePrimary"),
    summaryItem("summaryItem"),
    /**
     * This semicolon closes the constant list and is required because the enum body goes on to
     * declare a companion object.
     */
    leaveTeamFolder("leaveTeamFolder");

    companion object {
        /**
         * Linear exact-match search over values() in declaration order, so a duplicated rawValue
         * would resolve to the earlier constant; ItemKind("miniPlayer") gives miniPlayer, and an
         * unknown string gives null.
         */
        operator fun invoke(rawValue: String) =
            ItemKind.values().firstOrNull { it.rawValue == rawValue }
    }
}
