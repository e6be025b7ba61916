/*
 * Holds every setting of a selector button as read-only values and hands them to the code that
 * renders it. Callers build one with the all-default constructor and override only the named
 * arguments they need. equals, hashCode and toString cover the same thirteen fields, so instances
 * compare by value. This lets Compose skip work when a new instance equals the previous one.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsSelectorButton.JDSSelectorButtonAppearance
import com.galsavik.ds.compose.jdsSelectorButton.JDSSelectorButtonIconPosition
import com.galsavik.ds.compose.jdsSelectorButton.JDSSelectorButtonKind
import com.galsavik.ds.compose.jdsSelectorButton.JDSSelectorButtonSize

@Stable
class JDSSelectorButtonAttributes : CoreSlot {
    /**
     * set the [JDSSelectorButtonAppearance]
     *
     * Default: [JDSSelectorButtonAppearance.Normal]
     */
    val appearance: JDSSelectorButtonAppearance

    /**
     * set the [JDSSelectorButtonSize]
     *
     * Default: [JDSSelectorButtonSize.Medium]
     */
    val size: JDSSelectorButtonSize

    /**
     * set the [JDSSelectorButtonKind]
     *
     * Default: [JDSSelectorButtonKind.Primary]
     */
    val kind: JDSSelectorButtonKind

    /**
     * set the label
     */
    val text: String

    /**
     * set the icon name
     */
    val icon: String?

    /**
     * set the [JDSSelectorButtonIconPosition]
     */
    val iconPosition: JDSSelectorButtonIconPosition

    /**
     * set the stretch.
     *
     * Default: false
     */
    val isStretch: Boolean

    /**
     * add the [Accessibility]
     */
    val accessibility: Accessibility

    /**
     * set custom tag
     */
    val custom: String

    /**
     * set the disabled.
     *
     * Default: false
     */
    val isDisabled: Boolean

    /**
     * add onClick event
     */
    val onClick: (() -> Unit)?

    /**
     * set the modifier
     */
    val modifier: Modifier

    /**
     * set toggle state
     * Default: false
     */
    val isSelected: Boolean

    /**
     * Every parameter has a default, so JDSSelectorButtonAttributes() gives empty text, no icon and
     * no click handler. stretch, disabled and selected feed isStretch, isDisabled and isSelected.
     */
    constructor(
        modifier: Modifier = Modifier,
        appearance: JDSSelectorButtonAppearance = JDSSelectorButtonAppearance.Normal,
        size: JDSSelectorButtonSize = JDSSelectorButtonSize.Medium,
        kind: JDSSelectorButtonKind = JDSSelectorButtonKind.Primary,
        iconPosition: JDSSelectorButtonIconPosition = JDSSelectorButtonIconPosition.Left,
        stretch: Boolean = false,
        disabled: Boolean = false,
        selected: Boolean = false,
        icon: String? = null,
        text: String = "",
        custom: String = "",
        accessibility: Accessibility = Accessibility(),
        onClick: (() -> Unit)? = null,
    ) : super() {
        // Each property is assigned exactly once here. Missing any of these assignments would be a
        // compile error, since none of the vals has an initializer.
        this.appearance = appearance
        this.size = size
        this.kind = kind
        this.text = text
        this.icon = icon
        this.iconPosition = iconPosition
        this.isStretch = stretch
        this.accessibility = accessibility
        this.custom = custom
        this.isDisabled = disabled
        this.onClick = onClick
        this.modifier = modifier
        this.isSelected = selected
    }

    /**
     * Compares the same fields that hashCode mixes, so equal instances always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JDSSelectorButtonAttributes) return false
        if (modifier != other.modifier) return false
        if (appearance != other.appearance) return false
        if (size != other.size) return false
        if (kind != other.kind) return false
        if (iconPosition != other.iconPosition) return false
        if (isStretch != other.isStretch) return false
        if (isDisabled != other.isDisabled) return false
        if (isSelected != other.isSelected) return false
        if (icon != other.icon) return false
        if (text != other.text) return false
        if (custom != other.custom) return false
        if (accessibility != other.accessibility) return false
        // onClick uses its own equals, and lambdas normally compare by identity. A new lambda
        // instance therefore makes otherwise identical attributes unequal.
        if (onClick != other.onClick) return false
        return true
    }

    /**
     * Folds the fields with the usual multiply-by-31 scheme. For example, starting from result r,
     * isStretch true gives 31·r + 1 and false gives 31·r.
     */
    override fun hashCode(): Int {
        var result = modifier.hashCode()
        result = 31 * result + appearance.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + iconPosition.hashCode()
        result = 31 * result + (if (isStretch) 1 else 0)
        result = 31 * result + (if (isDisabled) 1 else 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        // The nullable icon and onClick add 0 when null, matching equals treating two nulls as
        // equal.
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + text.hashCode()
        result = 31 * result + custom.hashCode()
        result = 31 * result + accessibility.hashCode()
        result = 31 * result + (onClick?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels use the constructor parameter names stretch, disabled and selected, not the property
     * names isStretch, isDisabled and isSelected.
     */
    override fun toString(): String {
        return "JDSSelectorButtonAttributes(modifier=" + modifier + ", appearance=" + appearance + ", size=" + size +
            ", kind=" + kind + ", iconPosition=" + iconPosition + ", stretch=" + isStretch + ", disabled=" +
            isDisabled + ", selected=" + isSelected + ", icon=" + icon + ", text=" + text + ", custom=" + custom +
            ", accessibility=" + accessibility + ", onClick=" + onClick + ")"
    }
}
