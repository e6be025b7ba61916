/*
 * Holds every setting a mobile modal needs: size, kind, header alignment, whether it can be
 * closed, the two button labels with their disabled flags, the header and custom text, an optional
 * content slot, and the click and cancel callbacks. All properties are read-only and have
 * defaults, so callers name only what differs. Equality, hashing and the string form are written
 * out by hand over all fifteen properties.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsModalMobileInternal.JDSModalMobileInternalHeaderAlignment
import com.galsavik.ds.compose.jdsModalMobileInternal.JDSModalMobileInternalKind
import com.galsavik.ds.compose.jdsModalMobileInternal.JDSModalMobileInternalSize

@Stable
class JdsModalMobileAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSModalMobileInternalSize = JDSModalMobileInternalSize.Medium,
    val kind: JDSModalMobileInternalKind = JDSModalMobileInternalKind.Dialog,
    val headerAlignment: JDSModalMobileInternalHeaderAlignment= JDSModalMobileInternalHeaderAlignment.Left,
    // Default is true
    val isCloseable: Boolean = true,
    val children: (@Composable () -> Unit)? = null,
    val primaryCTA: String ="",
    val primaryCtaDisabled  :Boolean = false,
    val  secondaryCTA: String ="",
    val secondaryCtaDisabled:Boolean  = false,
    val header: String ="",
    val custom: String = "",
    val onPrimaryClick: (()-> Unit)? = null,
    val onSecondaryClick: (()-> Unit)? = null,
    val onCancel: (()-> Unit)? = null,
): CoreSlot() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JdsModalMobileAttributes) return false

        // All fields are compared with ==, and lambda objects usually compare by identity. Two
        // instances built with separately created but identical lambdas therefore count as
        // unequal.
        return modifier == other.modifier &&
                size == other.size &&
                kind == other.kind &&
                headerAlignment == other.headerAlignment &&
                isCloseable == other.isCloseable &&
                children == other.children &&
                primaryCTA == other.primaryCTA &&
                primaryCtaDisabled == other.primaryCtaDisabled &&
                secondaryCTA == other.secondaryCTA &&
                secondaryCtaDisabled == other.secondaryCtaDisabled &&
                header == other.header &&
                custom == other.custom &&
                onPrimaryClick == other.onPrimaryClick &&
                onSecondaryClick == other.onSecondaryClick &&
                onCancel == other.onCancel
    }

    /**
     * Mixes exactly the fields that equals compares, so equal instances always hash alike. Each
     * step is 31 * result + next, and Int overflow simply wraps. For example, a running value of 2
     * followed by a field hash of 5 gives 67.
     */
    override fun hashCode(): Int {
        var result = modifier.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + headerAlignment.hashCode()
        // A Boolean adds 1 for true and 0 for false.
        result = 31 * result + (if (isCloseable) 1 else 0)
        // A null slot or callback adds 0.
        result = 31 * result + (children?.hashCode() ?: 0)
        result = 31 * result + primaryCTA.hashCode()
        result = 31 * result + (if (primaryCtaDisabled) 1 else 0)
        result = 31 * result + secondaryCTA.hashCode()
        result = 31 * result + (if (secondaryCtaDisabled) 1 else 0)
        result = 31 * result + header.hashCode()
        result = 31 * result + custom.hashCode()
        result = 31 * result + (onPrimaryClick?.hashCode() ?: 0)
        result = 31 * result + (onSecondaryClick?.hashCode() ?: 0)
        result = 31 * result + (onCancel?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property; lambdas appear as their default object text.
     */
    override fun toString(): String {
        return "JDSModalMobileInternalAttributes(modifier=$modifier, size=$size, kind=$kind, headerAlignment=$headerAlignment, isCloseable=$isCloseable, children=$children, primaryCTA=$primaryCTA, primaryCtaDisabled=$primaryCtaDisabled, secondaryCTA=$secondaryCTA, secondaryCtaDisabled=$secondaryCtaDisabled, header=$header, custom=$custom, onPrimaryClick=$onPrimaryClick, onSecondaryClick=$onSecondaryClick, onCancel=$onCancel)"
    }
}
