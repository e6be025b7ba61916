package unnamed

/** The suffix button of a toast: its text and what a tap does. */
data class ToastSuffix(
    val text: String = "",
    val onClick: (() -> Unit)? = null
)
