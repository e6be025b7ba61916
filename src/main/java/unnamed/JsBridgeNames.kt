/*
 * Keeps five fixed function-name strings as read-only properties of a single shared object.
 */
package unnamed

object JsBridgeNames {
    val headersFromNativeName = "getHeadersFromNative"
    val closeWebViewName = "closeWebView"
    val metaDataName = "getMetaData"
    val selectedObjectKeysName = "getSelectedObjectKeys"
    val teamFolderDetailsName = "getTeamFolderDetails"
}
