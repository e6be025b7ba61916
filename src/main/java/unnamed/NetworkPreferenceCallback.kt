package unnamed

/** The host of NetworkPreferenceFragment (WelcomeActivity): told the auto-backup network the user chose. */
interface NetworkPreferenceCallback {
    fun onNetworkPreferenceChanged(networkPreference: Int)
}
