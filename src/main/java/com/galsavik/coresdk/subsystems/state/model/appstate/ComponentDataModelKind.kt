/*
 * Lists the kinds of component data sections, each carrying a type string.
 */
package com.galsavik.coresdk.subsystems.state.model.appstate

/**
 * There is no lookup from type here. For all eleven constants the type equals the constant name,
 * so valueOf(type) returns the same constant.
 */
enum class ComponentDataModelKind(val type:String) {
  headerSection("headerSection"),
  uploadsSection("uploadsSection"),
  foldersSection("foldersSection"),
  filesSection("filesSection"),
  uploadProgress("uploadProgress"),
  createNewFolder("createNewFolder"),
  emptyScreens("emptyScreens"),
  emptyErrorScreen("emptyErrorScreen"),
  moveFooterComponent("moveFooterComponent"),
  messageOverlay("messageOverlay"),
  miniMusicPlayerComponent("miniMusicPlayerComponent")
}
