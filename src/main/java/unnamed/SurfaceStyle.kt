/*
 * Two surface treatments for a component: Filled and Outlined.
 */
package unnamed

enum class SurfaceStyle {
  Filled,
  Outlined,
}
