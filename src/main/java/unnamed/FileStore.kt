/*
 * A String-keyed SectionBase holding an optional observable JioFile list.
 */
package unnamed

import com.vallelia.jio.jiosdk.system.JioFile

class FileStore : SectionBase<String>() {
    var files: ObservableItemList<String, JioFile>? = null
}
