package unnamed

/**
 * Declares no members of its own and only tags MenuEventListener implementations.
 */
interface ExtraMarker : MenuEventListener
