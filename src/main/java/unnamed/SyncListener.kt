/*
 * Callback contract for reporting finished file syncs, either by delta or by parent key.
 */
package unnamed

import com.vallelia.jio.jiosdk.system.JioFile

interface SyncListener {
    fun deltaSyncComplete(files: ArrayList<JioFile>, attributes: HashMap<String, Any?>?, deltaSync: Boolean = false)

    fun syncCompleteWithParentKeys(parentKey: String?, files: ArrayList<JioFile>)
}
