/*
 * Carries an avatar accessibility label that is empty by default.
 */
package unnamed

data class JDSAvatarV2DefaultAccessibility constructor(
    val ariaLabel: String = ""
)
