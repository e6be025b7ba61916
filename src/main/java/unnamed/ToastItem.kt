/*
 * Holds the settings for one toast: its text, prefix image, optional suffix button, call-to-action
 * labels and callbacks. It converts them into JDSToastAttributes for display. The conversion picks
 * an icon or an avatar prefix from the icon type and builds a notification button from the suffix
 * when one is set. It also wraps each callback so that it receives this item rather than the
 * attributes. Most properties are mutable, and the callbacks are read only when the wrapped
 * lambdas run.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.galsavik.ds.compose.avatar.AvatarKind
import com.galsavik.ds.compose.avatar.AvatarSize
import com.galsavik.ds.compose.icon.IconColor
import com.galsavik.ds.compose.icon.IconKind
import com.galsavik.ds.compose.icon.IconSize
import com.galsavik.ds.compose.notification.button.CoreNotificationButtonKind
import com.galsavik.ds.compose.toast.utility.ToastPrefixType

@Stable
@Deprecated(
    "Please use CoreNotificationToastAttributes",
    replaceWith = ReplaceWith(
        "CoreNotificationToastAttributes"
    )
)
/**
 * Most properties are var, so a toast can be adjusted in place. Equals, hashCode and copy still
 * come from the data class, but toString is replaced below.
 */
data class ToastItem(
    var toastId: Int,
    var dismissAfter: Long,
    var title: String,
    var description: String = "",
    var icon: ToastPrefixType = ToastPrefixType.ICON,
    var iconDrawable: Any? = 0,
    var iconTintEnable: Boolean? = true,
    val suffix: ToastSuffix? = null,
    var primaryCTA: String = "",
    var secondaryCTA: String = "",
    var showClose: Boolean = true,
    val customBottomPadding: Int = 0,
    var onPrimaryClick: (ToastItem) -> Unit = {},
    var onSecondaryClick: (ToastItem) -> Unit = {},
    val onClose: (ToastItem) -> Unit = {},
    val onShow: (ToastItem) -> Unit = {},
    val onUpdate: (ToastItem) -> Unit = {},
) {
    fun toJdsToastItem(): JDSToastAttributes {
        // Each callback is wrapped in a new lambda that reads the matching property only when it
        // fires. Reassigning onPrimaryClick or onSecondaryClick after conversion therefore still
        // takes effect. Every callback is handed this ToastItem. dismissAfter is narrowed from
        // Long to Int with toInt.
        return JDSToastAttributes(
            prefix = if (icon == ToastPrefixType.ICON) {
                // Any iconDrawable value is passed as its toString. For example, the default of 0
                // becomes the icon identifier "0", and null becomes "null".
                IconAttributes(
                    kind = IconKind.DEFAULT,
                    size = IconSize.Large,
                    ic = iconDrawable.toString(),
                    color = if (iconTintEnable == true) {
                        // Tint applies only when iconTintEnable is exactly true. Both false and
                        // null pass a null colour.
                        IconColor.PRIMARY30
                    } else {
                        null
                    },
                    semantics = "icon",
                )
            } else {
                // Every prefix type other than ICON gives an avatar, with iconDrawable passed
                // unchanged as its image.
                AvatarAttributes(
                    kind = AvatarKind.Image,
                    size = AvatarSize.Medium,
                    image = iconDrawable,
                    modifier = Modifier.semantics {
                        // sets the "avatar" semantics string on the avatar
                        contentDescription = "avatar"
                    },
                )
            },
            title = title,
            description = description,
            primaryCTA = primaryCTA,
            secondaryCTA = secondaryCTA,
            showClose = showClose,
            suffix = suffix?.run {
                // A null suffix gives no suffix button. Otherwise the suffix text becomes the
                // label of a Secondary-kind button with an empty icon, and the suffix's own
                // onClick is passed on unchanged.
                NotificationButtonAttributes(
                    kind = CoreNotificationButtonKind.convert(CoreNotificationButtonKind.Secondary),
                    icon = "",
                    label = text.toString(),
                    onClick = onClick
                )
            },
            customBottomPadding = customBottomPadding,
            dismissAfter = dismissAfter.toInt(),
            id = toastId,
            onClose = { onClose.invoke(this) },
            onPrimaryClick = { onPrimaryClick.invoke(this) },
            onSecondaryClick = { onSecondaryClick.invoke(this) },
            onShow = { -> onShow.invoke(this) },
            onUpdate = { this.onUpdate.invoke(this) },
        )
    }

    // Replaces the generated toString with a JDSToastItem label that lists every property,
    // including each callback lambda.
    override fun toString(): String {
        return "JDSToastItem(id=" + toastId + ", dismissAfter=" + dismissAfter + ", title=" + title +
            ", description=" + description + ", icon=" + icon + ", iconDrawable=" + iconDrawable +
            ", iconTintEnable=" + iconTintEnable + ", suffix=" + suffix + ", primaryCTA=" + primaryCTA +
            ", secondaryCTA=" + secondaryCTA + ", showClose=" + showClose +
            ", customBottomPadding=" + customBottomPadding + ", onPrimaryClick=" + onPrimaryClick +
            ", onSecondaryClick=" + onSecondaryClick + ", onClose=" + onClose + ", onShow=" + onShow +
            ", onUpdate=" + onUpdate + ")"
    }
}
