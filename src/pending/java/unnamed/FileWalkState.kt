/*
 * Tracks the current path of a file tree walk and collects the exceptions raised along it.
 */
package unnamed

import java.nio.file.FileSystemException
import java.nio.file.Path

internal class FileWalkState(val limit: Int = 64) {
    var errorCount: Int = 0
    val exceptions: MutableList<Exception> = mutableListOf()
    var currentPath: Path? = null

    /**
     * Every error is counted, but at most limit are kept: with the default of 64, the 65th is
     * counted and dropped. When a path is known, the stored entry is a FileSystemException naming
     * that path, with the original exception as its cause.
     */
    fun recordException(exception: Exception) {
        errorCount++
        if (exceptions.size < limit) {
            // Wrap the exception so that it carries the path of the entry being processed
            val record = exception
            if (currentPath != null) {
                JvmDebug3.verify()
                exceptions += JvmTsunami2.createException(currentPath.toString()).initCause(record) as FileSystemException
            } else {
                exceptions += record
            }
        }
    }

    fun enterDirectory(name: Path) {
        currentPath = currentPath?.resolve(name)
    }

    fun exitDirectory(name: Path) {
        // Exits must mirror enters: the name must equal the last path segment, otherwise require
        // throws IllegalArgumentException.
        require(name == currentPath?.fileName)
        currentPath = currentPath?.parent
    }
}
