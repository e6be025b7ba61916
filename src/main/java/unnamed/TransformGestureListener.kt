package unnamed

/**
 * Transform gesture callback listener.
 *
 */
internal interface TransformGestureListener {

    /**
     * panChange arrives as a Long, while the other two are Float.
     */
    fun onTransform(zoomChange: Float, panChange: Long, rotationChange: Float)
}
