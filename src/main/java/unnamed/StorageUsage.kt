/*
 * Mutable record of total space, used space and used space per media type, each starting at 0.
 * @JvmField exposes them as plain public fields to Java. usedSpace is set on its own and is not
 * summed from the others.
 */
package unnamed

import kotlin.jvm.JvmField

class StorageUsage {
    @JvmField
    var usedPhotoSpace: Long = 0
    @JvmField
    var usedVideoSpace: Long = 0
    @JvmField
    var usedAudioSpace: Long = 0
    @JvmField
    var usedDocumentSpace: Long = 0
    @JvmField
    var totalSpace: Long = 0
    @JvmField
    var usedSpace: Long = 0
    /**
     * Prints one line per field, with total and used space first.
     */
    override fun toString(): String {
        return """
            Total Space: $totalSpace
            Used Space $usedSpace
            Used Photo Space $usedPhotoSpace
            Used Video Space $usedVideoSpace
            Used Audio Space $usedAudioSpace
            Used Document Space $usedDocumentSpace
            """.trimIndent()
    }
}
