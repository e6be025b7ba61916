package unnamed

/**
 * Declares no members of its own and only tags ResultListener2 implementations.
 */
interface ExtraMarker : ResultListener2
