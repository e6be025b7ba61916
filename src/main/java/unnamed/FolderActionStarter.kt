/*
 * On start, dispatches one BackActionInMoveScreen carrying the key, the paging flag and a folder
 * key taken from resetLastFolderKey.
 */
package unnamed

/**
 * Startup action that dispatches a [BackActionInMoveScreen] for the given key.
 */
public class FolderActionStarter(
   protected val actionDispatcher: ActionDispatcher,
    val key: String,
    private val resetLastFolderKey: String? = null,
    private val isPaginated : Boolean =false
) : Startable {

    override suspend fun start() {
        var folderKey :String? =resetLastFolderKey
        // Only for privatefolderMove is a non-null key prefixed, and only once: "abc" becomes
        // "move_abc", while "move_abc" and null pass unchanged.
        folderKey = if(key =="privatefolderMove"){

            if(folderKey !=null&& !folderKey.startsWith("move_")){
                "move_$resetLastFolderKey"
            }else folderKey
        }else folderKey
        actionDispatcher.dispatch(BackActionInMoveScreen(key, folderKey, isPaginated))
    }



}
