/*
 * Two-valued enum naming a back or a front side.
 */
package unnamed

enum class Side { Back, Front }
