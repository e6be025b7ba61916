/*
 * A contract for the host of a picker: it selects and deselects files or URIs, reports selection
 * and queue state, and controls the title, the create button, the back button and which picker is
 * shown.
 */
package unnamed

import android.net.Uri
import androidx.fragment.app.Fragment
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.client.picker.ui.PickerFragment

interface SelectionHandler {
    fun select(file: IFile?)
    fun select(uri: Uri?, originPicker: Fragment?)
    fun select(uris:ArrayList<Uri>?, originPicker: Fragment?)
    fun deselect(file: IFile?)
    fun deselect(uri: Uri?)
    fun deselect(uris:ArrayList<Uri>?)
    fun onSelectionChange()
    fun isSelected(uri: Uri?): Boolean
    /**
     * Kept apart from isSelected, so an implementation can treat queued and selected URIs as two
     * separate states.
     */
    fun isQueued(uri: Uri?): Boolean
    val selectedItems: ArrayList<Uri>?
    fun setTitle(title:String?)
    fun setEnableCreateButton(enable: Boolean)
    fun showHideBackBtn(show : Boolean)
    fun onPickerChange(pickerFragment: PickerFragment?, gone: Boolean)
    fun onClickMediaSource(attachmentSource: AttachmentSource?)
}
