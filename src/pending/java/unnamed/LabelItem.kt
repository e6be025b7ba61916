package unnamed

/** An entry of PopupViewModel's label list; its callers only store, read and clear it. */
class LabelItem
