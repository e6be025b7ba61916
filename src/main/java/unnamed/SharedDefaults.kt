package unnamed

/**
 * The empty companion lets extension members be called as SharedDefaults.name().
 */
abstract class SharedDefaults {
    companion object
}
