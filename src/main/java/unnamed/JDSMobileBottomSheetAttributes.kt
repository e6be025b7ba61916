/*
 * Immutable set of inputs for a mobile bottom sheet: control type and kind, flags that disable
 * each CTA, texts, an optional height, optional composable children and nullable callbacks. By
 * default the sheet is Normal and Overlay, with close set to true, both CTAs enabled and every
 * string empty.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsMobileBottomSheet.JDSMobileBottomSheetControlType
import com.galsavik.ds.compose.jdsMobileBottomSheet.JDSMobileBottomSheetKind

/**
 * Data-class equality compares every field, and lambdas compare by reference, so passing fresh
 * lambdas makes otherwise equal instances unequal.
 */
@Stable
data class JDSMobileBottomSheetAttributes(
    val modifier: Modifier = Modifier,
    val controlType: JDSMobileBottomSheetControlType = JDSMobileBottomSheetControlType.Normal,
    val kind: JDSMobileBottomSheetKind = JDSMobileBottomSheetKind.Overlay,
    val secondaryCtaDisabled: Boolean = false,
    val isCustom: Boolean = false,
    val primaryCtaDisabled: Boolean = false,
    val close: Boolean = true,
    val height: Int? = null,
    val label: String = "",
    val title: String = "",
    val description: String = "",
    val primaryCTA: String = "",
    val secondaryCTA: String = "",
    val children: (@Composable () -> Unit)? = null,
    val custom: String = "",
    val onClose: (() -> Unit)? = null,
    val onBack: (() -> Unit)? = null,
    val onCancel: (() -> Unit)? = null,
    val onPrimaryClick: (() -> Unit)? = null,
    val onSecondaryClick: (() -> Unit)? = null,
) : CoreSlot()
