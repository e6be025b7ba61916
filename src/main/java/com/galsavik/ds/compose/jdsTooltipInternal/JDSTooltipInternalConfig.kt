/*
 * Supplies per-item settings to JDSTooltipInternal. The platform is always "mobile", and
 * onTextLayout is the item's own callback, which may be null. shouldSkip is false for every item,
 * so nothing is skipped.
 */
package com.galsavik.ds.compose.jdsTooltipInternal

import unnamed.JDSTooltipInternalAttributes
import androidx.compose.ui.text.TextLayoutResult

class JDSTooltipInternalConfig {
	fun getPlatform(item: JDSTooltipInternalAttributes): String {
		return "mobile"
	}

	fun getOnTextLayout(item: JDSTooltipInternalAttributes): ((TextLayoutResult) -> Unit)? {
		return item.onTextLayout
	}

	fun shouldSkip(item: JDSTooltipInternalAttributes): Boolean {
		return false
	}

	companion object {
		fun create(): JDSTooltipInternalConfig {
			return JDSTooltipInternalConfig()
		}
	}
}
