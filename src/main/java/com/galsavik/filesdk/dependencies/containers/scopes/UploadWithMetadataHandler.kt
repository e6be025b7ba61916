/*
 * Dispatches an upload action built from shared refs plus caller metadata. It fills a map with the
 * GALLERY type as text and with the folder, share key, tf value and private flag, all read from
 * the refs at call time. It then merges in the metadata and sends the map with the item and
 * fragment.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import com.galsavik.filesdk.fragments.ComponentFragment
import kotlin.jvm.internal.Ref

/**
 * Handler for upload with metadata action.
 * Builds upload HashMap with folder info, private flag, and metadata.
 */
internal class UploadWithMetadataHandler(
    private val uploadFolder: Ref.ObjectRef<String>,
    private val shareKey: Ref.ObjectRef<String>,
    private val tfValue: Ref.ObjectRef<String>,
    private val privateValue: Ref.ObjectRef<String>,
    private val container: UIDependencyContainer,
    private val model: ItemModel,
    private val fragment: ComponentFragment?
) : ((String?, Any) -> Unit) {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(action: String?, metaData: Any) {
        // Null action strings are ignored.
        action?.let {
            val uploadHashMap = HashMap<String, Any?>().apply {
                this["kUploadActionType"] = UploadActionType.GALLERY.toString()
                this["kUploadFolder"] = uploadFolder.element
                this["shareKey"] = shareKey.element
                this[AdditionalInfo.tfKey] = tfValue.element
                this[AdditionalInfo.isPrivateFolderObject] = privateValue.element
                // Merged last, so metaData keys override the defaults above; for example, a
                // shareKey entry replaces the ref value. A metaData that is not a Map fails with
                // ClassCastException.
                putAll(metaData as Map<String, Any?>)
            }
            container.actionHandler.processAction(
                ActionTypes.valueOf(it),
                model,
                uploadHashMap,
                fragment
            )
        }
    }
}
