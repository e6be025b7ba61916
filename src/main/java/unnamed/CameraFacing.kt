/*
 * Names which camera, back or front, is used.
 */
package unnamed

enum class CameraFacing {
    Back,
    Front
}
