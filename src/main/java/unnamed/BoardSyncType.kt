package unnamed

/**
 * The kind of board sync engine the board factories are asked for; every kind gets the same classes.
 */
enum class BoardSyncType {
    TYPE_JAVA,
    TYPE_C
}
