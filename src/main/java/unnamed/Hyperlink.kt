package unnamed

/**
 * A link found in a promo card's text: the words shown and the address they open.
 */
data class Hyperlink(val text: String, val url: String)
