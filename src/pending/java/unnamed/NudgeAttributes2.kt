package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsNotificationButton.JDSNotificationButtonKind
import com.galsavik.ds.compose.nudge.utility.JDSNudgeItem
import com.galsavik.ds.compose.toast.utility.notificationButton.NotificationButtonType

/**
 * Immutable configuration and state for a **Nudge** component.
 *
 * @param modifier Compose modifier for the nudge.
 * @param showClose whether the close button is visible.
 * @param open whether the nudge is open.
 * @param suffix notification button attributes used for the nudge's button.
 * @param prefix optional prefix element.
 * @param description supporting description text.
 * @param primaryCTA primary call-to-action text.
 * @param id identifier for the nudge.
 * @param title main title text.
 * @param secondaryCTA secondary call-to-action text.
 * @param custom custom value.
 * @param accessibility accessibility settings.
 * @param onPrimaryClick primary click callback.
 * @param onShow show callback.
 * @param onClose close callback.
 * @param onUpdate update callback.
 * @param onSecondaryClick secondary click callback.
 */
@Stable
data class NudgeAttributes2(
    val modifier: Modifier = Modifier,
    val showClose: Boolean = true,
    val open: Boolean = false,
    val suffix: CoreSlot? = null,
    val prefix: CoreSlot? = null,
    val description: String = "",
    val primaryCTA: String = "",
    val id: Int,
    val title: String = "",
    val secondaryCTA: String = "",
    val custom: String = "",
    val accessibility: JDSNudgeAccessibility = JDSNudgeAccessibility(),
    val onPrimaryClick: ((NudgeAttributes2) -> Unit)? = null,
    val onShow: ((NudgeAttributes2) -> Unit)? = null,
    val onClose: ((NudgeAttributes2) -> Unit)? = null,
    val onUpdate: ((NudgeAttributes2) -> Unit)? = null,
    val onSecondaryClick: ((NudgeAttributes2) -> Unit)? = null
) : CoreSlot() {
    /**
     * suffix must be a non-null NotificationButtonAttributes; null or any other subtype makes the
     * cast throw here.
     */
    fun toNudgeItem(): JDSNudgeItem {
       // The handlers pass this immutable instance to the caller's callbacks on each event.
       return JDSNudgeItem(
            prefix = prefix,
            title = title,
            description = description,
            suffix = (suffix as NotificationButtonAttributes).run {
                // A missing onClick handler is skipped by the safe call, so tapping the button
                // does nothing.
                NotificationButton(
                    label = label,
                    icon = icon,
                    type = JDSNotificationButtonKind.convert(kind),
                    onClick = { onClick?.invoke() }
                )
            },
            primaryCta = primaryCTA,
            secondaryCta = secondaryCTA,
            showClose = showClose,
            onPrimaryClick = { onPrimaryClick?.invoke(this@NudgeAttributes2) },
            onSecondaryClick = { onSecondaryClick?.invoke(this@NudgeAttributes2) },
            onCloseClick = { onClose?.invoke(this@NudgeAttributes2) },
            onOpen = { onShow?.invoke(this@NudgeAttributes2) },
            onClick = { _ -> },
            id = id
        )
    }

    /**
     * Labelled JDSNudgeAttributes rather than the class name, so logs and string checks see that
     * prefix; lambda fields print as function objects.
     */
    override fun toString(): String =
        "JDSNudgeAttributes(modifier=$modifier, showClose=$showClose, open=$open, suffix=$suffix" +
            ", prefix=$prefix, description=$description, primaryCTA=$primaryCTA, id=$id, title=$title" +
            ", secondaryCTA=$secondaryCTA, custom=$custom, accessibility=$accessibility" +
            ", onPrimaryClick=$onPrimaryClick, onShow=$onShow, onClose=$onClose, onUpdate=$onUpdate" +
            ", onSecondaryClick=$onSecondaryClick)"
}
