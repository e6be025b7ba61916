package unnamed

import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject

/** Holds the team-folder object a screen is opened for (put here before navigating to it). */
object TeamFolderObjectStore {
    var fileObject: TeamFolderFileObject? = null
        private set

    fun putFileObject(fileObject: TeamFolderFileObject) {
        this.fileObject = fileObject
    }
}
