package unnamed

/**
 * Told the position of a cell clicked in a fast-scroll list (-1 when the cell has none).
 */
fun interface FastScrollClickListener {
    fun clicked(position: Int)
}
