/*
 * Enumerates the overlay message kinds for network, upload, download, favourite, offline, board,
 * move and copy events, most of them in single and multiple pairs such as itemMoved and
 * itemsMoved. Each constant carries a rawValue string, and because the enum is internal, only code
 * in this module can use it.
 */
package com.galsavik.coresdk

internal enum class OverlayMessageType(val rawValue: String) {
  nonNetworkBanner("nonNetworkBanner"),
  partialUpload("partialUpload"),
  uploadSuccess("uploadSuccess"),
  uploadSuccessAll("uploadSuccessAll"),
  uploadInProgress("uploadInProgress"),
  uploadsInProgress("uploadsInProgress"),
  favourite("favourite"),
  favouriteMultiple("favouriteMultiple"),
  unmarkfavourite("unmarkfavourite"),
  unmarkfavouriteMultiple("unmarkfavouriteMultiple"),
  offline("offline"),
  offlineMultiple("offlineMultiple"),
  fileAlreadyAvailable("fileAlreadyAvailable"),
  filesAlreadyAvailable("filesAlreadyAvailable"),
  downloading("downloading"),
  downloadingMultiple("downloadingMultiple"),
  uploading("uploading"),
  uploadingMultiple("uploadingMultiple"),
  fileAlreadyBackedUp("fileAlreadyBackedUp"),
  filesAlreadyBackedUp("filesAlreadyBackedUp"),
  fileAddBoard("fileAddBoard"),
  filesAddBoard("filesAddBoard"),
  itemAdded("itemAdded"),
  itemsAdded("itemsAdded"),
  itemMoved("itemMoved"),
  itemsMoved("itemsMoved"),
  /**
   * The Pf variants split moves into, within and out of that target into separate messages, each
   * again with a single and a multiple form.
   */
  itemMovedToPf("itemMovedToPf"),
  itemsMovedToPf("itemsMovedToPf"),
  itemMovedWithinPf("itemMovedWithinPf"),
  itemsMovedWithinPf("itemsMovedWithinPf"),
  itemMovedOutPf("itemMovedOutPf"),
  itemsMovedOutPf("itemsMovedOutPf"),
  noItemCopied("noItemCopied"),
  noItemsCopied("noItemsCopied"),
  someItemCopied("someItemCopied"),
  someItemsCopied("someItemsCopied"),
  noFolderItemMoved("noFolderItemMoved"),
  copyingItem("copyingItem"),
  copyingItems("copyingItems"),
  itemCopied("itemCopied"),
  itemsCopied("itemsCopied"),
  something_went_wrong("something_went_wrong"),
  leaveTeamFolder("leaveTeamFolder"),
  /**
   * This is the one constant whose rawValue differs from its name: userStorageFull carries the
   * snake_case text user_storage_full, so comparing a raw value against constant names would miss
   * it.
   */
  userStorageFull("user_storage_full")
}
