package unnamed

class SyncStartAction : Startable {
    /**
     * Each start publishes a FreeUpSpaceStatus of 0L to FreeUpSpaceStatusSubject's state.
     */
    override suspend fun start() {
        FreeUpSpaceStatusSubject.state.onNext(
            FreeUpSpaceStatus(0L)
        )
    }
}
