package unnamed

class ConnectivityMessages {
    /**
     * Holds one fixed message. Each iteration yields the same item.
     */
    val messages: Sequence<String> = sequenceOf(
        "No Internet."
    )
}
