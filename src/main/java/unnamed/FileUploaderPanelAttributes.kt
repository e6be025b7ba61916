/*
 * Holds the settings for a file uploader panel slot as a stable Compose value. Hand-written
 * equals, hashCode and toString cover all ten properties, so two instances built with the same
 * fields compare equal. The defaults give a Classic kind, not expanded, with a divider shown,
 * empty text and list, no value and no callbacks.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsFileUploaderPanel.JDSFileUploaderPanelKind
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Field-by-field equality lets Compose treat an instance rebuilt with equal values as unchanged.
 * Lambdas compare by reference, so passing a fresh onClick or onClose lambda on each build makes
 * the instances unequal.
 */
@Stable
public class FileUploaderPanelAttributes(
    public val modifier: Modifier = Modifier,
    public val kind: JDSFileUploaderPanelKind = JDSFileUploaderPanelKind.Classic,
    public val expanded: Boolean = false,
    public val showDivider: Boolean = true,
    public val value: kotlin.Float? = null,
    public val message: String = "",
    public val items: ImmutableList<FileUploaderListItemEntity> = persistentListOf(),
    public val custom: String = "",
    public val onClick: (() -> Unit)? = null,
    public val onClose: (() -> Unit)? = null,
) : CoreSlot() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileUploaderPanelAttributes) return false

        if (modifier != other.modifier) return false
        if (kind != other.kind) return false
        if (expanded != other.expanded) return false
        if (showDivider != other.showDivider) return false
        if (value != other.value) return false
        if (message != other.message) return false
        if (items != other.items) return false
        if (custom != other.custom) return false
        if (onClick != other.onClick) return false
        if (onClose != other.onClose) return false

        return true
    }

    /**
     * Uses the 31-multiplier scheme over the same fields that equals checks, so equal instances
     * hash equally. Booleans count as 1 or 0. For value and onClick, Kotlin's nullable hashCode
     * yields 0 on null, which matches the explicit null branch for onClose.
     */
    override fun hashCode(): Int {
        var result = modifier.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + (if (expanded) 1 else 0)
        result = 31 * result + (if (showDivider) 1 else 0)
        result = 31 * result + value.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + custom.hashCode()
        result = 31 * result + onClick.hashCode()
        result = 31 * result + (onClose?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JDSFileUploaderPanelAttributes(" +
            "modifier=$modifier, " +
            "kind=$kind, " +
            "expanded=$expanded, " +
            "showDivider=$showDivider, " +
            "value=$value, " +
            "message=$message, " +
            "items=$items, " +
            "custom=$custom, " +
            "onClick=$onClick, " +
            "onClose=$onClose" +
            ")"
    }
}
