/*
 * Bundles a bottom sheet's gesture and scrim flags, an optional container color, a SecureMode
 * behavior, insets and a nested SheetLayout into one immutable value. Equality and hashing are
 * hand-written over every property except containerColor.
 */
package com.meldalia.cloud.tej.compose.custom

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.Insets
import unnamed.SecureMode

@Immutable
class SheetStyle
	// @formatter:off
	(
		/**
		 * Whether the bottom sheet responds to swipe gestures.
		 *
		 * **Default value: true**
		 */
		val swipeable: Boolean = true,
		val dismissible: Boolean = true,
		val draggable: Boolean = false,
		val scrimVisible: Boolean = false,
		val containerColor: Color? = null,
		val behavior: SecureMode = SecureMode.Inherit,
		val insets: Insets = Insets(),
		val layout: SheetLayout = SheetLayout(),
)
{
	// containerColor takes no part in equals and hashCode
	override fun equals(other: Any?): Boolean
	{
		if (this === other) return true
		if (other !is SheetStyle) return false
		if (swipeable != other.swipeable) return false
		if (dismissible != other.dismissible) return false
		if (draggable != other.draggable) return false
		if (scrimVisible != other.scrimVisible) return false
		if (behavior != other.behavior) return false
		if (insets != other.insets) return false
		// Delegates to SheetLayout.equals, so all eleven layout properties take part in style
		// equality.
		if (layout != other.layout) return false
		return true
	}

	override fun hashCode(): Int
	{
		var result = swipeable.hashCode()
		result = 31 * result + dismissible.hashCode()
		result = 31 * result + draggable.hashCode()
		result = 31 * result + scrimVisible.hashCode()
		result = 31 * result + behavior.hashCode()
		result = 31 * result + insets.hashCode()
		result = 31 * result + layout.hashCode()
		return result
	}
}
