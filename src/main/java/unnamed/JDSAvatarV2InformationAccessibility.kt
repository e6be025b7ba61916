/*
 * Holds a single ariaLabel string, which is empty unless one is passed.
 */
package unnamed

data class JDSAvatarV2InformationAccessibility(
    val ariaLabel: String = "",
)
