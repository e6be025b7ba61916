package unnamed

import androidx.compose.runtime.Immutable

/**
 * Properties used to customize the behavior of a dialog.
 *
 * @property dismissOnBackPress Whether the dialog can be dismissed by pressing the back button.
 * @property dismissOnClickOutside Whether the dialog can be dismissed by clicking outside its bounds.
 * @property securePolicy Policy for securing the dialog's window.
 * @property usePlatformDefaultWidth Whether the width of the dialog's content is limited to
 * the platform default.
 * @property decorFitsSystemWindows Whether the decor view of the dialog fits the system windows.
 */
@Immutable
class DialogProperties(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val securePolicy: SecureMode = SecureMode.Inherit,
    val usePlatformDefaultWidth: Boolean = true,
    val decorFitsSystemWindows: Boolean = true
) {
    /**
     * Keeps the three-argument form. Both newer flags are passed as true.
     */
    constructor(
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        securePolicy: SecureMode = SecureMode.Inherit
    ) : this(dismissOnBackPress, dismissOnClickOutside, securePolicy, true, true)

    /**
     * Compares all five properties, so separate instances with equal values are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DialogProperties) return false
        if (dismissOnBackPress != other.dismissOnBackPress) return false
        if (dismissOnClickOutside != other.dismissOnClickOutside) return false
        if (securePolicy != other.securePolicy) return false
        if (usePlatformDefaultWidth != other.usePlatformDefaultWidth) return false
        if (decorFitsSystemWindows != other.decorFitsSystemWindows) return false
        return true
    }

    /**
     * Mixes the same five fields as equals with multiplier 31, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = dismissOnBackPress.hashCode()
        result = 31 * result + dismissOnClickOutside.hashCode()
        result = 31 * result + securePolicy.hashCode()
        result = 31 * result + usePlatformDefaultWidth.hashCode()
        result = 31 * result + decorFitsSystemWindows.hashCode()
        return result
    }
}
