/*
 * Names three parts: Tabs, Divider and Indicator.
 */
package unnamed

enum class IndicatorPart {
    Tabs,

    Divider,

    Indicator
}
