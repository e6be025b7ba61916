package unnamed

class SyncStartAction : Startable {
    /**
     * Each start publishes a FreeUpSpaceStatus of 0L to StateHolder3's state.
     */
    override suspend fun start() {
        StateHolder3.state.onNext(
            FreeUpSpaceStatus(0L)
        )
    }
}
