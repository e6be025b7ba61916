package unnamed

import okio.Path

/**
 * Metadata for a zip entry.
 *
 * @property[canonicalPath] The entry's path.
 * @property[isDirectory] True for a directory; false for a file.
 * @property[comment] The entry's comment.
 * @property[crc] The entry's CRC, or -1 if none is set.
 * @property[compressedSize] The entry's compressed size, or -1 if it is unknown.
 * @property[size] The entry's uncompressed size; -1 if it is unknown.
 * @property[compressionMethod] The entry's compression method, or -1 if none is set.
 * @property[offset] The entry's offset, or -1 if it is unknown.
 */
class ZipEntryInfo(
    val canonicalPath: Path,
    val isDirectory: Boolean = false,
    val comment: String = "",
    val crc: Long = -1L,
    val compressedSize: Long = -1L,
    val size: Long = -1L,
    val compressionMethod: Int = -1,
    /** When this was last modified, in milliseconds since the Unix epoch. */
    val lastModifiedAtMillis: Long? = null,
    val offset: Long = -1L
) {
    /**
     * Starts empty and is filled as entries under this path are found.
     */
    val children = mutableListOf<Path>()
}
