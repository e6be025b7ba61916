/*
 * Lists the avatar kinds with their string values. fromName looks a kind up by its string and
 * falls back to Default for null or unknown input, so "progress-ring" gives ProgressRing and
 * "ring" gives Default.
 */
package com.galsavik.ds.compose.jdsAvatarV2

enum class JDSAvatarV2Kind(val value: String) {
    Default(value = "default"),
    Status(value = "status"),
    Notification(value = "notification"),
    Information(value = "information"),
    CompleteRing(value = "complete-ring"),
    SegmentedRing(value = "segmented-ring"),
    ProgressRing(value = "progress-ring");

    companion object {
        fun fromName(name: String?): JDSAvatarV2Kind {
            val itemArray = JDSAvatarV2Kind.entries
            val item = itemArray.find { it.value == name }
            if (item != null) {
                return item
            }
            return Default
        }

        /**
         * Looks up by declaration order, so 0 gives Default and 6 gives ProgressRing. Any other
         * number throws NoSuchElementException.
         */
        fun getByValue(value: Int): JDSAvatarV2Kind {
            return entries.first { it.ordinal == value }
        }
    }
}
