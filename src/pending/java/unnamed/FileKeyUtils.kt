package unnamed

import java.io.IOException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes

internal object FileKeyUtils {

    /**
     * Checks whether the given [node] refers to the same file as one of its ancestors.
     *
     * @param node The [FileNode] representing the current node.
     * @return `true` if the node refers to the same file as one of its ancestors, `false` otherwise.
     */
    fun isSameFile(node: FileNode): Boolean {
        return isSameFileInAncestors(node)
    }

    /**
     * Retrieves the file key of a file at the specified [path], applying the given link [options].
     *
     * @param path The path of the file.
     * @param options Link options to be applied when reading the attributes.
     * @return The file key if available, or null if the attributes cannot be read.
     */
    fun getFileKey(path: Path, vararg options: LinkOption): Any? {
        return readFileKey(path, *options)
    }

    /**
     * Checks if the given [node] refers to the same file as any of its ancestors.
     *
     * Where both the ancestor and the [node] have a file key, the keys are compared;
     * otherwise their paths are compared with [Files.isSameFile], and I/O or security
     * errors count as no match.
     *
     * @param node The [FileNode] representing the current node.
     * @return `true` if the [node] refers to the same file as one of its ancestors, `false` otherwise.
     */
    fun isSameFileInAncestors(node: FileNode): Boolean {
        // The walk starts at the parent, so a node never matches itself; a node without a parent
        // returns false.
        var ancestor = node.parent
        while (ancestor != null) {
            // Keys are compared only when both exist; one missing key falls back to a path
            // comparison rather than counting as a mismatch.
            if (ancestor.key != null && node.key != null) {
                if (ancestor.key == node.key) {
                    return true
                }
            } else {
                // An I/O or security failure here counts as no match, and the walk goes on to the
                // next ancestor.
                try {
                    if (Files.isSameFile(ancestor.path, node.path)) {
                        return true
                    }
                } catch (x: IOException) {
                } catch (x: SecurityException) {}
            }
            ancestor = ancestor.parent
        }
        return false
    }

    /**
     * Reads the file key from the specified [path] using the provided link [options].
     *
     * @param path The path of the file.
     * @param options Link options to be applied when reading the attributes.
     * @return The file key of the file if available, or null if the attributes cannot be read.
     */
    fun readFileKey(path: Path, vararg options: LinkOption): Any? {
        try {
            val attrs = Files.readAttributes(path, BasicFileAttributes::class.java, *options)
            return attrs.fileKey()
        } catch (x: Throwable) {
            return null
        }
    }
}
