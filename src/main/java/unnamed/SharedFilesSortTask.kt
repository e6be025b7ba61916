/*
 * Reacts to an operation described in additionalInfo for the share, team folder or intermediate
 * screen containers. For a file info operation it renames the cached item model and dispatches an
 * UpdateItemModelsForComponentData action, or on the intermediate screen renames the object kept
 * in SharedFileStore. For team folder operations it dispatches a refreshed item model sorted by
 * name. For add or manage people it refetches the container's root list through the
 * ShareRepository, and also the inner folder list when parentShareKey is set.
 */
package unnamed

import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import org.json.JSONObject

class SharedFilesSortTask(
    private val actionDispatcher: ActionDispatcher,
    private val additionalInfo: JSONObject,
    private val paginatedFilesDataStore: ShareRepository,
    private val filesDepedency: FileUploaderUseCaseFactory,
    private val containerID: String,
    private val parentShareKey: String = "",
    private val parentSortType: String = ""
) : Starter {

    /**
     * Runs the whole task through sortFiles; nothing else happens on start.
     */
    override suspend fun start() {
        sortFiles()
    }

    suspend fun sortFiles() {
        // An empty containerID returns before any JSON is read.
        if (containerID.isEmpty()) {
            return
        }
        // Only shared, team folder and intermediate screen containers are handled
        if (containerID != AppConstants.SHARE_WITH_ME_KEY && containerID != AppConstants.SHARE_BY_ME_KEY && containerID != "teamfolder" && containerID != "intermediateScreen") {
            return
        }
        // Root-level default; only the file info branch replaces it with parentSortType.
        var sortType = SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD
        // optString with an empty default turns missing keys into empty strings instead of
        // throwing.
        val operationType = additionalInfo.optString(AppConstants.OPERATION_TYPE_KEY, "")
        val objectKey = additionalInfo.optString(AppConstants.OBJECT_KEY, "")
        val parentObjectKey = additionalInfo.optString(AppConstants.PARENT_OBJECT_KEY, "")
        if (operationType == AppConstants.FILE_INFO_KEY) {
            val parentObjectKey2: String
            // At root level (no parentShareKey) outside the team folder, the item is looked up
            // under the container itself; otherwise under the parent key from additionalInfo.
            if (parentShareKey.isEmpty() && this.containerID != "teamfolder") {
                parentObjectKey2 = this.containerID
            } else {
                parentObjectKey2 = parentObjectKey
            }
            val itemModelFromObjectKey =
                filesDepedency.getItemModelFromObjectKey(objectKey, parentObjectKey2)
            if (parentSortType?.isNotEmpty() == true) {
                // SortOrder.valueOf throws IllegalArgumentException when parentSortType is not the
                // exact name of a constant.
                sortType = SortOrder.valueOf(parentSortType)
            }
            if (itemModelFromObjectKey != null) {
                // Unlike optString above, JSONObject.get throws JSONException when the key is
                // absent.
                val additionalInfoObj = additionalInfo.get(AppConstants.ADDITIONAL_INFO_KEY)
                var name = ""
                // The name is read only from a nested JSONObject that has fileName; otherwise it
                // stays empty and nothing is dispatched.
                if (additionalInfoObj is JSONObject && additionalInfoObj.has("fileName")) {
                    name = additionalInfoObj.optString("fileName") ?: ""
                }
                if (name?.isNotEmpty() == true) {
                    // Renames the cached model in place before it is sent out.
                    itemModelFromObjectKey.text = name
                    val updatingObjectKeys = hashSetOf(objectKey)
                    val updatedModels = arrayListOf(itemModelFromObjectKey)
                    // A sort type is passed only for team folder items; other items get null.
                    val models = UpdateItemModelsForComponentData(
                        parentObjectKey2,
                        updatedItems = updatingObjectKeys,
                        isPaginated = true,
                        items = updatedModels,
                        sortType = if (itemModelFromObjectKey.isTeamFolder()) sortType else null
                    )
                    this.actionDispatcher.dispatch(models)
                }
            } else if (this.containerID == "intermediateScreen") {
                // When no model is found, the name is written to the stored object; a null object
                // is left unnamed but still passed to storeFileObject.
                val paginatedFileObject = SharedFileStore.getFileObject(objectKey)
                val additionalInfoObj = additionalInfo.get(AppConstants.ADDITIONAL_INFO_KEY)
                var name: String? = ""
                if (additionalInfoObj is JSONObject && additionalInfoObj.has("fileName")) {
                    name = additionalInfoObj.optString("fileName") ?: ""
                }
                if (name?.isNotEmpty() == true) {
                    paginatedFileObject?.objectName = name
                    SharedFileStore.storeFileObject(paginatedFileObject)
                }
            }
        } else if (operationType != AppConstants.MANAGE_PEOPLE_KEY && operationType != AppConstants.ADD_PEOPLE_KEY) {
            if (operationType == AppConstants.TEAM_FOLDER_INFO_KEY || operationType == AppConstants.TEAM_FOLDER_MEMBER_KEY || operationType == AppConstants.TEAM_FOLDER_SETTINGS_KEY || operationType == AppConstants.TEAM_FOLDER_TRASH_KEY) {
                // This lookup without a parent key only decides which parent key the second lookup
                // uses.
                val itemModelFromObjectKey2 =
                    filesDepedency.getItemModelFromObjectKey(objectKey)
                val parentObjectKey3: String
                // For example, an item not inside a team folder with no parentShareKey is looked
                // up under containerID, such as "teamfolder".
                if ((itemModelFromObjectKey2 == null || !itemModelFromObjectKey2.isObjectFileInsideTF() && !itemModelFromObjectKey2.isObjectFolderInsideTF()) && this.parentShareKey.isEmpty()) {
                    parentObjectKey3 = this.containerID
                } else {
                    parentObjectKey3 = parentObjectKey
                }
                val itemModelFromObjectKey3 = filesDepedency.getItemModelFromObjectKey(
                    objectKey,
                    parentObjectKey3
                )
                if (itemModelFromObjectKey3 != null) {
                    // The dispatched model is the one Util.updateTeamFolderItemModel returns from
                    // additionalInfo and the cached model.
                    var itemModel = Util.updateTeamFolderItemModel(
                        this.additionalInfo,
                        itemModelFromObjectKey3
                    )
                    val updatingObjectKeys2 = hashSetOf(objectKey)
                    // Team folder updates are always sorted by object name, whatever
                    // parentSortType holds.
                    val models2 = UpdateItemModelsForComponentData(
                        parentObjectKey3,
                        updatedItems = updatingObjectKeys2,
                        isPaginated = true,
                        items = arrayListOf(itemModel),
                        sortType = SortOrder.SORT_BY_OBJECT_NAME
                    )
                    this.actionDispatcher.dispatch(models2)
                }
            }
        } else {
            // Add or manage people: the parent is the container itself at root level.
            val parentObjectKey4: String
            if (parentShareKey.isEmpty()) {
                parentObjectKey4 = this.containerID
            } else {
                parentObjectKey4 = parentObjectKey
            }
            var sortType2 = SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD
            if (parentSortType.isNotEmpty()) {
                sortType2 = SortOrder.valueOf(parentSortType)
            }
            // Key for the root-level list, with no parent or share key, refetched after the people
            // change.
            var containerDataID = FileListType.fromRawValue(
                this.containerID,
                false,
                sortType2,
                null,
                null,
                hashMapOf(),
                null
            )
            paginatedFilesDataStore.fetchData(containerDataID)
            // Inside a shared folder the inner list is refetched as well.
            if (this.parentShareKey.isNotEmpty()) {
                var sortType3: SortOrder
                sortType3 = sortType2
                // With parentSortType empty, the root fetch uses SORT_FOR_SHARE_ROOT_LEVEL_SMD but
                // this inner fetch uses SORT_FOR_SHARE_INNER_FOLDER_LMD.
                if (parentSortType?.isEmpty() == true) {
                    sortType3 = SortOrder.SORT_FOR_SHARE_INNER_FOLDER_LMD
                }
                var containerDataID2 = FileListType.fromRawValue(
                    this.containerID,
                    false,
                    sortType3,
                    parentObjectKey4,
                    this.parentShareKey,
                    hashMapOf(),
                    null
                )
                paginatedFilesDataStore.fetchData(containerDataID2)
            }
        }
    }
}
