/*
 * Names the three visual parts of a tab bar.
 */
package unnamed

enum class TabBarComponent {

    Tabs,
    Divider,
    Indicator
}
