/*
 * Holds an avatar's aria label, empty by default, with a custom printed label.
 */
package unnamed

data class AvatarV2Accessibility(
    val ariaLabel: String = ""
) {
    override fun toString(): String = "JDSAvatarV2Accessibility(ariaLabel=$ariaLabel)"
}
