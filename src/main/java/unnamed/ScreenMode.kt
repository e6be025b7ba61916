/*
 * Two display modes, NORMAL and FULLSCREEN, carrying no data.
 */
package unnamed

enum class ScreenMode {
    NORMAL,
    FULLSCREEN,
}
