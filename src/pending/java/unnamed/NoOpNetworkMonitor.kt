package unnamed

class NoOpNetworkMonitor: MediaPlayer2 {
    /**
     * Every read creates a new subject, so no status is ever emitted to it.
     */
    override val networkStateAsObservable: AuthProviderSubject<Boolean>?
        get() = AuthProviderSubject.create()

    override fun setNetworkStatus(status: Boolean) {
    }
}
