/*
 * Resolves a progress bar label position from a numeric key, a string or an ordinal and converts
 * it to JDSProgressBarLabelPosition.
 */
package com.galsavik.ds.compose.loader.progressBar

import com.galsavik.ds.compose.jdsProgressBar.JDSProgressBarLabelPosition

enum class LabelPosition(val key: Int, val value: String) {
	STRETCH(1,"stretch"),CENTER(2,"center");

	companion object {
		/**
		 * Both lookup maps are built once in the companion. Keys and values are unique, so
		 * associateBy keeps exactly one entry for each.
		 */
		private val valueMap = LabelPosition.values().associateBy(LabelPosition::value)
		private val keyMap = LabelPosition.values().associateBy(LabelPosition::key)

		/**
		 * Keys start at 1, so fromKey(1) is STRETCH and fromKey(2) is CENTER. Ordinals start at 0,
		 * so getByValue(1) is CENTER.
		 */
		fun fromKey(key: Int?):LabelPosition = key?.let { keyMap[key] } ?: STRETCH
		fun fromName(value: String?):LabelPosition = LabelPosition.values().firstOrNull { it.value == value } ?: STRETCH
		/**
		 * Gives the same result as fromName but uses the map instead of a scan; null or unknown
		 * text falls back to STRETCH.
		 */
		fun fromValue(value: String?):LabelPosition = value?.let { valueMap[value] } ?: STRETCH
		fun getByValue(value: Int): LabelPosition = values().first { it.ordinal == value }

		fun convert(kind: LabelPosition): JDSProgressBarLabelPosition = when (kind) {
				STRETCH -> JDSProgressBarLabelPosition.Stretch
				CENTER -> JDSProgressBarLabelPosition.Center
		}
	}
}
