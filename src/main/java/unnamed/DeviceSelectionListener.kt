package unnamed

/** The device picked, by its index in the list shown. */
interface DeviceSelectionListener {
    fun onSelected(selectedIndex: Int)
}
