/*
 * Enum whose toString returns its lowercase key.
 */
package unnamed

enum class TargetApp(private val targetApp: String) {
    FACEBOOK("facebook"), INSTAGRAM("instagram");

    override fun toString(): String {
        return this.targetApp
    }

    companion object {
        @JvmStatic
        fun fromString(stringValue: String?): unnamed.TargetApp {
            // Matches the exact string, case-sensitively; null or unknown input falls back to
            // FACEBOOK.
            return values().firstOrNull { it.toString() == stringValue } ?: FACEBOOK
        }
    }
}
