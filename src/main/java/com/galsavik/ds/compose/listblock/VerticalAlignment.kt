/*
 * Pairs each alignment option with the Compose Alignment.Vertical it applies and maps it back to
 * CoreListBlockVerticalAlignment.
 */
package com.galsavik.ds.compose.listblock

import androidx.compose.ui.Alignment

enum class VerticalAlignment (val alignment: Alignment.Vertical){
	 MIDDLE(Alignment.CenterVertically),TOP(Alignment.Top);

	companion object {
		/**
		 * Ordinal 0 gives MIDDLE and 1 gives TOP; any other number throws NoSuchElementException.
		 */
		fun getByValue(value: Int): VerticalAlignment = values().first { it.ordinal == value }

		fun convert(alignment: VerticalAlignment): CoreListBlockVerticalAlignment  = when (alignment) {
			MIDDLE -> CoreListBlockVerticalAlignment.Middle
			TOP -> CoreListBlockVerticalAlignment.Top
		}
	}
}
