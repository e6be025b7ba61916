/*
 * Names media origins: camera photo, camera video or device storage, plus PERMISSION.
 */
package unnamed

enum class MediaSource {
  PERMISSION,
  CAMERA_PHOTO,
  CAMERA_VIDEO,
  DEVICE_STORAGE,
}
