/*
 * Holds a file path and a parent key that are either both set or both null.
 */
package unnamed

class FileLocation constructor() {
    var filePath: String? = null
    var parentKey: String? = null

    /**
     * A null in either argument leaves both fields null.
     */
    constructor(filePath: String?, parentKey: String?) : this() {
        if (filePath == null || parentKey == null) {
            this.filePath = null
            this.parentKey = null
        } else {
            this.filePath = filePath
            this.parentKey = parentKey
        }
    }
}
