/*
 * Supplies per-item settings to JDSTooltip: the platform is always "mobile", the onTextLayout
 * callback comes straight from the item and may be null, and no item is ever skipped.
 */
package com.galsavik.ds.compose.jdsTooltip

import unnamed.JDSTooltipAttributes
import androidx.compose.ui.text.TextLayoutResult

class JDSTooltipConfig {
	fun getPlatform(item: JDSTooltipAttributes): String {
		return "mobile"
	}

	fun getOnTextLayout(item: JDSTooltipAttributes): ((TextLayoutResult) -> Unit)? {
		return item.onTextLayout
	}

	fun shouldSkip(item: JDSTooltipAttributes): Boolean {
		return false
	}

	companion object {
		fun create(): JDSTooltipConfig {
			return JDSTooltipConfig()
		}
	}
}
