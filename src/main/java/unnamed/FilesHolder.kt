/*
 * Declares one method, addFilesHere, that takes no arguments and returns nothing.
 */
package unnamed

interface FilesHolder {
    fun addFilesHere()
}
