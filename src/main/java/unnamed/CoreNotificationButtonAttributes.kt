/*
 * Holds the settings for a notification button as a data class that extends CoreSlot. It is marked
 * deprecated in favour of JDSNotificationButtonAttributes.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.notification.button.CoreNotificationButtonKind

/**
 * Only label and onClick are required. The kind defaults to Secondary, icon to null and isDisabled
 * to false.
 */
@Stable
@Deprecated(message = "Please use JDSNotificationButtonAttributes", replaceWith = ReplaceWith(expression = "JDSNotificationButtonAttributes"))
data class CoreNotificationButtonAttributes(
  val modifier : Modifier = Modifier,
  val kind : CoreNotificationButtonKind = CoreNotificationButtonKind.Secondary,
  val label : String,
  val icon : String? = null,
  val isDisabled : Boolean = false,
  val onClick : () -> Unit
) : CoreSlot()
{
  /**
   * The text is labelled NotificationButtonAttributes, and onClick prints in the lambda's default
   * string form.
   */
  override fun toString(): String =
    "NotificationButtonAttributes(modifier=$modifier, kind=$kind, label=$label, icon=$icon, isDisabled=$isDisabled, onClick=$onClick)"
}
