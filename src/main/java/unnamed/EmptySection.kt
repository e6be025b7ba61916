package unnamed

/** A section header of a file list: its title and how many items fall under it. */
class EmptySection {
    var title: String? = null
    var count: Int = 0
}
