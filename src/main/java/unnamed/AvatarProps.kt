/*
 * Holds the settable values of an avatar. Equality and hashing cover all six properties, so two
 * instances with matching values compare equal and hash alike. Because every property is a var,
 * changing one changes the hash of an instance already stored in a hashed collection.
 */
package unnamed

import androidx.compose.runtime.Stable

import com.galsavik.ds.compose.avatar.AvatarKind
import com.galsavik.ds.compose.avatar.AvatarSize

@Stable
class AvatarProps(
    kind: AvatarKind = AvatarKind.Default,
    size: AvatarSize = AvatarSize.Medium,
    image: Any? = DrawableResourceIds.ic_jds_profile,
    initials: String = "",
    disabled: Boolean = false,
    onClick: (() -> Unit)?,
) {
    var kind: AvatarKind = kind
    var size: AvatarSize = size
    var image: Any? = image
    var initials: String = initials
    var disabled: Boolean = disabled
    var onClick: (() -> Unit)? = onClick


    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other !is AvatarProps) return false

        if (kind != other.kind) return false
        if (size != other.size) return false
        if (image != other.image) return false
        if (initials != other.initials) return false
        if (disabled != other.disabled) return false
        // A lambda instance generally equals only itself, so two separately created click handlers
        // with the same body make the props unequal.
        if (onClick != other.onClick) return false

        return true
    }

    override fun hashCode(): Int {
        var result = kind.hashCode()
        result = 31 * result + size.hashCode()
        // A null image adds 0, matching equals, where two null images compare equal.
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + initials.hashCode()
        // All else equal, disabled=true ends up 31 higher than false, because the onClick step
        // multiplies by 31 once more.
        result = 31 * result + (if (disabled) 1 else 0)
        result = 31 * result + (onClick?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AvatarProps(kind=$kind, size=$size, image=$image, initials=$initials, disabled=$disabled, onClick=$onClick)"

    }
}
