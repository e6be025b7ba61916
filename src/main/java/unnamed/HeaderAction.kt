package unnamed

/**
 * One header action icon as the header hands it to the engine: the icon's name and what a tap
 * does (nothing when null).
 */
data class HeaderAction(
    val iconName: String,
    val onClick: (() -> Unit)? = null
)
