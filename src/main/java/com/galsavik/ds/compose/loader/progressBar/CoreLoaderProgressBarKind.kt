/*
 * Resolves progress bar kinds from a string or an ordinal and converts them to JDSProgressBarKind.
 */
package com.galsavik.ds.compose.loader.progressBar

import com.galsavik.ds.compose.jdsProgressBar.JDSProgressBarKind

enum class CoreLoaderProgressBarKind(val value: String) {
	Determinate("determinate"), Indeterminate("indeterminate");

	companion object {
		/**
		 * Compares against the lowercase value, so null or an unmatched string such as
		 * "Indeterminate" gives Determinate.
		 */
		fun fromName(name: String?): CoreLoaderProgressBarKind = CoreLoaderProgressBarKind.values().firstOrNull { it.value == name } ?: Determinate
		/**
		 * 0 is Determinate and 1 is Indeterminate; other numbers throw NoSuchElementException.
		 */
		fun getByValue(value: Int): CoreLoaderProgressBarKind = values().first { it.ordinal == value }

		fun convert(kind: CoreLoaderProgressBarKind): JDSProgressBarKind = when (kind) {
				Determinate -> JDSProgressBarKind.Determinate
				Indeterminate -> JDSProgressBarKind.Indeterminate
		}

	}
}
