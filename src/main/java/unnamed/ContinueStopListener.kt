package unnamed

/** The two answers of the "stop casting?" dialog. */
interface ContinueStopListener {
    fun onContinue()
    fun onStop()
}
