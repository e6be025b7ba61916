package unnamed

/** A confirmation from a casting dialog (retry, close, stop) handed back to the caller. */
interface AdUnit {
    fun onConfirm()
}
