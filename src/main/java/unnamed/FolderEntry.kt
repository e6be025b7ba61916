/*
 * Mutable folder record; selected starts false, payload and label start null.
 */
package unnamed

class FolderEntry(var isFromSearch: Boolean, var newFolder: String, var timeStamp: Long) {
    var selected: Boolean = false
    var payload: FileFilterType? = null
    var label: String? = null
}
