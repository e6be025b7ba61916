/*
 * Holds the settings that lay out a bottom sheet: its SheetValue state, peek and maximum heights,
 * spacing, drag offset, a threshold strictly between 0 and 1, and several on/off flags. Every
 * property has a default, so SheetLayout() is already a full configuration. PeekDp and SpacingDp
 * wrap plain Ints and use -1 as their Unspecified marker. Instances compare by value through
 * hand-written equals and hashCode, which cover every constructor property.
 */
package com.meldalia.cloud.tej.compose.custom

import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.annotation.Px
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import kotlin.jvm.JvmInline

/**
 * Marked immutable for Compose, which may then treat two equal instances as interchangeable.
 */
@Immutable
class SheetLayout // @formatter:off
(
	val value: SheetValue                                                = SheetValue.Collapsed,
	val peekHeight: PeekDp                                               = PeekDp.Unspecified,
	val maxHeight: PeekDp                                                = PeekDp.Unspecified,
	val swipeEnabled: Boolean                                   = true,
	@IntRange(from = 0L) val offset: Int = 0,
	@FloatRange(from = 0.0, fromInclusive = false, to = 1.0, toInclusive = false) val threshold: Float = 0.5f,
	val resizable: Boolean                                      = true,
	val spacing: SpacingDp                                               = SpacingDp.Unspecified,
	val visible: Boolean                                        = true,
	val enabled: Boolean                                        = false,
	val animated: Boolean                                       = false,
)
{
	// Checks the eleven properties in declaration order and returns false at the first mismatch;
	// any new property must be added both here and in hashCode.
	override fun equals(other: Any?): Boolean
	{
		if (this === other) return true
		if (other !is SheetLayout) return false
		if (value != other.value) return false
		if (peekHeight != other.peekHeight) return false
		if (maxHeight != other.maxHeight) return false
		if (swipeEnabled != other.swipeEnabled) return false
		if (offset != other.offset) return false
		if (threshold != other.threshold) return false
		if (resizable != other.resizable) return false
		if (spacing != other.spacing) return false
		if (visible != other.visible) return false
		if (enabled != other.enabled) return false
		return animated == other.animated
	}

	override fun hashCode(): Int
	{
		// Enum hashCode is identity-based, so this result can differ between process runs and is
		// not fit for storing.
		var result = value.hashCode()
		result = 31 * result + peekHeight.hashCode()
		result = 31 * result + maxHeight.hashCode()
		result = 31 * result + swipeEnabled.hashCode()
		// Offset is added as a raw Int, and six more multiplications by 31 follow, so offsets 0
		// and 1 give hashes that differ by 31^6 = 887503681, wrapping on Int overflow.
		result = 31 * result + offset
		result = 31 * result + threshold.hashCode()
		result = 31 * result + resizable.hashCode()
		result = 31 * result + spacing.hashCode()
		result = 31 * result + visible.hashCode()
		result = 31 * result + enabled.hashCode()
		result = 31 * result + animated.hashCode()
		return result
	}

	/** Represents the different values which bottom sheet may assume. */
	@Immutable
	enum class SheetValue
	{
		Expanded,
		HalfExpanded,
		Collapsed,
	}

	/** Pixel size used for [peekHeight] and [maxHeight]; [Unspecified] is -1. */
	@Immutable
	@JvmInline
	value class PeekDp(@Px private val value: Int)
	{
		companion object
		{
			// The wrapped Int is private, so callers detect this marker by comparing against
			// Unspecified rather than reading -1.
			val Unspecified: PeekDp = PeekDp(value = -1)
		}
	}

	/** Value used for [spacing]; [Unspecified] is -1. */
	@Stable
	@JvmInline
	value class SpacingDp(private val value: Int)
	{
		companion object
		{
			val Unspecified: SpacingDp = SpacingDp(value = -1)
		}
	}
}
