package unnamed

object StateHolder3 {
    /**
     * One subject is created when the object first loads and shared by every caller.
     */
    val state: AuthProviderSubject<FreeUpSpaceStatus> =
        AuthProviderSubject.create<FreeUpSpaceStatus>()
}
