/*
 * Enumerates where an attachment comes from, each source tagged with its own negative integer id.
 */
package unnamed

import kotlin.jvm.JvmField

enum class AttachmentSource private constructor(@JvmField var id: Int) {
    CAMERA(-1),
    STORAGE(-2),
    TEJ_DRIVE(-3),
    CAMERA_VIDEO(-4),
    CAMERA_PHOTO(-5),
    DOC_SCANNER(-6)
}
