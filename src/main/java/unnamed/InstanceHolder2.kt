package unnamed

object InstanceHolder2 {
    /**
     * Starts null; readers must handle the case where no clock has been set.
     */
    var instance: FrameClock? = null
}
