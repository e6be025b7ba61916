package unnamed

/** Posted on the event bus when a screen asks the server for its list again; isForceUpdate: from the first page. */
class ForceUpdateEvent(@JvmField val isForceUpdate: Boolean)
