/*
 * Holds the settings and callbacks for one toast and turns them into a ToastItem. toToast copies
 * the text fields, maps showClose to iconTintEnable and wraps each nullable callback in a non-null
 * lambda that passes this attributes object back; onShow passes nothing.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

@Stable
data class JDSToastAttributes(
    val modifier: Modifier = Modifier,
    val customBottomPadding: Int = 0,
    val showClose: Boolean = true,
    val open: Boolean = false,
    val suffix: CoreSlot? = null,
    val prefix: CoreSlot? = null,
    val description: String = "",
    val primaryCTA: String = "",
    val id: Int,
    val dismissAfter: Int? = null,
    val title: String = "",
    val secondaryCTA: String = "",
    val custom: String = "",
    val accessibility: JDSToastAccessibility = JDSToastAccessibility(),
    val onPrimaryClick: ((JDSToastAttributes) -> Unit)? = null,
    val onShow: (() -> Unit)? = null,
    val onUpdate: ((JDSToastAttributes) -> Unit)? = null,
    val onClose: ((JDSToastAttributes) -> Unit)? = null,
    val onSecondaryClick: ((JDSToastAttributes) -> Unit)? = null,
) : CoreSlot() {
    /**
     * dismissAfter must be set before this call, because the !! throws NullPointerException when
     * it is null. modifier, customBottomPadding, open, prefix, suffix, custom and accessibility
     * are not passed to the ToastItem.
     */
    fun toToast() = ToastItem(
        dismissAfter = dismissAfter!!.toLong(),
        title = title,
        description = description,
        primaryCTA = primaryCTA,
        secondaryCTA = secondaryCTA,
        iconTintEnable = showClose,
        onPrimaryClick = {
            onPrimaryClick?.invoke(this)
        },
        onSecondaryClick = {
            onSecondaryClick?.invoke(this)
        },
        onClose = {
            onClose?.invoke(this)
        },
        onShow = {
            onShow?.invoke()
        },
        onUpdate = {
            onUpdate?.invoke(this)
        },
        toastId = id
    )
}
