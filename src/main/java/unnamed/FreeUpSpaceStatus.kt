/*
 * Holds one Long total of freed-up space, with data-class equality and copy.
 */
package unnamed

data class FreeUpSpaceStatus (
		val totalFreeupSpace: Long )
