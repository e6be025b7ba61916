/*
 * Read-only pair of a position and a removeSection flag.
 */
package unnamed

class SectionRemovalInfo(val position: Int, val removeSection: Boolean)
