package com.galsavik.ds.compose.jdsFABInternal

import unnamed.FabAttributes

/**
 * Configuration class for Floating Action Button (FAB) settings
 *
 * This class provides the rules used by the JDSFABInternal component.
 */
class JDSFABInternalConfig {

	companion object {
		/**
		 * Creates a new instance of JDSFABInternalConfig
		 *
		 * @return A new JDSFABInternalConfig instance
		 */
		fun create(): JDSFABInternalConfig = JDSFABInternalConfig()
	}

	
	/**
	 * Determines if the FAB has a title
	 *
	 * @param item The FAB attributes containing the title information
	 * @return Boolean indicating if the FAB has a non-empty title
	 */
	fun hasTitle(item: FabAttributes): Boolean {
		// An empty title gives false; a title of only spaces still counts as present.
		return item.title.length > 0
	}

	/**
	 * Returns the click handler for the FAB
	 *
	 * @param item The FAB attributes containing the click handler
	 * @return The lambda to be executed when the FAB is clicked, or null if there is none
	 */
	fun clickHandler(item: FabAttributes): (() -> Unit)? {
		// A null handler is passed on unchanged as the "onClick" prop.
		return item.onClick
	}

	/**
	 * Determines if drawing of the FAB is skipped
	 *
	 * @param item The FAB attributes
	 * @return Always false, so the FAB is drawn
	 */
	fun isShown(item: FabAttributes): Boolean {
		// JDSFABInternal returns before drawing when this is true, so false keeps the FAB visible.
		return false
	}
}
