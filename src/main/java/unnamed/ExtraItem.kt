package unnamed

/** An entry of PopupViewModel's extra list; its callers only store, read and clear it. */
class ExtraItem
