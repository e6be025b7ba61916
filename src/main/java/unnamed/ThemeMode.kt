/*
 * Theme choices Light, Dark and Auto, each paired with a fixed Int code 0 to 2.
 */
package unnamed

enum class ThemeMode(val value: Int) {

    Light(0),

    Dark(1),

    Auto(2);
}
