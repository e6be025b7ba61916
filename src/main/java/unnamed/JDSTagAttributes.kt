/*
 * Immutable, Compose-stable options for a tag: size, kind, active and disabled states, an optional
 * icon, label and custom text, accessibility data and an optional click callback, defaulting to a
 * medium toggle.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsTag.JDSTagKind
import com.galsavik.ds.compose.jdsTag.JDSTagSize

@Stable
data class JDSTagAttributes(
	val modifier: Modifier = Modifier,
	val size: JDSTagSize = JDSTagSize.Medium,
	val kind: JDSTagKind = JDSTagKind.Toggle,
	val active: Boolean = false,
	val disabled: Boolean = false,
	val icon: String? = null,
	val label: String = "",
	val custom: String = "",
	val accessibility: AccessibilityTag = AccessibilityTag(),
	val onClick: (() -> Unit)? = null,
) : CoreSlot()
