package unnamed

/** Told when casting ends and the casting screen should be left. */
interface CastingNavigationListener {
    fun onNavigate()
}
