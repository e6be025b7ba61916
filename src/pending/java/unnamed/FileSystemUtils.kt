/*
 * Okio helpers that create an empty file if it is missing and delete a directory's contents depth
 * first, leaving the directory itself in place.
 */
package unnamed

import coil.util.closeQuietly
import java.io.FileNotFoundException
import java.io.IOException
import okio.FileSystem
import okio.Path

@Throws(java.io.IOException::class)
/**
 * Create an empty file at [path] if it does not exist yet.
 */
fun createFileIfMissing(okio: FileSystem, path: Path) {
    if (!okio.exists(path)) {
        // Opening a sink creates the file, and closing it at once leaves the file empty.
        okio.sink(path).closeQuietly()
    }
}

/**
 * Recursively delete the content of directory [fileOrDirectory]
 */
fun deleteRecursively(
    okio: FileSystem,
    fileOrDirectory: Path
) {
    val children = try {
        okio.list(fileOrDirectory)
    } catch (e: FileNotFoundException) {
        // A missing directory has no contents to delete, so the call returns quietly.
        return
    }

    // A failure does not stop deletion of the remaining children. Only the first error is
    // rethrown, after all children have been tried.
    var firstException: IOException? = null
    children.forEach { child ->
        try {
            if (okio.metadata(child).f()) {
                deleteRecursively(
                    okio,
                    child
                )
            }
            okio.delete(child)
        } catch (e: IOException) {
            if (firstException == null) {
                firstException = e
            }
        }
    }
    if (firstException != null) {
        throw firstException!!
    }
}
