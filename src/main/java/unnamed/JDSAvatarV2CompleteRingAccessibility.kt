/*
 * Immutable holder for one accessibility label of an avatar's complete ring.
 */
package unnamed

data class JDSAvatarV2CompleteRingAccessibility(val ariaLabel: String = "")
