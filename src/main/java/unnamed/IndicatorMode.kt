/*
 * Selects between two display modes, Tabs and Indicator.
 */
package unnamed

enum class IndicatorMode { Tabs, Indicator }
