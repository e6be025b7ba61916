/*
 * Describes a bottom sheet's content, buttons and callbacks in two immutable attribute holders.
 * BottomSheetAttributes uses the internal control type and kind enums, a nullable maxHeight, a
 * stepLabel and an extra onBottomSheetClick callback, and writes equals, hashCode and toString by
 * hand over all 21 constructor properties. JDSBottomSheetAttributes uses BottomSheetKind and
 * BottomSheetControlType, a height with a default, a label and a closeOnOverLayClick flag, and
 * gets the same members generated because it is a data class. Both are marked @Stable so Compose
 * can compare instances when deciding whether to recompose.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.bottomSheet.utility.BottomSheetControlType
import com.galsavik.ds.compose.bottomSheet.utility.BottomSheetKind
import com.galsavik.ds.compose.jdsMobileBottomSheetInternal.JDSMobileBottomSheetInternalControlType
import com.galsavik.ds.compose.jdsMobileBottomSheetInternal.JDSMobileBottomSheetInternalKind

/**
 * Every property is a val set once in the constructor, so an instance never changes after
 * creation. Strings default to empty and callbacks to null, and close is the only flag that starts
 * true.
 */
@Stable class BottomSheetAttributes(
    val modifier: Modifier = Modifier,
    val controlType: JDSMobileBottomSheetInternalControlType = JDSMobileBottomSheetInternalControlType.Normal,
    val kind: JDSMobileBottomSheetInternalKind = JDSMobileBottomSheetInternalKind.Overlay,
    val secondaryCtaDisabled: Boolean = false,
    val isCustom: Boolean = false,
    val primaryCtaDisabled: Boolean = false,
    val close: Boolean = true,
    val children: (@Composable () -> Unit)? = null,
    val maxHeight: Int? = null,
    val secondaryCTA: String = "",
    val title: String = "",
    val stepLabel: String = "",
    val primaryCTA: String = "",
    val description: String = "",
    val custom: String = "",
    val onBack: (()->Unit)? = null,
    val onBottomSheetClick : (()->Unit)? = null,
    val onClose : (()->Unit)? = null,
    val onSecondaryClick : (()->Unit)? = null,
    val onPrimaryClick : (()->Unit)? = null,
    val onCancel : (()->Unit)? = null
): CoreSlot() {
    /**
     * Returns true on identity and false for any other type. It then compares the 21 properties in
     * declaration order and stops at the first difference. Callbacks and children are compared
     * with their own equals, so two sheets with the same text but different lambda objects can
     * compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BottomSheetAttributes) return false

        if (modifier != other.modifier) return false
        if (controlType != other.controlType) return false
        if (kind != other.kind) return false
        if (secondaryCtaDisabled != other.secondaryCtaDisabled) return false
        if (isCustom != other.isCustom) return false
        if (primaryCtaDisabled != other.primaryCtaDisabled) return false
        if (close != other.close) return false
        if (children != other.children) return false
        if (maxHeight != other.maxHeight) return false
        if (secondaryCTA != other.secondaryCTA) return false
        if (title != other.title) return false
        if (stepLabel != other.stepLabel) return false
        if (primaryCTA != other.primaryCTA) return false
        if (description != other.description) return false
        if (custom != other.custom) return false
        if (onBack != other.onBack) return false
        if (onBottomSheetClick != other.onBottomSheetClick) return false
        if (onClose != other.onClose) return false
        if (onSecondaryClick != other.onSecondaryClick) return false
        if (onPrimaryClick != other.onPrimaryClick) return false
        if (onCancel != other.onCancel) return false

        return true
    }

    /**
     * Folds every property that equals compares with the multiply-by-31 scheme, so equal instances
     * hash alike. Booleans map to 1 or 0 and null values map to 0. For example, a modifier hash of
     * 2 and a controlType hash of 5 give 31*2+5 = 67 after the second step. A property added to
     * equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = modifier.hashCode()
        result = 31 * result + controlType.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + (if (secondaryCtaDisabled) 1 else 0)
        result = 31 * result + (if (isCustom) 1 else 0)
        result = 31 * result + (if (primaryCtaDisabled) 1 else 0)
        result = 31 * result + (if (close) 1 else 0)
        result = 31 * result + (children?.hashCode() ?: 0)
        result = 31 * result + (maxHeight?.hashCode() ?: 0)
        result = 31 * result + secondaryCTA.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + stepLabel.hashCode()
        result = 31 * result + primaryCTA.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + custom.hashCode()
        result = 31 * result + (onBack?.hashCode() ?: 0)
        result = 31 * result + (onBottomSheetClick?.hashCode() ?: 0)
        result = 31 * result + (onClose?.hashCode() ?: 0)
        result = 31 * result + (onSecondaryClick?.hashCode() ?: 0)
        result = 31 * result + (onPrimaryClick?.hashCode() ?: 0)
        result = 31 * result + (onCancel?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all 21 properties in declaration order, with each callback shown by its own toString.
     */
    override fun toString(): String {
        return "JDSMobileBottomSheetInternalAttributes(modifier=$modifier, controlType=$controlType, kind=$kind, secondaryCtaDisabled=$secondaryCtaDisabled, isCustom=$isCustom, primaryCtaDisabled=$primaryCtaDisabled, close=$close, children=$children, maxHeight=$maxHeight, secondaryCTA=$secondaryCTA, title=$title, stepLabel=$stepLabel, primaryCTA=$primaryCTA, description=$description, custom=$custom, onBack=$onBack, onBottomSheetClick=$onBottomSheetClick, onClose=$onClose, onSecondaryClick=$onSecondaryClick, onPrimaryClick=$onPrimaryClick, onCancel=$onCancel)"
    }


}

/**
 * As a data class it gets equals, hashCode, toString, copy and componentN from its 20 constructor
 * properties. Unlike maxHeight above, height is non-null and defaults to 80.
 */
@Stable
data class JDSBottomSheetAttributes(
    val modifier: Modifier = Modifier,
    val children: (@Composable () -> Unit)? = null,
    val kind: BottomSheetKind = BottomSheetKind.Overlay,
    val controlType: BottomSheetControlType = BottomSheetControlType.Normal,
    val close: Boolean = true,
    val label: String = "",
    val title: String = "",
    val description: String = "",
    val primaryCTA: String = "",
    val secondaryCTA: String = "",
    val primaryCtaDisabled: Boolean = false,
    val secondaryCtaDisabled: Boolean = false,
    val height: Int = 80,
    val closeOnOverLayClick: Boolean = false,
    val onClose: (() -> Unit)? = null,
    val onCancel: (() -> Unit)? = null,
    val onPrimaryClick: (() -> Unit)? = null,
    val onSecondaryClick: (() -> Unit)? = null,
    val onBack: (() -> Unit)? = null,
    val custom: String = ""
)
