package unnamed

/** Hears the contact options menu (CABOptionsMenu) act on one contact. */
interface CabActionListener {
    fun copyContactClicked(id: Long)
}
