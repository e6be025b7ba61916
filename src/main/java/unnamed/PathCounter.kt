/*
 * LocatedItem with a count, a path, a size and a thumbnail. The two-argument constructor stores
 * the path in the inherited title, sets the count and marks the item active.
 */
package unnamed

class PathCounter : LocatedItem {
    constructor() : super()

    constructor(path: String?, count: Int) {
        title = path
        this.count = count
        active = true
    }

    var count: Int = 0
    var active = false
    var path: String? = null
    var size: Long = 0
    var thumbnail: String? = null
}
