/*
 * Describes a priority card's tag, title, subtitle, two buttons and background, with every text,
 * color and click value held as a string. The class is Serializable.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable

/**
 * Most fields are nullable but default to empty strings. tagBackgroundColor and backgroundColor
 * are non-null, and isRemovable defaults to false.
 */
@StabilityInferred(parameters = 0)
data class PriorityCardItem(
    val tagText: String? = "",
    val tagBackgroundColor: String = "",
    val title: String? = "",
    val subTitle: String? = "",
    val firstButtonText: String? = "",
    val firstButtonBackgroundColor: String? = "",
    val firstButtonOnClick: String? = "",
    val secondButtonText: String? = "",
    val secondButtonBackgroundColor: String? = "",
    val secondButtonOnClick: String? = "",
    val backgroundColor: String = "",
    val isRemovable: Boolean = false
) : Serializable
